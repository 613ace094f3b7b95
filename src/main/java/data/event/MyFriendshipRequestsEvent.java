/*
 * Carries a list of invitation notifications plus the bookmark string that came with them.
 */
package data.event;

import data.model.InvitationNotif;

import java.util.List;

public class MyFriendshipRequestsEvent extends BaseEvent {
    public List<InvitationNotif> data;
    public String bookmark;

    public MyFriendshipRequestsEvent(List<InvitationNotif> data, String bookmark) {
        this.data = data;
        this.bookmark = bookmark;
    }

}
