/*
 * Single-method contract for producing a location result from an Android context.
 */
package com.welsarix.info.e.geo;

import android.content.Context;

interface GeoLocator {
    GeoResult locate(Context context);
}
