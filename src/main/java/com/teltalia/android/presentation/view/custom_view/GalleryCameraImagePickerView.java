/*
 * Inflates the picker layout into itself and makes its two buttons post bus events. The camera
 * button asks for permission to write external storage; the gallery button sends a gallery-pick
 * intent with request code 2. The receiver of these events starts the picker or camera and later
 * passes the resulting address to setImage. setImage loads a scaled bitmap and keeps it for
 * getImage and hasImage. This view never starts an activity itself.
 */
package com.teltalia.android.presentation.view.custom_view;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.PermissionEvent;
import com.teltalia.android.presentation.uievent.SelectImageEvent;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ImageUtils;
import com.teltalia.android.utils.StorageUtils;

/**
 * Shows a picked image, with buttons to take one with the camera or pick one from the gallery.
 * The buttons ask the hosting screen, over the bus, for the permission or the picker it needs.
 */
public class GalleryCameraImagePickerView extends LinearLayout {

    public enum Policy {FullFeatures}

    public enum ShowMode {Showing, Cropping}

    /**
     * Request code sent with the gallery intent, so its result can be matched when it comes back.
     */
    private static final int IMAGE_FROM_GALLERY = 2;

    public Policy policy = Policy.FullFeatures;
    public ShowMode showMode = ShowMode.Showing;
    private final ImageView imageView;
    private Bitmap bitmap;

    public GalleryCameraImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_picker, this);
        imageView = (ImageView) findViewById(R.id.picked_image);
        findViewById(R.id.pick_from_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the permission is asked for here; what happens once it is granted is left
                // to the event's receiver.
                BusProvider.getBus().post(new PermissionEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        });
        findViewById(R.id.pick_from_gallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BusProvider.getBus().post(new SelectImageEvent(StorageUtils.dispatchSelectImageIntent(), IMAGE_FROM_GALLERY));
            }
        });
    }

    /**
     * The address is a file path, or a content uri from the gallery.
     */
    public void setImage(String address) {
        // Each call loads a new bitmap and replaces the old one; that bitmap is what getImage,
        // getImageBitmap and hasImage report.
        bitmap = ImageUtils.loadBitmapScaledToUpload(address);
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImage() {
        return bitmap;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * False until setImage has stored a non-null bitmap.
     */
    public boolean hasImage() {
        return bitmap != null;
    }
}
