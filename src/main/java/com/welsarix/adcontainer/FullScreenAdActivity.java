/*
 * Base activity that shows an ad full screen. onCreate sets up a window with no title that shows
 * over the lock screen, keeps the screen on and hides the system bars. It builds the subclass's
 * content view on a black background, creates the close and unmute buttons without attaching them,
 * and then passes the subclass an ActivityCallback. That callback either finishes the activity or
 * centres the ad view inside contentView. showCloseButton and removeMuteButton later attach or
 * detach the buttons on the window's root view. muteToggleCount and muteButton are shared with
 * MuteToggleClickListener.
 */
package com.welsarix.adcontainer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class FullScreenAdActivity extends Activity {

    /**
     * Root built by createContentView in onCreate. The ad view from onContentReady is added into
     * it.
     */
    public ViewGroup contentView;
    /**
     * Created in onCreate. MuteToggleClickListener reads it to swap its icon.
     */
    protected UnmuteButton muteButton;

    /**
     * Attached to the root view only when showCloseButton first runs.
     */
    private CloseButtonView closeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On API 16+ content is laid out behind the bars and the status bar is hidden. On API 19+
     * immersive sticky lets bars swiped into view hide again by themselves.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static int extendedSystemUiFlags() {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }

    /**
     * Navigation hiding is always set. The layout, fullscreen and immersive bits are added only
     * where the API level supports them.
     */
    private static int systemUiFlags() {
        int flags = 0;
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            flags |= extendedSystemUiFlags();
        }
        return flags;
    }

     /**
      * Starts at 0 and only goes up. Each click through MuteToggleClickListener adds one, and its
      * parity picks the icon.
      */
     int muteToggleCount = 0;

    /**
     * Called at the end of onCreate, once contentView and both buttons exist.
     */
    protected abstract void setCallback(ActivityCallback callback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView below, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);

        // The test is strictly greater than Jelly Bean, so this block runs only on API 17 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            final View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(systemUiFlags());
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int flags) {
                    // A cleared fullscreen bit means the system brought the bars back, for example
                    // after a swipe. Reapplying the flags hides them again.
                    if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(systemUiFlags());
                    }
                }
            });
        }

        // Must return a non-null view, since it gets a background and is set as the content right
        // away.
        contentView = createContentView();
        contentView.setBackgroundColor(Color.BLACK);
        setContentView(contentView);

        CloseButtonView closeButton = new CloseButtonView(this);
        // These params are replaced by a 50dp square when showCloseButton attaches the button.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        closeButton.setLayoutParams(params);
        this.closeButton = closeButton;

        UnmuteButton unmuteButton = new UnmuteButton(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.BOTTOM);
        unmuteButton.setLayoutParams(layoutParams);
        this.muteButton = unmuteButton;

        setCallback(new FullScreenAdActivity.ActivityCallback() {
            @Override
            public void onFinish() {
                closeActivity();
            }

            @Override
            public void onContentReady(AdViewProvider adView) {
                FrameLayout.LayoutParams playerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                contentView.addView(adView.getView(), playerLayoutParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected abstract ViewGroup createContentView();

    /**
     * Looks up the window's root view through android.R.id.content. The parent check means the
     * listener is set and the button added only once. Later calls just raise it above views added
     * since.
     */
    public final void showCloseButton() {
        final View contentView = findViewById(android.R.id.content);
        final ViewGroup rootView = (ViewGroup) contentView.getRootView();

        if (closeButton.getParent() == null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
            // Converts 50dp to pixels and truncates. At density 2.0 this gives 100 px, and at 1.5
            // it gives 75 px.
            int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
            rootView.addView(closeButton, new FrameLayout.LayoutParams(dimension, dimension, Gravity.END | Gravity.TOP));
        }

        rootView.bringChildToFront(closeButton);
    }

    /**
     * Removing a view that was never attached to the root does nothing.
     */
    public final void removeMuteButton(){
        final View contentView = findViewById(android.R.id.content);
        final ViewGroup rootView = (ViewGroup) contentView.getRootView();

        rootView.removeView(muteButton);
    }

    /**
     * Subclasses may override this to act before closing. The default finishes immediately.
     */
    protected void onCloseClicked() {
        closeActivity();
    }


    protected void closeActivity() {
        finish();
    }

    /**
     * Receives the running total of toggles, not a mute state. Any state has to be derived from
     * parity.
     */
    protected abstract void onMuteChanged(int muteCommandsCounter);

    public interface ActivityCallback {
        void onFinish();

        void onContentReady(AdViewProvider adView);
    }
}
