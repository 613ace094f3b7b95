/*
 * Lists the four friendship states held in Member.friendshipStatus. Renaming a constant changes
 * what the table stores.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON uses the snake_case values; the Member table stores the constant names.
 */
public enum FriendshipStatus {
    @SerializedName("not_friend")
    NotFriend,
    @SerializedName("waiting_for_action")
    WaitingForAction,
    @SerializedName("is_friend")
    IsFriend,
    @SerializedName("pending")
    Pending
}
