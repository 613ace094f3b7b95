/*
 * Carries the signed-in member and why it was loaded; DataRepository.getMyInfo posts it from the
 * server answer or from the cached row.
 */
package data.event;

import data.model.Member;

/**
 * The signed-in member's own info, and what it was asked for.
 */
public class MyInfoReceivedEvent extends BaseEvent {

    public Member member;
    public MY_INFO_TYPE type;

    public enum MY_INFO_TYPE {
        LOAD,
        /** Loaded for a member who has just sent the registration form. */
        REGISTER
    }

    /**
     * Calls the no-argument BaseEvent constructor implicitly, so receiverName stays null.
     */
    public MyInfoReceivedEvent(Member member, MY_INFO_TYPE type) {
        this.member = member;
        this.type = type;
    }
}
