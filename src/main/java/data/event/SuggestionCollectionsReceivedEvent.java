/*
 * Carries a page of suggested collections and a paging bookmark to the receiver named in the base
 * event. Each constructor sets at most one extra, either a privacy type or a query, and leaves the
 * other null.
 */
package data.event;

import data.model.Collection;
import data.model.PrivacyType;

import java.util.List;

public class SuggestionCollectionsReceivedEvent extends IdentifiableEvent {
    public List<Collection> collections;
    public String bookmark;
    public PrivacyType privacyType;
    public String query;

    public SuggestionCollectionsReceivedEvent(List<Collection> collections, String bookmark, ReceiverName receiverName) {
        super(receiverName);
        this.collections = collections;
        this.bookmark = bookmark;
    }

    public SuggestionCollectionsReceivedEvent(List<Collection> collections, String bookmark, ReceiverName receiverName, PrivacyType privacyType) {
        super(receiverName);
        this.collections = collections;
        this.bookmark = bookmark;
        this.privacyType = privacyType;
    }

    /**
     * The query comes before the receiver here, so this constructor differs from the privacy-type
     * one by argument order as well as type.
     */
    public SuggestionCollectionsReceivedEvent(List<Collection> collections, String bookmark, String query, ReceiverName receiverName) {
        super(receiverName);
        this.collections = collections;
        this.bookmark = bookmark;
        this.query = query;
    }
}
