/*
 * Context wrapper that serves the audio service from the application context and every other
 * system service from the wrapped context.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.content.ContextWrapper;

public final class AudioContextWrapper extends ContextWrapper {
    public AudioContextWrapper(Context base) {
        super(base);
    }

    @Override
    public final Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }

        return super.getSystemService(name);
    }
}
