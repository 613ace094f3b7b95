/*
 * Carries a login failure code and raw JSON data; the constructor never sets error.
 */
package data.event;

import com.google.gson.JsonObject;

public class LoginFailedEvent {
    public int code;
    public String error;
    public JsonObject dataJson;

    public LoginFailedEvent(int code, JsonObject dataJson) {
        this.code = code;
        this.dataJson = dataJson;
    }
}
