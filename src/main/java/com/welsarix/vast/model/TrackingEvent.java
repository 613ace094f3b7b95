/*
 * Pairs an event name with the URL to request for it; equality requires equal URLs (both may be
 * null) and equal event names.
 */
package com.welsarix.vast.model;

/** Event type with url */
public final class TrackingEvent {

  public final String url;
  public final String event;

  public TrackingEvent(String url, String event) {
    this.url = url;
    this.event = event;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TrackingEvent that = (TrackingEvent) o;

    // event is dereferenced directly, so a TrackingEvent with a null event name throws here.
    return !(url != null ? !url.equals(that.url) : that.url != null) && event.equals(that.event);
  }

  @Override
  public final String toString() {
    return "TrackingEvent{" + "" + event + ", url='" + url + '\'' + '}';
  }
}
