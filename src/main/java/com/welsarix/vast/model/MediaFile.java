/*
 * Describes one media file with its type, source string, path, bitrate and size. Equality uses
 * only type and media, so files that differ in path, bitrate or dimensions are equal. UNSUPPORTED
 * is a fixed placeholder of the unsupported type whose toString returns a constant label.
 */
package com.welsarix.vast.model;

/** Media file in VAST ad */
public class MediaFile {

  public static final MediaFile UNSUPPORTED = new MediaFile(MediaType.UNSUPPORTED, "null", "null_media", 0, 0, 0) {
    @Override
    public final String toString() {
      return "NOT_SUPPORTED_MEDIA";
    }
  };

  public final String media;
  public final MediaType type;
  public final String mediaPath;
  public final int bitrate;
  public final int width;
  public final int height;

  public MediaFile(
      MediaType type, String media, String mediaPath, int bitrate, int width, int height) {
    this.media = media;
    this.type = type;
    this.mediaPath = mediaPath;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MediaFile mediaFile = (MediaFile) o;

    return type == mediaFile.type
        && (media != null ? media.equals(mediaFile.media) : mediaFile.media == null);
  }

  @Override
  public String toString() {
    // Bitrate is not included in the printed form.
    return "MediaFile{"
        + "type="
        + type
        + ", media="
        + media
        + ", mediaPath="
        + mediaPath
        + ", width="
        + width
        + ", height="
        + height
        + '}';
  }
}
