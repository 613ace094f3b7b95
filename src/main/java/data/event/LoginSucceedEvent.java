/*
 * Marker class with no fields; receiving this type is the whole message.
 */
package data.event;

public class LoginSucceedEvent {

}
