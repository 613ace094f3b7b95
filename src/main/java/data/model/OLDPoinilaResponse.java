/*
 * Generic reply: a code, status and message, a typed data payload, plus authorization and bookmark
 * strings.
 */
package data.model;

public class OLDPoinilaResponse<T> {

    public int code;
    public String status;
    public String message;

    public T data;
    public String Authorization;
    public String bookmark;
}
