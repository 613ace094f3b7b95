/*
 * The email invitation limit and the count already used, read from JSON.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class PoinilaInvite {

    @SerializedName("email_invitation_limit")
    public int limit;
    @SerializedName("email_used_invitation_count")
    public int usedInvites;
}
