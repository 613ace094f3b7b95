/*
 * Reports a height for the post at a given position; both values are final and unchecked.
 */
package com.teltalia.android.presentation.uievent;

public class PostHeightUIEvent {
    public final int position;
    public final int height;

    public PostHeightUIEvent(int position, int height) {
        this.position = position;
        this.height = height;
    }
}
