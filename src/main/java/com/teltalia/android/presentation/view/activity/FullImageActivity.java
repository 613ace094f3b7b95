/*
 * Loads one image from a URL given in the launch intent into a touch image view.
 */
package com.teltalia.android.presentation.view.activity;

import butterknife.Bind;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.custom_view.TouchImageView;
import com.squareup.picasso.Picasso;

/**
 * Full-screen, zoomable view of a single image.
 */
public class FullImageActivity extends ToolbarActivity {
    /**
     * Filled in by FullImageActivity$$ViewBinder.
     */
    @Bind(R.id.image_view)
    TouchImageView imageView;

    /**
     * Read from the "image url" extra in handleIntentExtras and loaded in onStart.
     */
    private String imageUrl;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the image loads again each time the activity returns to the
        // foreground.
        Picasso.with(this)
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_full_image;
    }

    @Override
    protected void handleIntentExtras() {
        imageUrl = getIntent().getStringExtra("image url");
    }

    @Override
    protected void initUI() {

    }

    @Override
    public boolean canListenToBus() {
        // Returning false opts this screen out of bus events.
        return false;
    }
}
