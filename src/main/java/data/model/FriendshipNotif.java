/*
 * Friendship notification: Gson reads creation_time into a Date, along with the related member and
 * a seen flag.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FriendshipNotif implements Timed {

    @SerializedName("creation_time")
    public Date creationTime;
    public Member member;
    public boolean seen;

    @Override
    public long getCreationTime() {
        return 0;
    }
}
