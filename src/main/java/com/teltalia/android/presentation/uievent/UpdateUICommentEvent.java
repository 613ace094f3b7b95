/*
 * Asks the UI to change the comment count shown for a post identified by a string id.
 */
package com.teltalia.android.presentation.uievent;

public class UpdateUICommentEvent {

    public static final int INCREMENT_COMMENTS = 1;
    public static final int DECREMENT_COMMENTS = 2;

    /**
     * Meant to hold INCREMENT_COMMENTS (1) or DECREMENT_COMMENTS (2); the constructor accepts any
     * int.
     */
    public int action;
    public String postId;

    public UpdateUICommentEvent(int action, String postId) {
        this.action = action;
        this.postId = postId;
    }
}
