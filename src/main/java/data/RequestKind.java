/*
 * Lists three kinds of request: one-time, list-data and repetitive.
 */
package data;

public enum RequestKind {
    OneTimeRequest,
    ListDataRequest,
    RepetitiveRequest
}
