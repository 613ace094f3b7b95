/*
 * Reports a login or registration response: its code, a success flag and, when given, the
 * LoginRegister data.
 */
package data.event;

import data.model.LoginRegister;

public class LoginRegisterResponse {
    public int responseCode;
    public boolean successful;
    public LoginRegister data;

    public LoginRegisterResponse(int responseCode, boolean successful, LoginRegister data) {
        this.responseCode = responseCode;
        this.successful = successful;
        this.data = data;
    }
    /**
     * data stays null with this constructor, so readers must check it before use.
     */
    public LoginRegisterResponse(int responseCode, boolean successful) {
        this.responseCode = responseCode;
        this.successful = successful;
    }
}
