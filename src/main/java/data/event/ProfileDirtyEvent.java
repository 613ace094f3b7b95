/*
 * Empty marker class; the event carries no data beyond its type.
 */
package data.event;

public class ProfileDirtyEvent {

}
