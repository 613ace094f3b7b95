/*
 * Carries a list of related posts and their bookmark, tagged with a receiver name. The request-ID
 * constructor chains through the three-argument one; the query constructor sets query only, so
 * requestId then stays 0.
 */
package data.event;

import data.model.Post;

import java.util.List;

public class RelatedPostsReceivedEvent extends IdentifiableEvent {
    public List<Post> posts;
    public String     bookmark;
    public int        requestId;
    public String query;

    public RelatedPostsReceivedEvent(List<Post> posts, String bookmark, ReceiverName name, int requestId) {
        this(posts, bookmark, name);
        this.requestId = requestId;
    }

    public RelatedPostsReceivedEvent(List<Post> posts, String bookmark, ReceiverName name) {
        super(name);
        this.posts = posts;
        this.bookmark = bookmark;
    }
    /**
     * Repeats the three-argument assignments instead of chaining, so changes there must be copied
     * here.
     */
    public RelatedPostsReceivedEvent(List<Post> posts, String bookmark,
                              ReceiverName name, String query) {
        super(name);
        this.posts = posts;
        this.bookmark = bookmark;
        this.query=query;
    }
}
