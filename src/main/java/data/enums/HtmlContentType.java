/*
 * Says how much HTML full content a post has; Gson reads three server strings into the last three
 * constants.
 */
package data.enums;

import com.google.gson.annotations.SerializedName;

public enum HtmlContentType {
    UNKNOWN, @SerializedName("have_html_full_content_with_image")
    HTML_WITH_IMAGE, @SerializedName("have_html_full_content_without_image")
    ONLY_HTML, @SerializedName("have_not_html_full_content")
    NO_HTML
}
