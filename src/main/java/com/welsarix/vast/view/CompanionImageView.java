/*
 * Shows a companion creative's image from its media path, stretched to fill its measured box, and
 * sizes itself to the screen while keeping the image's aspect ratio. The constructor loads the
 * image, reports a creative view to the tracker and reads the image bounds from the file; any
 * exception there is reported to the tracker as an error. The view has no playback, so onStart
 * tells the completion listener at once.
 */
package com.welsarix.vast.view;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.welsarix.info.device.ScreenInfo;
import com.welsarix.vast.VastEventSink;
import com.welsarix.vast.model.Creative;

import java.io.File;

@SuppressLint("ViewConstructor")
final class CompanionImageView extends AppCompatImageView implements LinearView {
    private int imageHeight;
    private int imageWidth;
    private Creative linear;
    private VastEventSink tracker;
    private CompletionListener listener;

    CompanionImageView(LinearViewParams linearParams, Creative companion) {
        super(linearParams.context);
        this.linear = companion;
        this.tracker = linearParams.tracker;
        this.listener = linearParams.listener;
        // If anything here throws, imageWidth and imageHeight stay 0. onMeasure then takes the
        // screen-height branch and divides by zero, so the width measures 0.
        try {
            setImageURI(Uri.parse(linear.mediaFile.mediaPath));
            setScaleType(ScaleType.FIT_XY);
            this.tracker.trackCreativeView(linear);
            // read only the image bounds, without decoding pixels
            String mediaPath = linear.mediaFile.mediaPath;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(mediaPath).getAbsolutePath(), options);
            this.imageWidth = options.outWidth;
            this.imageHeight = options.outHeight;
        } catch (Exception e) {
            this.tracker.trackError("Cannot load companion: " + e.getMessage());
        }
    }

    public final View getView() {
        return this;
    }

    public void onDestroy() {
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ScreenInfo info = ScreenInfo.getScreenInfo(getContext());
        float resultWidth;
        float resultHeight;

        // A wide image fills the screen width and scales its height by the same factor; a square
        // or tall image fills the screen height instead. For example, a 600x300 image on a
        // 1080-wide screen gives percent 1.8 and a height of 540.
        if (this.imageWidth > this.imageHeight) {
            resultWidth = (float) info.width;
            float percent = resultWidth / (float) this.imageWidth;
            resultHeight = (float) this.imageHeight * percent;
        } else {
            resultHeight = (float) info.height;
            float percent = resultHeight / (float) this.imageHeight;
            resultWidth = (float) this.imageWidth * percent;
        }
        setMeasuredDimension((int) resultWidth, (int) resultHeight);
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    @Override
    public final void onStart() {
        // There is nothing to play, so completion is reported as soon as the view starts.
        this.listener.onFinished();
    }

    public final String toString() {
        return "CompanionView{" + this.linear + '}';
    }

    @Override
    public final Creative getLinear() {
        return this.linear;
    }

    @Override
    public void onChangeVolume(int muteToggleCount) {
    }
}
