/*
 * Reports whether an email verification request succeeded, along with the response code returned.
 */
package data.event;

public class EmailVerificationEvent extends BaseEvent {
    public boolean successful;
    public int responseCode;

    public EmailVerificationEvent(boolean successful, int responseCode) {
        this.successful = successful;
        this.responseCode = responseCode;
    }
}
