/*
 * Carries one success flag, always set by the only constructor.
 */
package data.event;

public class OpenRepostDialogEvent extends BaseEvent {
    public boolean success = false;

    public OpenRepostDialogEvent(boolean success) {
        this.success = success;
    }


}
