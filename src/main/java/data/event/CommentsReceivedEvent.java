/*
 * Carries a list of comments together with the bookmark string returned alongside them.
 */
package data.event;

import data.model.Comment;

import java.util.List;

public class CommentsReceivedEvent {
    public List<Comment> data;
    public String bookmark;

    public CommentsReceivedEvent(List<Comment> data, String bookmark) {
        this.data = data;
        this.bookmark = bookmark;
    }
}
