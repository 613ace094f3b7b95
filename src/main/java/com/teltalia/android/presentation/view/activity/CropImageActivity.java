package com.teltalia.android.presentation.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.teltalia.android.R;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ImageUtils;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.event.ProfileDirtyEvent;
import data.event.ServerResponseEvent;
import data.event.UploadProfilePicEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the picked picture, from the "image address" extra (a file path or a content uri), and
 * uploads its centred square as the profile picture. A picture under MIN_SIDE pixels on a side is
 * refused.
 */
public class CropImageActivity extends ToolbarActivity {

    private static final int MIN_SIDE = 100;

    private String imageAddress;
    private Bitmap picture;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void handleIntentExtras() {
        imageAddress = getIntent().getStringExtra("image address");
    }

    @Override
    protected void initUI() {
        if (imageAddress != null)
            picture = ImageUtils.loadBitmapScaledToUpload(imageAddress);
        ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(picture);
        findViewById(R.id.crop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropAndUpload();
            }
        });
    }

    private void cropAndUpload() {
        if (picture == null || Math.min(picture.getWidth(), picture.getHeight()) < MIN_SIDE) {
            Logger.toastError(R.string.error_small_image);
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        DibaacheNetService.uploadProfilePicture(ImageUtils.convertBitmapToByteArray(ImageUtils.resizeBitmapForProfilePic(square)));
    }

    @Subscribe
    public void onEvent(UploadProfilePicEvent event) {
        BusProvider.getBus().post(new ProfileDirtyEvent());
        finish();
    }

    @Subscribe
    public void onEvent(ServerResponseEvent event) {
        if (!event.succeed)
            Logger.toastError(R.string.error_upload_picture);
    }
}
