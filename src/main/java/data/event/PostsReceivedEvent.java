/*
 * Carries a PostList page and its bookmark, tagged with a receiver name. One constructor adds a
 * request ID and another adds a search query; no constructor sets both.
 */
package data.event;

import data.model.PostList;

public class PostsReceivedEvent extends IdentifiableEvent {
    public PostList posts;
    public String   bookmark;
    public int      requestId;
    public String query;

    public PostsReceivedEvent(PostList posts, String bookmark, ReceiverName name, int requestId) {
        this(posts, bookmark, name);
        this.requestId = requestId;
    }

    public PostsReceivedEvent(PostList posts, String bookmark, ReceiverName name) {
        super(name);
        this.posts = posts;
        this.bookmark = bookmark;
    }
    /**
     * Does not chain to the three-argument constructor, so its assignments must be kept in step
     * with that constructor by hand.
     */
    public PostsReceivedEvent(PostList posts, String bookmark,
                              ReceiverName name, String query) {
        super(name);
        this.posts = posts;
        this.bookmark = bookmark;
        this.query=query;
    }
}
