/*
 * Event wrapping a single banner advertisement model for its subscribers.
 */
package data.event;

import data.model.BannerAd;

public class BannerAdEvent extends BaseEvent {
    public BannerAd data;

    public BannerAdEvent(BannerAd data) {
        this.data = data;
    }
}
