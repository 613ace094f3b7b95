/*
 * Picks the ad's first creative whose companion flag matches the request and builds a view for it.
 * Companions get an image view; other creatives get a video player for MPEG_4 and _3GPP or a web
 * view for APP_JS. When no creative matches, it returns NULL_LINEAR_VIEW.
 */
package com.welsarix.vast.view;

import android.content.Context;

import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.VastAd;
import com.welsarix.vast.webview.WebViewLinearView;

public final class LinearViewFactory {
    private static Creative findLinear(VastAd vastAd, boolean companion) {
        for (Creative creative : vastAd.getCreatives()) {
            // The first match in getCreatives order wins, and any later matches are ignored.
            if (creative.companion == companion) {
                return creative;
            }
        }
        return Creative.EMPTY;
    }

    private static LinearView createPlayer(LinearViewParams linearParams, Creative creative, Context context) {
        switch (creative.mediaFile.type) {
            case MPEG_4:
            case _3GPP:
                return new VideoPlayerView(linearParams, creative);
            case APP_JS:
                return new WebViewLinearView(linearParams, creative, context);
            default:
                // Any other media type throws, so non-companion creatives must carry one of the
                // three handled types.
                throw new IllegalArgumentException("Cannot create player form media type: " + creative.mediaFile.type);
        }
    }

    public static LinearView create(LinearViewParams linearParams, boolean companion, Context context) {
        Creative creative = findLinear(linearParams.vastAd, companion);
        // The identity check works because findLinear returns the Creative.EMPTY constant itself.
        if (creative == Creative.EMPTY) {
            return LinearView.NULL_LINEAR_VIEW;
        }

        return companion ? new CompanionImageView(linearParams, creative) : createPlayer(linearParams, creative, context);
    }
}
