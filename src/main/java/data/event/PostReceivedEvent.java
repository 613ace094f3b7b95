/*
 * Carries one Post; the two-argument constructor chains to the first and adds a request ID, which
 * otherwise stays 0.
 */
package data.event;

import data.model.Post;

public class PostReceivedEvent extends BaseEvent {
    public Post post;
    public int  requestId;

    public PostReceivedEvent(Post post) {
        this.post = post;
    }

    public PostReceivedEvent(Post post, int requestId) {
        this(post);
        this.requestId = requestId;
    }
}
