/*
 * Gives an ImageSelectedUIEvent a distinct type by handing it to the parent constructor.
 */
package com.teltalia.android.presentation.uievent;

public class PostListActivityImageSelectedUIEvent extends ImageSelectedUIEvent {

    public PostListActivityImageSelectedUIEvent(ImageSelectedUIEvent uiEvent) {
        super(uiEvent);
    }
}
