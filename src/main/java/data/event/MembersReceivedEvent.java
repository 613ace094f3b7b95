/*
 * Carries a list of members and their bookmark string. The three-argument constructor also keeps
 * the search query, which stays null with the two-argument form.
 */
package data.event;

import data.model.Member;

import java.util.List;

public class MembersReceivedEvent extends BaseEvent {
    public List<Member> members;
    public String bookmark;
    public String query;

    public MembersReceivedEvent(List<Member> members, String bookmark,String query) {
        this.members = members;
        this.bookmark = bookmark;
        this.query = query;
    }
    public MembersReceivedEvent(List<Member> members, String bookmark) {
        this.members = members;
        this.bookmark = bookmark;
    }
}
