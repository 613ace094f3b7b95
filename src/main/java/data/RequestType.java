/*
 * Lists two request types, one for creating a frame and one for creating a circle.
 */
package data;

public enum RequestType {

    CREATE_FRAME,
    CREATE_CIRCLE


}
