/*
 * Fieldless marker type that does not extend BaseEvent, so its class alone carries the signal.
 */
package data.event;

public class UndoFavePostEvent {
}
