/*
 * Carries image URLs; the two-argument constructor also records a request ID, which otherwise
 * stays 0.
 */
package data.event;

import data.model.ImageUrls;

public class ImageReceivedEvent extends BaseEvent {
    public ImageUrls imageUrls;
    public int       requestId;

    public ImageReceivedEvent(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ImageReceivedEvent(ImageUrls imageUrls, int requestId) {
        this(imageUrls);
        this.requestId = requestId;
    }
}
