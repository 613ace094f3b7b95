/*
 * Full-screen banner WebView owned by an Activity. After a link is opened, it closes that
 * Activity. Once attached to a window, it scales the rendered content up or down so its width
 * matches the screen width, using the content width it obtains through reflection. The Activity
 * reference is dropped when the view is detached.
 */
package com.welsarix.adcontainer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welsarix.info.device.ScreenInfo;

import java.lang.reflect.Method;

@SuppressLint("ViewConstructor")
final class BannerAdView extends BannerWebView implements AdViewProvider {

    private Activity activity;

    public BannerAdView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    protected final boolean openClickUrl(String adClickUrl) {
        // The Activity is finished only when the parent opened the URL, which requires an http(s)
        // URL.
        boolean res = super.openClickUrl(adClickUrl);

        if (res) {
            activity.finish();
        }

        return res;
    }

    @Override
    final WebSettingsConfigurator createSettingsConfigurer() {
        return new OverviewWebSettings();
    }

    public final int measureContentWidth() {
        try
        {
            // Looks up a public no-argument getContentWidth method by reflection and parses its
            // result as an integer. Non-positive values return 0. Any failure, such as a missing
            // method, returns -1.
            Method getContentWidthMethod = getClass().getMethod("getContentWidth");
            int value = Integer.parseInt(getContentWidthMethod.invoke(this).toString());
            if (value > 0) {
                return value;
            } else {
                return 0;
            }
        }
        catch (Exception e) {
            return -1;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Checks the content width on each pre-draw pass until it is known, for at most 10
        // attempts.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            private final int MAX_DRAW_ATTEMPTS = 10;
            private int drawAttempts = 0;
            @Override
            public final boolean onPreDraw() {
                int contentWidth = measureContentWidth();
                // The listener is removed as soon as the width is anything other than 0, including
                // the -1 failure value, or after 10 attempts.
                if (contentWidth != 0 || drawAttempts >= MAX_DRAW_ATTEMPTS) {
                    viewTreeObserver.removeOnPreDrawListener(this);
                }

                // Example: a content width of 320 dp on a density-3 screen is 960 px. A screen
                // width of 1080 px then gives scale 1080 / 960 = 1.125.
                if (contentWidth > 1) {
                    int contentHeight = getContentHeight();
                    // Scale the content so that it fills the screen width
                    float webContentWidth =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    contentWidth,
                                    getResources().getDisplayMetrics());
                    int availableWidth = ScreenInfo.getScreenInfo(getContext()).width;
                    float scale = availableWidth / webContentWidth;

                    setPivotX(0.5F);
                    setScaleX(scale);
                    setScaleY(scale);
                }

                drawAttempts = drawAttempts + 1;

                // Returning false cancels the current draw pass on every call made while the
                // listener is registered.
                return false;
            }
        });
    }

    @Override
    protected final void onDetachedFromWindow() {
        activity = null;

        super.onDetachedFromWindow();
    }

}
