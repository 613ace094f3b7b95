/*
 * Reports a registration outcome. errorCode stays 0 with the one-argument constructor and can be
 * compared with the two codes declared here.
 */
package data.event;

public class RegisterResponseEvent {
    public static final int USED_VERIFICATION_CODE = 2;
    public static final int DUPLICATE_USERNAME = 425;
    public boolean successful;
    public int     errorCode;

    public RegisterResponseEvent(boolean successful) {
        this.successful = successful;
    }

    public RegisterResponseEvent(boolean successful, int errorCode) {
        this.successful = successful;
        this.errorCode = errorCode;
    }
}
