/*
 * Reports a subscription check: the isVAS flag, whether the request succeeded, and the response
 * code.
 */
package data.event;

public class CheckUserSubEvent {
    public boolean isVAS;
    public int responseCode;
    public boolean success;


    public CheckUserSubEvent(boolean isVAS, int responseCode, boolean success) {
        this.isVAS = isVAS;
        this.responseCode = responseCode;
        this.success = success;
    }
}
