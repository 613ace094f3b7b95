/*
 * Holds an Android Intent and a request code for a photo capture request; both fields are final.
 */
package com.teltalia.android.presentation.uievent;

import android.content.Intent;

public class CapturePhotoEvent {
    public final Intent intent;
    public final int requestCode;

    public CapturePhotoEvent(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }
}
