/*
 * Reports an email change outcome: the address, whether it succeeded, and the response code.
 */
package data.event;

public class ChangeEmailEvent extends BaseEvent {
    public String  email;
    public boolean successful;
    public int     responseCode;

    public ChangeEmailEvent(String email, boolean successful, int responseCode) {
        this.email = email;
        this.successful = successful;
        this.responseCode = responseCode;
    }
}
