/*
 * Models one notification from the server: who took part, whether it was seen, and what happened.
 * It does not extend DibaacheDBModel, so it has no cached row.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {

    @SerializedName("participants")
    public List<Participant> participants;
    @SerializedName("seen")
    public boolean seen;
    @SerializedName("type")
    public NotificationType type;

    public enum NotificationType {
        @SerializedName("my_post_liked") MY_POST_LIKED,
        @SerializedName("my_post_reposted") MY_POST_REPOSTED,
        @SerializedName("comment_after_your_comment") COMMENT_AFTER_YOUR_COMMENT,
        @SerializedName("comment_my_post") COMMENT_MY_POST,
        @SerializedName("friends_liked_posts") FRIENDS_LIKED_POSTS,
        @SerializedName("friends_followed_collections") FRIENDS_FOLLOWED_COLLECTIONS,
        @SerializedName("my_collection_followed") MY_COLLECTION_FOLLOWED,
        @SerializedName("friends_created_collections") FRIENDS_CREATED_COLLECTIONS,
        @SerializedName("friendship_accepted") FRIENDSHIP_ACCEPTED
    }

    /**
     * The participants' images are all of one kind, which each participant carries; null with none.
     */
    public ImageUrls.ImageType getParticipantImageType() {
        // Reads only the first participant's type. With participants [A, B] it returns A's type,
        // for instance MEMBER, and never looks at B.
        return participants == null || participants.isEmpty() ? null : participants.get(0).type;
    }
}
