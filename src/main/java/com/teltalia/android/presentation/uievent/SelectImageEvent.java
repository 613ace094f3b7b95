/*
 * Holds an Intent for picking an image and its request code; unlike the intent, requestCode is not
 * final.
 */
package com.teltalia.android.presentation.uievent;

import android.content.Intent;

public class SelectImageEvent {
    public final Intent intent;
    public int requestCode;

    public SelectImageEvent(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
