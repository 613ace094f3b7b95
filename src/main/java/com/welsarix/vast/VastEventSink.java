package com.welsarix.vast;

import com.welsarix.vast.model.Creative;

/** Track playback event. */
public interface VastEventSink {

  /** Should be called by client on it creative become visible for user */
  void trackCreativeView(Creative creative);

  /**
   * Type should be a TrackingEvents name, since other names never fire in AbstractVastEventClient.
   */
  void trackEvent(Creative creative, String type);

  /** Should be called by client on error video start or play. */
  void trackError(String error);

  /** Should be called by client at video end successfully. */
  void trackComplete(Creative creative);
}
