package data.model;

/**
 * Payload of SystemPreferencesReceivedEvent; nothing reads its contents.
 */
public class SystemPreferences {
}
