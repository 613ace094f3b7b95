/*
 * Models a member in two forms: as the server sends it, and as a cached row. DBFacade saves and
 * reads the signed-in member's row. DataRepository.restore brings back the fields that are not
 * columns by parsing jsonContent again. The copy constructor gives an editable duplicate that
 * keeps the same id and JSON.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

import java.util.List;

/**
 * circle_ids and interests are not table columns.
 */
public class Member extends DibaacheDataBase.DibaacheDBModel<Member> implements Identifiable {

    @SerializedName("gender")
    public Gender gender;
    @SerializedName("mobile_number")
    public String mobileNumber;
    @SerializedName("email")
    public String email;
    /**
     * DBFacade.updateModel saves this image set as its own row before saving the member.
     */
    @SerializedName("images")
    public ImageUrls imageUrls;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("unique_name")
    public String uniqueName;
    @SerializedName("about_me")
    public String aboutMe;
    @SerializedName("member_type")
    public MemberType memberType;
    @SerializedName("url")
    public String url;
    @SerializedName("url_name")
    public String urlName;
    @SerializedName("friends_count")
    public int friendsCount;
    @SerializedName("likes_count")
    public int likesCount;
    @SerializedName("follower_count")
    public int followerCount;
    @SerializedName("posts_count")
    public int postsCount;
    @SerializedName("owning_collections_count")
    public int owningCollectionsCount;
    @SerializedName("following_collections_count")
    public int followingCollectionsCount;
    @SerializedName("friendship_status")
    public FriendshipStatus friendshipStatus;
    /**
     * Comes from the server. DataRepository keeps a separate guest flag in preferences, which
     * syncWithMyInfoResponse sets to false instead of copying this field.
     */
    @SerializedName("is_anonymous")
    public boolean isAnonymous;
    @SerializedName("is_email_verified")
    public boolean isEmailVerified;
    @SerializedName("is_mobile_verified")
    public boolean isMobileVerified;
    @SerializedName("is_password")
    public boolean isPassword;
    @SerializedName("circle_ids")
    public List<Long> circle_ids;
    @SerializedName("interests")
    public List<ImageTag> interests;

    public Member() {
    }

    /**
     * A copy to edit apart from the original; the lists and images stay shared.
     */
    public Member(Member other) {
        id = other.id;
        // Copying jsonContent lets restore rebuild circle_ids and interests from the copy just as
        // from the original.
        jsonContent = other.jsonContent;
        gender = other.gender;
        mobileNumber = other.mobileNumber;
        email = other.email;
        imageUrls = other.imageUrls;
        fullName = other.fullName;
        uniqueName = other.uniqueName;
        aboutMe = other.aboutMe;
        memberType = other.memberType;
        url = other.url;
        urlName = other.urlName;
        friendsCount = other.friendsCount;
        likesCount = other.likesCount;
        followerCount = other.followerCount;
        postsCount = other.postsCount;
        owningCollectionsCount = other.owningCollectionsCount;
        followingCollectionsCount = other.followingCollectionsCount;
        friendshipStatus = other.friendshipStatus;
        isAnonymous = other.isAnonymous;
        isEmailVerified = other.isEmailVerified;
        isMobileVerified = other.isMobileVerified;
        isPassword = other.isPassword;
        // A field added to Member must also be copied here; otherwise the copy leaves it at its
        // default. Because these lists are shared, adding to the copy's list also changes the
        // original's.
        circle_ids = other.circle_ids;
        interests = other.interests;
    }

    @Override
    public String getId() {
        // Turns the numeric id into text, so an id of 7 gives "7".
        return String.valueOf(id);
    }

    @Override
    protected Member getModel() {
        // Passes Member.class to the base class's getModelFromJson so that the rebuilt model is
        // typed as Member.
        return getModelFromJson(Member.class);
    }
}
