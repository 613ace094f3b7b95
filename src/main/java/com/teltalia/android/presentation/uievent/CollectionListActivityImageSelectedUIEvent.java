/*
 * Gives an ImageSelectedUIEvent a distinct type by handing it to the parent constructor.
 */
package com.teltalia.android.presentation.uievent;

public class CollectionListActivityImageSelectedUIEvent extends ImageSelectedUIEvent {
    public CollectionListActivityImageSelectedUIEvent(ImageSelectedUIEvent uiEvent) {
        super(uiEvent);
    }
}
