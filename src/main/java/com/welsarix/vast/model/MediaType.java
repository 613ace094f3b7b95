package com.welsarix.vast.model;

/** Recognized media types */
public enum MediaType {
  JPEG("image/jpeg"),
  PNG("image/png"),
  GIF("image/gif"),
  MPEG_4("video/mp4"),
  _3GPP("video/3gpp"),
  WEBM("video/webm"),
  APP_JS("application/javascript"),
  UNSUPPORTED("{-}");

  public final String formatType;

  MediaType(String formatType) {
    this.formatType = formatType;
  }

  /**
   * Parses input format to supported type
   *
   * @param postfix corresponds one of supported formats, for example "png" or "jpg.zip"
   * @return {@link MediaType} {@code UNSUPPORTED} as fallback value
   */
  public static MediaType parse(String postfix) {
    // Returns the first constant in declaration order whose MIME string ends with the postfix,
    // e.g. "png" gives PNG, "mp4" gives MPEG_4. A null postfix throws NullPointerException.
    for (MediaType mediaType : MediaType.values()) {
      if (mediaType.formatType.endsWith(postfix)) {
        return mediaType;
      }
    }
    return UNSUPPORTED;
  }
}
