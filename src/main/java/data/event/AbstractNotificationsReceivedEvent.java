/*
 * Carries a list of notifications and the bookmark string that comes with them. Neither subclass
 * adds any fields, so only the class tells others' notifications apart from the user's own.
 * Subscribers can pick the kind they want by choosing which class to accept.
 */
package data.event;

import data.model.Notification;

import java.util.List;

public abstract class AbstractNotificationsReceivedEvent extends BaseEvent {

    public List<Notification> data;
    public String bookmark;

    public AbstractNotificationsReceivedEvent(List<Notification> data, String bookmark) {
        this.data = data;
        this.bookmark = bookmark;
    }

    public static class OthersNotificationsReceivedEvent extends AbstractNotificationsReceivedEvent {

        public OthersNotificationsReceivedEvent(List<Notification> data, String bookmark) {
            super(data, bookmark);
        }
    }

    public static class MyNotificationsReceivedEvent extends AbstractNotificationsReceivedEvent {

        public MyNotificationsReceivedEvent(List<Notification> data, String bookmark) {
            super(data, bookmark);
        }
    }
}
