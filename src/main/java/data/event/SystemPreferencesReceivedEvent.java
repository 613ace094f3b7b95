/*
 * Event that wraps a SystemPreferences object. It sets no receiver name of its own.
 */
package data.event;

import data.model.SystemPreferences;

public class SystemPreferencesReceivedEvent extends BaseEvent {
    public SystemPreferences systemPreferences;

    public SystemPreferencesReceivedEvent(SystemPreferences systemPreferences) {
        this.systemPreferences = systemPreferences;
    }
}
