/*
 * Gives an ImageSelectedUIEvent a distinct type by handing it to the parent constructor.
 */
package com.teltalia.android.presentation.uievent;

public class MainActivityImageSelectedUIEvent extends ImageSelectedUIEvent {

    public MainActivityImageSelectedUIEvent(ImageSelectedUIEvent uiEvent) {
        super(uiEvent);
    }
}
