/*
 * Carries the list of notification settings, each an OnOffSetting model.
 */
package data.event;

import data.model.OnOffSetting;

import java.util.List;

public class NotificationSettingsReceived {
    public List<OnOffSetting> notificationSettings;

    public NotificationSettingsReceived(List<OnOffSetting> notificationSettings) {
        this.notificationSettings = notificationSettings;
    }
}
