/*
 * Holds what every bus event shares: the screen a response is for and a request type. Subclasses
 * add their own payload fields.
 */
package data.event;

/**
 * Base of the events on the bus. receiverName tells which screen a response is for, so screens of
 * the same kind can ignore each other's responses.
 */
public class BaseEvent {

    /**
     * Stays null when the no-argument constructor is used, so such an event names no receiving
     * screen.
     */
    public ReceiverName receiverName;
    public int requestType;

    public enum ReceiverName {
        DashboardFragment,
        SearchFragment,
        MyFollowingCollectionsFragment,
        BrowseTopicListFragment,
        SelectInterest,
        NewPostFromWebDialog,
        MyProfileFragment,
        NewPostFromWebSelectMediaDialog
    }

    public BaseEvent() {
    }

    public BaseEvent(ReceiverName receiverName) {
        this.receiverName = receiverName;
    }
}
