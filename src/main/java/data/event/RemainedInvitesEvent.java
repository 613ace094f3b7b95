/*
 * Carries a single integer count named remained.
 */
package data.event;

public class RemainedInvitesEvent {
    public int remained;

    public RemainedInvitesEvent(int remained) {
        this.remained = remained;
    }
}
