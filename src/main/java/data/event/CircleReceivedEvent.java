/*
 * Event carrying a single Circle model to its subscribers.
 */
package data.event;

import data.model.Circle;

public class CircleReceivedEvent {
    public Circle circle;

    public CircleReceivedEvent(Circle circle) {
        this.circle = circle;
    }
}
