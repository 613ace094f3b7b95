/*
 * Provides a FrameLayout that shows a refreshing banner by forwarding every AdContainer call to an
 * inner RefreshableWebViewContainer. Each constructor builds that inner container from the
 * container id, placement type and refresh time. The size comes either from dp arguments or from
 * layout attributes, and the measure overrides force children to that size. loadAd checks network,
 * visibility and placement before passing the request on. showAd attaches the inner container as a
 * full-size child and raises this view above its siblings.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.utils.network.NetworkUtils;

public class BannerContainer extends FrameLayout implements AdContainer<BannerOnLoadListener> {

    /**
     * The identifier of the ad container
     * This member is loaded from xml.
     */
    private String containerId = "";


    /**
     * Banner size in pixels and refresh time
     */
    private int bannerWidth,
            bannerHeight,
            refreshTime = 20; // 20 minimum

    /**
     * loadAd fails at once when this is null.
     */
    private PlacementType placementType;

    /**
     * Every AdContainer call is forwarded here; destroy() sets it to null.
     */
    private AdContainer<BannerOnLoadListener> adContainer;

    public BannerContainer(@NonNull Context context) {
        // With no attributes, width and height get the -1 default and the placement falls back to
        // STANDARD_BANNER.
        this(context, null);
    }

    public BannerContainer(Context context,
                           int width,
                           int height,
                           int refreshTime,
                           String containerId) {
        super(context, null);
        // Converts dp to pixels with the display density; for example, 320 dp at density 2.0
        // becomes 640 px. The placement type is chosen from the raw dp values, not from pixels.
        this.bannerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        this.bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        this.refreshTime = refreshTime;
        this.containerId = containerId;
        this.placementType = PlacementType.getPlacementType(width, height);

        // Passing through setExpirationTime raises values under 20 to 20. It must run before
        // create(), because the inner container is built with refreshTime.
        setExpirationTime(refreshTime);
        adContainer = create(getContext(), this.placementType);
    }

    public BannerContainer(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerContainer);
        containerId = a.getString(R.styleable.BannerContainer_adContainerId);
        bannerWidth = a.getDimensionPixelSize(R.styleable.BannerContainer_banner_width, -1);
        bannerHeight = a.getDimensionPixelSize(R.styleable.BannerContainer_banner_height, -1);
        setExpirationTime(a.getInt(R.styleable.BannerContainer_refreshTime, 20));

        // Parses the attribute text back to whole dp by keeping the part before the first dot; for
        // example, "320.0dip" gives 320 for the placement lookup.
        String size[] = {a.getString(R.styleable.BannerContainer_banner_width),
                a.getString(R.styleable.BannerContainer_banner_height)};

        placementType = size[0] != null && size[1] != null ?
                PlacementType.getPlacementType(Integer.valueOf(size[0].substring(0, size[0].indexOf("."))),
                        Integer.valueOf(size[1].substring(0, size[1].indexOf("."))))
                : PlacementType.STANDARD_BANNER;

        a.recycle();
        setBackgroundColor(Color.TRANSPARENT);

        adContainer = create(getContext(), this.placementType);
    }

    @Override
    public BannerContainer addTargetingData(TargetingData data) {
        adContainer.addTargetingData(data);
        return this;
    }

    /**
     * Both constructors call this last, after containerId and refreshTime are set, so the inner
     * container receives their final values.
     */
    public AdContainer<BannerOnLoadListener> create(Context context, PlacementType placementType) {
        return new RefreshableWebViewContainer(context, this, placementType, containerId, refreshTime);
    }

    @Override
    public void destroy() {
        adContainer.destroy();
        adContainer = null;
    }

    public void loadAd() {
        loadAd(DUMMY_LISTENER);
    }

    @Override
    public void loadAd(final BannerOnLoadListener listener) {
        // Builds a bit mask of blocking conditions, with 0x1 for no network and 0x2 for not
        // visible. A view that is offline and hidden gets 3 and fails with "error code: 3".
        int errorCode = 0
                | (NetworkUtils.isNetworkConnected(getContext()) ? 0 : 0x1)
                | (getVisibility() == View.VISIBLE ? 0 : 0x2);

        // The placement check runs before the mask is used, so a bad size is reported even when
        // the view is also offline or hidden.
        if (placementType == null) {
            listener.onFailure(new IllegalArgumentException("Unsuitable banner size. " +
                    "Check banner_width and banner_height attributes of BannerContainer"));

            return;
        }

        if (errorCode == 0) {
            adContainer.loadAd(new BannerOnLoadListener() {
                                   @Override
                                   public final void onSuccess() {
                                       listener.onSuccess();
                                   }

                                   @Override
                                   public final void onFailure(Exception e) {
                                       listener.onFailure(e);
                                   }
                               }
            );
        } else {
            listener.onFailure(new RuntimeException("error code: " + errorCode));
        }
    }

    @Override
    protected final void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Ignores the parent's specs and uses the stored pixel counts directly as measure specs;
        // 640 is read as UNSPECIFIED mode with size 640.
        super.measureChild(child, bannerWidth, bannerHeight);
    }

    @Override
    protected final void measureChildWithMargins(View child,
                                                 int parentWidthMeasureSpec,
                                                 int widthUsed,
                                                 int parentHeightMeasureSpec,
                                                 int heightUsed) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        // Forces the child's layout params to the banner size, and passes that size as the used
        // width and height.
        lp.width = bannerWidth;
        lp.height = bannerHeight;
        super.measureChildWithMargins(child,
                parentWidthMeasureSpec, bannerWidth,
                parentHeightMeasureSpec, bannerHeight);
    }

    @Override
    protected final void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(bannerWidth, bannerHeight);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the layout editor, the stored size is written into this view's own layout params so
        // the preview takes the banner size.
        if (isInEditMode()) {
            getLayoutParams().width = bannerWidth;
            getLayoutParams().height = bannerHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the refresh time of this Ad container.
     * Values below 20 are raised to 20.
     *
     * @param sec refresh time
     */
    public void setExpirationTime(int sec) {
        this.refreshTime = Math.max(sec, 20);
    }

    /**
     * Stores a raw pixel width with no dp conversion; it changes later measurements but not the
     * placement type.
     */
    public void setWidth(int width) {
        this.bannerWidth = width;
    }

    @Override
    public void showAd(OnCacheListener cacheListener) {
        // Forwards first, then attaches the inner container only while it has no parent, so
        // repeated calls add it once.
        adContainer.showAd(cacheListener);
        View contentLayout = (View) adContainer;
        if (contentLayout.getParent() == null) {
            addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // On Lollipop and later, setZ puts this view in front; older versions use bringToFront
            // and ask the parent to relayout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setZ(Float.MAX_VALUE);
            } else {
                bringToFront();
                getParent().requestLayout();
            }
        }
    }
}
