/*
 * Event with no payload; only its type and inherited BaseEvent fields carry meaning.
 */
package data.event;

public class GetMyInfoEvent extends BaseEvent {

}
