/*
 * Models a collection of posts in two forms: as a Gson object read from the server, and as a
 * cached row through DibaacheDBModel. Identifiable exposes its numeric id as text. DataRepository
 * saves these rows and, offline, reads them back by followedByMe and rebuilds them from
 * jsonContent.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

import java.util.Date;

/**
 * image1Url to image4Url and title1 to title4 are the covers and titles of the collection's
 * latest posts.
 */
public class Collection extends DibaacheDataBase.DibaacheDBModel<Collection> implements Identifiable {

    @SerializedName("name")
    public String name;
    @SerializedName("owner")
    public Member owner;
    @SerializedName("privacy")
    public PrivacyType privacy;
    @SerializedName("description")
    public String description;
    @SerializedName("topic")
    public Tag topic;
    @SerializedName("last_post_creation_time")
    public Date lastPostCreationTime;
    @SerializedName("total_like_count")
    public int totalLikeCount;
    @SerializedName("total_comment_count")
    public int totalCommentCount;
    @SerializedName("total_repost_count")
    public int totalRepostCount;
    @SerializedName("follower_count")
    public int followerCount;
    @SerializedName("post_count")
    public int postCount;
    /**
     * DataRepository.cachedCollections splits cached rows on this flag alone: true rows become the
     * followed list and false rows become the suggestions. A row saved with the wrong value
     * therefore appears in the other list when offline.
     */
    @SerializedName("followed_by_me")
    public boolean followedByMe;
    @SerializedName("images")
    public ImageUrls imageUrls;
    @SerializedName("image1_url")
    public ImageUrls image1Url;
    @SerializedName("image2_url")
    public ImageUrls image2Url;
    @SerializedName("image3_url")
    public ImageUrls image3Url;
    @SerializedName("image4_url")
    public ImageUrls image4Url;
    @SerializedName("title1")
    public String title1;
    @SerializedName("title2")
    public String title2;
    @SerializedName("title3")
    public String title3;
    @SerializedName("title4")
    public String title4;
    @SerializedName("unseen_posts_count")
    public int unseenPostsCount;
    /**
     * Selection in a list; a table column, but Gson skips it.
     */
    public transient boolean selected = false;
    @SerializedName("vas_usage")
    public boolean vasUsage;

    public Collection() {
    }

    public boolean isVasUsage() {
        return vasUsage;
    }

    @Override
    public String getId() {
        // Turns the numeric id from DibaacheDBModel into text, so an id of 42 gives "42".
        return String.valueOf(id);
    }

    @Override
    protected Collection getModel() {
        // Passes Collection.class to the base class's getModelFromJson so that the rebuilt model
        // has this subclass's type.
        return getModelFromJson(Collection.class);
    }
}
