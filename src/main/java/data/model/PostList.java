/*
 * Groups posts by source into four lists that Gson fills from the web_big, web_small, telegram and
 * twitter keys, and stores them through the database model base class. The source checks look only
 * at which lists are non-empty.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

import java.util.ArrayList;
import java.util.List;

public class PostList extends DibaacheDataBase.DibaacheDBModel<PostList> {
  @SerializedName("web_big") public List<Post> bigWeb = new ArrayList<>();
  @SerializedName("web_small") public List<Post> smallWeb = new ArrayList<>();
  @SerializedName("telegram") public List<Post> telegram = new ArrayList<>();
  @SerializedName("twitter") public List<Post> twitter = new ArrayList<>();
  public boolean isEmpty() {
    return (bigWeb.size() == 0 && smallWeb.size() == 0 && telegram.size() == 0 && twitter.size() == 0);
  }

  /**
   * Every post in one list: web big, web small, telegram, then twitter.
   */
  public List<Post> all() {
    List<Post> all = new ArrayList<>(bigWeb);
    all.addAll(smallWeb);
    all.addAll(telegram);
    all.addAll(twitter);
    return all;
  }

  /**
   * True only when telegram is the sole non-empty group; a mix such as telegram plus twitter
   * passes none of the three source checks.
   */
  public boolean fromTelegram() {
    return (bigWeb.size() == 0 && smallWeb.size() == 0 && telegram.size() != 0 && twitter.size() == 0);
  }

  public boolean fromTwitter() {
    return (bigWeb.size() == 0 && smallWeb.size() == 0 && telegram.size() == 0 && twitter.size() != 0);
  }

  /**
   * Either web list may hold posts, as long as telegram and twitter are empty.
   */
  public boolean fromWeb() {
    return ((bigWeb.size() != 0 || smallWeb.size() != 0) && telegram.size() == 0 && twitter.size() == 0);
  }

  @Override
  protected PostList getModel() {
    return getModelFromJson(PostList.class);
  }
}
