/*
 * Carries a suggested webpage post. The one-argument constructor leaves receiverName null, and the
 * field declared here hides the one inherited from BaseEvent.
 */
package data.event;

import data.model.SuggestedWebPagePost;

public class SuggestedWebpagePostReceived extends BaseEvent {
    public SuggestedWebPagePost webpagePost;
    public ReceiverName receiverName;

    public SuggestedWebpagePostReceived(SuggestedWebPagePost webpagePost) {
        this.webpagePost = webpagePost;
    }

    public SuggestedWebpagePostReceived(SuggestedWebPagePost webpagePost, ReceiverName receiverName) {
        this.webpagePost = webpagePost;
        this.receiverName = receiverName;
    }
}
