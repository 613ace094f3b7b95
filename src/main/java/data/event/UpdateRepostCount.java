/*
 * Fieldless BaseEvent subtype, so posting an instance is the entire signal.
 */
package data.event;

public class UpdateRepostCount extends BaseEvent {
}
