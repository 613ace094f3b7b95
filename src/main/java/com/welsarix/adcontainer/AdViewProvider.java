/*
 * Exposes the Android View that displays an ad.
 */
package com.welsarix.adcontainer;

import android.view.View;

public interface AdViewProvider {

    View getView();
}
