/*
 * Carries a list of members and the bookmark string that came with them.
 */
package data.event;

import data.model.Member;

import java.util.List;

public class MemberFollowersEvent {
    public List<Member> members;
    public String bookmark;

    public MemberFollowersEvent(List<Member> members, String bookmark) {
        this.members = members;
        this.bookmark = bookmark;
    }
}
