/*
 * Event carrying a single advertisement URL to its subscribers.
 */
package data.event;

public class AdvertisementEvent {
    public String url;

    public AdvertisementEvent(String url) {
        this.url = url;
    }
}
