package com.welsarix.vast.model;

import java.util.Arrays;
import java.util.List;

/** Constants in tracking events */
public final class TrackingEvents {

  /**
   * Normalize event type, for example: 'FULLSCREEN' or 'fullScreen' to correct 'fullscreen'
   *
   * @return known event name or "undef"
   */
  public static String normalizeEvent(String event) {
    // Case is ignored. Null or unknown input falls back to "undef".
    for (String knownEvent : getEventNames()) {
      if (knownEvent.equalsIgnoreCase(event)) {
        return knownEvent;
      }
    }
    return "undef";
  }

  /** Return list of available names */
  public static List<String> getEventNames() {
    // List order fixes each event's bit: index n gives 2^n, so reordering changes stored flags.
    // Each call builds a new list.
    return Arrays.asList(
        "creativeView",
        "fullscreen",
        "pause",
        "resume",
        "complete",
        "close",
        "click",
        "firstQuartile",
        "midpoint",
        "thirdQuartile",
        "undef");
  }
}
