/*
 * Post kinds as Gson reads them; each also accepts its telegram-prefixed name, so "telegram_img"
 * becomes IMAGE.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum PostType {
  @SerializedName(value = "img", alternate = {"telegram_img"}) IMAGE,
  @SerializedName(value = "text", alternate = {"telegram_text"}) TEXT,
  @SerializedName(value = "video", alternate = {"telegram_video"}) VIDEO,
}
