package com.teltalia.android.presentation.uievent;

import android.content.Intent;

/**
 * A picked image as an activity result: its request code, result code and data.
 */
public class ImageSelectedUIEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ImageSelectedUIEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public ImageSelectedUIEvent(ImageSelectedUIEvent uiEvent) {
        this(uiEvent.requestCode, uiEvent.resultCode, uiEvent.data);
    }
}
