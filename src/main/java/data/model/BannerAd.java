package data.model;

/**
 * Payload of BannerAdEvent and FixedBannerAdEvent; nothing reads its contents.
 */
public class BannerAd {
}
