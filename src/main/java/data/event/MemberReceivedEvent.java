/*
 * Event carrying a single Member model to its subscribers.
 */
package data.event;

import data.model.Member;

public class MemberReceivedEvent extends BaseEvent {
    public Member member;

    public MemberReceivedEvent(Member member) {
        this.member = member;

    }
}
