/*
 * Carries one Member model as a profile-settings event type.
 */
package data.event;

import data.model.Member;

public class ProfileSettingReceivedEvent {
    public Member member;

    public ProfileSettingReceivedEvent(Member member) {
        this.member = member;
    }
}
