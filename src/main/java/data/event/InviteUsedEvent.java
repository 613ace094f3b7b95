/*
 * Event type with no payload, carrying nothing beyond the fields inherited from BaseEvent.
 */
package data.event;

public class InviteUsedEvent extends BaseEvent {
}
