/*
 * Carries a list of collections and the bookmark string that comes with them, tagged with the
 * receiver name passed to IdentifiableEvent.
 */
package data.event;

import data.model.Collection;
import data.model.PrivacyType;

import java.util.List;

public class CollectionsReceivedEvent extends IdentifiableEvent {

    public String bookmark;
    public List<Collection> collections;
    public PrivacyType privacyType;
    public String query;

    public CollectionsReceivedEvent(List<Collection> collections, String bookmark, ReceiverName name) {
        super(name);
        this.collections = collections;
        this.bookmark = bookmark;
    }

    /**
     * Privacy variant: privacyType is set and query stays null.
     */
    public CollectionsReceivedEvent(List<Collection> collections, String bookmark
            , ReceiverName name, PrivacyType privacyType) {
        super(name);
        this.collections = collections;
        this.bookmark = bookmark;
        this.privacyType = privacyType;
    }

    /**
     * Search variant: query is set and privacyType stays null; the query comes before the receiver
     * name here, unlike in the privacy variant.
     */
    public CollectionsReceivedEvent(List<Collection> collections, String bookmark,
                                    String query, ReceiverName name) {
        super(name);
        this.collections = collections;
        this.bookmark = bookmark;
        this.query = query;
    }
}
