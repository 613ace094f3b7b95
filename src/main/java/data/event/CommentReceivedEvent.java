/*
 * Carries one Comment together with the string ID of its post.
 */
package data.event;

import data.model.Comment;

public class CommentReceivedEvent {
    public Comment comment;
    public String postID;

    public CommentReceivedEvent(Comment comment, String postID) {
        this.comment = comment;
        this.postID = postID;
    }
}
