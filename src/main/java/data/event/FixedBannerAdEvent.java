/*
 * Carries one BannerAd, like BannerAdEvent, but as a distinct event type.
 */
package data.event;

import data.model.BannerAd;

public class FixedBannerAdEvent extends BaseEvent {
    public BannerAd data;

    public FixedBannerAdEvent(BannerAd data) {
        this.data = data;
    }
}
