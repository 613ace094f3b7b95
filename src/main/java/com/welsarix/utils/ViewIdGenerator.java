package com.welsarix.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("AndroidApiChecker")
public final class ViewIdGenerator {

    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    /**
     * Below API 17 it uses its own counter, and from API 17 it delegates to View.generateViewId.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = nextViewId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // The CAS fails if another thread moved the counter after get, and the loop then
                // retries. This way no id is handed out twice within one cycle.
                if (nextViewId.compareAndSet(result, newValue)) {
                    return result;
                }
            }

        } else {
            return View.generateViewId();
        }
    }

}
