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
        int contentWidth;
        try
        {
            Method getContentWidthMethod = getClass().getMethod("getContentWidth");
            Object invoke = getContentWidthMethod.invoke(this);
            String valueText = invoke.toString();
            int value = Integer.parseInt(valueText);
            if (value > 0) {
                return value;
            } else {
                return 0;
            }
        }
        catch (Exception e) {
            contentWidth = -1;
        }

        return contentWidth;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            private final int MAX_DRAW_ATTEMPTS = 10;
            private int drawAttempts = 0;
            @Override
            public final boolean onPreDraw() {
                int contentWidth = measureContentWidth();
                if (contentWidth != 0 || drawAttempts >= MAX_DRAW_ATTEMPTS) {
                    viewTreeObserver.removeOnPreDrawListener(this);
                }

                if (contentWidth > 1) {
                    int contentHeight = getContentHeight();
                    // Scale the content so that it fills the screen width
                    float webContentWidth =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    (float)contentWidth,
                                    getResources().getDisplayMetrics());
                    int availableWidth = ScreenInfo.getScreenInfo(getContext()).width;
                    float scale = availableWidth / webContentWidth;

                    float scaleX = scale;
                    float scaleY = scale;

                    setPivotX(0.5F);
                    setScaleX(scaleX);
                    setScaleY(scaleY);
                }

                drawAttempts = drawAttempts + 1;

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
