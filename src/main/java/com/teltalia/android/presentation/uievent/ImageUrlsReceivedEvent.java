/*
 * Carries one received ImageUrls value, stored without checks.
 */
package com.teltalia.android.presentation.uievent;

import data.model.ImageUrls;

public class ImageUrlsReceivedEvent {
    public ImageUrls imageUrls;

    public ImageUrlsReceivedEvent(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }
}
