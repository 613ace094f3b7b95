/*
 * Models a post in two forms: as the server sends it, and as a cached row of the dashboard feed.
 * DataRepository.getSuggestions saves every post of an online page. Offline, it rebuilds the posts
 * from jsonContent and sorts them into PostList groups by postSource.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;
import data.enums.HtmlContentType;

import java.util.Date;
import java.util.List;

/**
 * collection, impTrackers and jstracker are not table columns: a row loaded from the table has
 * them only through jsonContent.
 */
public class Post extends DibaacheDataBase.DibaacheDBModel<Post> implements Identifiable {

    /**
     * The offline feed orders cached rows by this column, newest first, and pages through them in
     * that order.
     */
    @SerializedName("creation_time")
    public Date creationTime;
    @SerializedName("fave_count")
    public int faveCount;
    @SerializedName("repost_count")
    public int repostCount;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("is_repost")
    public boolean isRepost;
    @SerializedName("faved_by_me")
    public boolean favedByMe;
    @SerializedName("title")
    public String name;
    @SerializedName("caption")
    public String summary;
    @SerializedName("content_url")
    public String contentUrl;
    @SerializedName("content")
    public String content;
    @SerializedName("truncated_content")
    public String truncatedContent;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("type")
    public PostType type;
    @SerializedName("images")
    public ImageUrls imageUrls;
    @SerializedName("author")
    public Member author;
    @SerializedName("original_collection")
    public Collection originalCollection;
    @SerializedName("is_advertise")
    public boolean isAdvertise;
    @SerializedName("ad_image_url")
    public String adImageUrl;
    @SerializedName("original_webpage")
    public String originalWebpage;
    @SerializedName("full_content_url")
    public String fullContentUrl;
    /**
     * Offline, getSuggestions routes BIG_POST to bigWeb, FROM_TELEGRAM to telegram and
     * FROM_TWITTER to twitter. Everything else, including FROM_WEB and null, goes to smallWeb.
     */
    @SerializedName("post_source")
    public POST_SOURCE postSource;
    @SerializedName("privacy")
    public PrivacyType privacy;
    @SerializedName("reason")
    public SuggestionReason reason;
    @SerializedName("html_content_type")
    public HtmlContentType htmlContentType;
    @SerializedName("html_full_content")
    public String htmlFullContent;
    @SerializedName("collection")
    public Collection collection;
    @SerializedName("imp_trackers")
    public List<String> impTrackers;
    @SerializedName("js_tracker")
    public String jstracker;

    /**
     * Which list a post came in: PostList's web_big, web_small, telegram or twitter, or a web page.
     */
    public enum POST_SOURCE {
        BIG_POST, SMALL_POST, FROM_TELEGRAM, FROM_TWITTER, FROM_WEB
    }

    @Override
    public String getId() {
        // Turns the numeric id into text for Identifiable, so an id of 7 gives "7".
        return String.valueOf(id);
    }

    @Override
    protected Post getModel() {
        // Passes Post.class to the base class's getModelFromJson so that the rebuilt model is
        // typed as Post.
        return getModelFromJson(Post.class);
    }
}
