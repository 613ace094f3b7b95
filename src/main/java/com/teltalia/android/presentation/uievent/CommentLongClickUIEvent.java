/*
 * Long click on a comment, carrying its adapter position as given.
 */
package com.teltalia.android.presentation.uievent;

public class CommentLongClickUIEvent {
    public int adapterPosition;

    public CommentLongClickUIEvent(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }
}
