/*
 * Checks that FullImageActivity, opened through PageChanger.goToFullImage with an image URL on the
 * local server, ends up showing a decoded bitmap. The intent PageChanger starts from a plain
 * Activity is captured and used to build the screen. The test then polls, advancing the main
 * looper, until the image view has a drawable.
 */
package com.teltalia.android.presentation.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;

import data.DibaacheNetServiceTest;
import localserver.LocalServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullImageTest {

    @Test
    public void theImageAtTheUrlFillsTheScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The local server's base URL plus an image path. The plain Activity exists only so the
        // started intent can be read from it.
        PageChanger.goToFullImage(from, LocalServer.start().url() + "app/images/member-1");
        ActivityController<FullImageActivity> controller =
                Robolectric.buildActivity(FullImageActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ImageView image = (ImageView) controller.get().findViewById(R.id.image_view);
        // The image loader hands its results over in batches, a moment apart.
        assertTrue(new DibaacheNetServiceTest.Events().poll(() -> {
            // Each attempt advances 250 ms of main-looper time before reading the drawable. The
            // first non-null drawable ends the poll, so it must already be a BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable();
        }) instanceof BitmapDrawable);
        // Drives the screen through teardown so the loader's work ends with it.
        controller.pause().stop().destroy();
    }
}
