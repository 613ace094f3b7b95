/*
 * Event reporting an APK update result: the UpdateAPK data, a success flag, and the current
 * version code the caller supplies.
 */
package data.event;

import data.model.UpdateAPK;

public class UpdateAPKEvent extends BaseEvent {
    public UpdateAPK updateAPK;
    public boolean successful;
    public int currentVersionCode;

    public UpdateAPKEvent(UpdateAPK updateAPK, boolean successful, int currentVersionCode) {
        this.updateAPK = updateAPK;
        this.successful = successful;
        this.currentVersionCode = currentVersionCode;
    }
}
