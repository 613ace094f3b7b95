/*
 * Unchecked exception with no message or fields, so callers need not declare it.
 */
package data.exception;

public class AuthorizationException extends RuntimeException {
}
