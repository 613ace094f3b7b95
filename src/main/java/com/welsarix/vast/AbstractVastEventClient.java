/*
 * Records player playback events for one ad and requests the matching tracking URLs on a
 * background thread. Each recordEvent call checks a bitmask of events already recorded, sets the
 * event's bit, then sends the first tracking URL of the creative whose event name matches. The
 * track* methods only pass a fixed event name to recordEvent. Pause and resume are not blocked by
 * their own bits; they are blocked only once close or complete is recorded. Error reporting skips
 * the mask and sends the ad's error URLs, and resetEventFlags clears the mask so events can fire
 * again.
 */
package com.welsarix.vast;

import com.welsarix.utils.StringUtils;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.TrackingEvent;
import com.welsarix.vast.model.TrackingEvents;
import com.welsarix.vast.model.VastAd;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Executes provided {@link VastAd} url's based on feedback from player view */
public abstract class AbstractVastEventClient implements VastEventCallbacks {

  public final VastAd ad;
  /**
   * One bit per name in TrackingEvents.getEventNames(), where bit value is 2 to the power of the
   * name's index; for example "complete" at index 4 sets 16.
   */
  protected int eventFlags = 0;
  public boolean impressionNotified = false;

  /** Constructs new instance of VastEventClient */
  protected AbstractVastEventClient(VastAd ad, int eventFlags, boolean impressionNotified) {
    this.eventFlags = eventFlags;
    this.impressionNotified = impressionNotified;
    this.ad = ad;
  }

  private void fireTrackingEvents(Creative creative, String eventName) {
    final List<TrackingEvent> events = creative.trackingEvents;
    // A null event list means nothing is sent, and the return below stops after the first matching
    // entry, so duplicate entries for one event are never sent.
    for (int i = 0; events != null && i < events.size(); i++) {
      final TrackingEvent trackingEvent = events.get(i);
      if (trackingEvent.event.equals(eventName)) {
        sendRequests(Collections.singletonList(trackingEvent.url));
        return;
      }
    }
  }

  @Override
  public final void trackCreativeView(Creative creative) {
    recordEvent(creative, "creativeView");
  }

  public final void trackClick(Creative creative) {
    recordEvent(creative, "click");
  }

  @Override
  public final void trackEvent(Creative creative, String event) {
    recordEvent(creative, event);
  }

  public final void trackClose(Creative creative) {
    recordEvent(creative, "close");
  }

  @Override
  public void trackComplete(Creative creative) {
    recordEvent(creative, "complete");
  }

  @Override
  public void trackError(String error) {
    // Sends every error URL of the inline record regardless of the event mask, so repeated calls
    // send them again.
    sendRequests(ad.getInLine().errorUrls);
  }

  protected void resetEventFlags() {
    eventFlags = 0;
  }

  public final void recordEvent(Creative creative, String eventName) {
    // A null creative leaves the mask unchanged, so the event can still fire on a later call with
    // a creative.
    if (creative != null && shouldNotify(eventName)) {
      eventFlags = eventFlags | eventBit(eventName);
      fireTrackingEvents(creative, eventName);
    }
  }

  protected boolean isEventRecorded(String key) {
    final int bit = eventBit(key);
    return ((eventFlags & bit) == bit);
  }

  /** Check if event can be recorded */
  private boolean shouldNotify(String event) {
    if (event.equals("pause") || event.equals("resume")) {
      // For pause and resume only close and complete are checked, so these two may be sent
      // repeatedly until playback ends.
      return !isEventRecorded("close") && !isEventRecorded("complete");
    } else {
      return !isEventRecorded(event);
    }
  }
  /** Returns the bit flag of the event, based on its position in the known event names */
  private static int eventBit(String event) {
    // A name missing from the list gives indexOf -1, and Math.pow(2, -1) = 0.5 casts to 0;
    // isEventRecorded then returns true because (flags & 0) == 0, so recordEvent sends nothing for
    // that name.
    return (int) Math.pow(2, TrackingEvents.getEventNames().indexOf(event));
  }

  public final void sendRequests(final Collection<String> urls) {
    // Each call starts its own thread and requests the URLs one after another; empty URLs are
    // skipped, and a thrown exception is caught per URL so the remaining URLs are still requested.
    new Thread(
            new Runnable() {
              @Override
              public final void run() {
                for (String url : urls) {
                  if (!StringUtils.isEmpty(url)) {
                    try {
                      HttpRequestUtil.performHttpRequest(url, 500);
                    } catch (Exception e) {
                      // failed tracking requests are ignored
                    }
                  }
                }
              }
            })
        .start();
  }

  @Override
  public String toString() {
    // The mask is printed in binary, so the rightmost digit is the first event name in the list.
    return "VastEventClient{"
        + "notifiedEvents="
        + Integer.toBinaryString(eventFlags)
        + ", impressionNotified="
        + impressionNotified
        + '}';
  }
}
