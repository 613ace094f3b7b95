package com.teltalia.android.presentation.view.activity;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.teltalia.android.R;

/**
 * Shows the picked picture, from the "image address" extra (a file path or a content uri), for
 * cropping before it becomes the profile picture.
 */
public class CropImageActivity extends ToolbarActivity {

    private String imageAddress;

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
        ImageView image = (ImageView) findViewById(R.id.crop_image_view);
        if (imageAddress != null)
            Picasso.with(this).load(imageAddress.startsWith("content:") ? imageAddress : "file://" + imageAddress).into(image);
    }
}
