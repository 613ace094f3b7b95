/*
 * Gson-mapped login response holding an access token and a flag for whether interests must be set.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class LoginFromGoogle {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("should_set_interest")
    public boolean shouldSetInterest;
}
