/*
 * Sends each of the app's server requests and turns the answer into a bus event. The Api interface
 * declares the endpoints, getApi builds one shared Retrofit client for them, and each public
 * static method enqueues one call whose DibaacheCallback posts the event a screen listens for.
 * Fave results go on the separate sync bus. A shared interceptor stamps every request with the
 * stored token or guest key, and a callback executor brings every answer to the main thread. A few
 * answers also write to DibaachePreferences: three sign-in calls store the auth token, and
 * saveInterests stores a guest key, and later requests then send it.
 */
package data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.uievent.AfterVerifyResponse;
import com.teltalia.android.presentation.uievent.FailedFollowUnfollowCollectionEvent;
import com.teltalia.android.presentation.uievent.GoogleLoginSucceedEvent;
import com.teltalia.android.presentation.uievent.SearchResponseEvent;
import com.teltalia.android.presentation.uievent.UniqueNameEvent;
import com.teltalia.android.presentation.uievent.UpdateNewPostDialogEvent;
import com.teltalia.android.presentation.uievent.sync.PostActionSyncEvent;
import com.teltalia.android.presentation.view.activity.SettingActivity;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.ConstantsUtils;
import com.teltalia.android.utils.DeviceInfoUtils;
import com.teltalia.android.utils.DibaachePreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import data.DibaacheCallback.DibaacheResponse;
import data.database.DibaacheDataBase;
import data.event.AnswerFriendRequestResponse;
import data.event.AutoCompleteEvent;
import data.event.BaseEvent;
import data.event.ChangeEmailEvent;
import data.event.CheckUserSubEvent;
import data.event.CollectionReceivedEvent;
import data.event.CollectionUpdatedEvent;
import data.event.CollectionsReceivedEvent;
import data.event.CommentsReceivedEvent;
import data.event.FilterResourceEvent;
import data.event.InterestsReceivedEvent;
import data.event.LoginFailedEvent;
import data.event.LoginRegisterResponse;
import data.event.ModelDeletedEvent;
import data.event.MyFriendshipRequestsEvent;
import data.event.PostReceivedEvent;
import data.event.PostsReceivedEvent;
import data.event.ProfileSettingReceivedEvent;
import data.event.RegisterResponseEvent;
import data.event.RelatedPostsReceivedEvent;
import data.event.ServerResponseEvent;
import data.event.SuggestedWebpagePostReceived;
import data.event.UndoFavePostEvent;
import data.event.UndoUnfavePostEvent;
import data.event.UpdateAPKEvent;
import data.event.UpdateRepostCollectionListEvent;
import data.event.UploadProfilePicEvent;
import data.event.UserInterestsReceivedEvent;
import data.event.VerificationRequestResponse;
import data.model.Circle;
import data.model.Collection;
import data.model.Comment;
import data.model.FilterResource;
import data.model.FriendRequestAnswer;
import data.model.ImageTag;
import data.model.InvitationNotif;
import data.model.LoginFromGoogle;
import data.model.LoginRegister;
import data.model.Member;
import data.model.Post;
import data.model.PostList;
import data.model.PostType;
import data.model.PrivacyType;
import data.model.SuggestedWebPagePost;
import data.model.Topic;
import data.model.UpdateAPK;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's requests to its server. Each call answers later on the bus with the event its screen
 * waits for. The server's address is the setting R.string.server_base_url; the signed-in member's
 * token goes in the Authorization header of every request.
 */
public class DibaacheNetService {

    /**
     * Built lazily by getApi and then shared by every request, together with its client and
     * interceptor.
     */
    private static Api api;

    public interface Api {
        @GET("subscription")
        Call<DibaacheResponse<LoginRegister>> checkUserSub(@Query("mobile") String mobile);

        @FormUrlEncoded
        @POST("verification")
        Call<DibaacheResponse<Object>> requestVerificationCode(@Field("email_or_phone") String emailOrPhone,
                                                                @Field("forget_password") boolean forgetPassword);

        @FormUrlEncoded
        @POST("verification/check")
        Call<DibaacheResponse<Object>> verifyUser(@Field("code") String code, @Field("email_or_phone") String emailOrPhone);

        @FormUrlEncoded
        @POST("register")
        Call<DibaacheResponse<LoginRegister>> register(@Field("mobile") String mobile, @Field("code") String code,
                                                       @Field("vas") boolean viaVasPurchase);

        @FormUrlEncoded
        @POST("login/google")
        Call<DibaacheResponse<LoginFromGoogle>> loginByGoogle(@Field("id_token") String idToken);

        @FormUrlEncoded
        @POST("password")
        Call<DibaacheResponse<Object>> resetPassword(@Field("password") String password,
                                                     @Field("email_or_phone") String emailOrPhone);

        @GET("me")
        Call<DibaacheResponse<Member>> getMyInfo();

        @FormUrlEncoded
        @PUT("me")
        Call<DibaacheResponse<Member>> updateProfileSetting(@Field("setting") SettingActivity.SettingType type,
                                                            @Field("value") String value);

        @GET("circles")
        Call<DibaacheResponse<List<Circle>>> getCircles();

        @GET("members/{id}/collections")
        Call<DibaacheResponse<List<Collection>>> getMemberCollections(@Path("id") String memberId, @Query("bookmark") String bookmark,
                                                                      @Query("privacy") PrivacyType privacy);

        @Multipart
        @POST("members/{id}/collections")
        Call<DibaacheResponse<Collection>> createCollection(@Path("id") String memberId, @Part("collection") Collection collection,
                                                            @Part MultipartBody.Part cover);

        @POST("collections/{id}/follow")
        Call<DibaacheResponse<Collection>> followCollection(@Path("id") String collectionId);

        @DELETE("collections/{id}/follow")
        Call<DibaacheResponse<Collection>> unfollowCollection(@Path("id") String collectionId);

        @GET("collections/followed")
        Call<DibaacheResponse<List<Collection>>> getMyFollowedCollections(@Query("bookmark") String bookmark);

        @GET("collections/suggested")
        Call<DibaacheResponse<List<Collection>>> getSuggestionCollections();

        @POST("posts/{id}/fave")
        Call<DibaacheResponse<Post>> favePost(@Path("id") String postId);

        @DELETE("posts/{id}/fave")
        Call<DibaacheResponse<Post>> unfavePost(@Path("id") String postId);

        @GET("dashboard")
        Call<DibaacheResponse<PostList>> getSuggestions(@Query("bookmark") String bookmark);

        @GET("posts/search")
        Call<DibaacheResponse<PostList>> searchPosts(@Query("q") String query, @Query("bookmark") String bookmark,
                                                     @Query("sort") ConstantsUtils.BROWSE_TYPES browseType,
                                                     @Query("resource") long resourceId);

        @GET
        Call<DibaacheResponse<String>> getPostContent(@Url String contentUrl);

        @GET("resources")
        Call<DibaacheResponse<List<FilterResource>>> getResourceFilters();

        @GET("autocomplete")
        Call<DibaacheResponse<List<String>>> getAutoCompleteList(@Query("q") String prefix);

        @GET("topics")
        Call<DibaacheResponse<List<Topic>>> getTopics();

        @GET("topics")
        Call<DibaacheResponse<List<ImageTag>>> getBrowseTopics();

        @GET("members/search")
        Call<DibaacheResponse<List<Member>>> searchMembersWithQuery(@Query("q") String query, @Query("bookmark") String bookmark);

        @GET("collections/search")
        Call<DibaacheResponse<List<Collection>>> searchCollectionsWithQuery(@Query("q") String query,
                                                                            @Query("bookmark") String bookmark);

        @FormUrlEncoded
        @POST("members/{id}/friend-request")
        Call<DibaacheResponse<Member>> friendRequest(@Path("id") String memberId, @Field("circle") long circleId);

        @FormUrlEncoded
        @POST("members/{id}/friend-answer")
        Call<DibaacheResponse<Member>> answerFriendRequest(@Path("id") long memberId, @Field("answer") String answer,
                                                           @Field("circle") long circleId);

        @FormUrlEncoded
        @PUT("members/{id}/circles")
        Call<DibaacheResponse<Member>> setFriendCircles(@Path("id") String memberId, @Field("ids") String circleIds);

        @DELETE("members/{id}/friend")
        Call<DibaacheResponse<Member>> removeFriend(@Path("id") String memberId);

        @GET("webpage")
        Call<DibaacheResponse<SuggestedWebPagePost>> getWebsiteInfo(@Query("url") String url, @Query("type") PostType type);

        @GET("collections/{id}")
        Call<DibaacheResponse<Collection>> getCollection(@Path("id") String collectionId);

        @GET("collections/{id}/posts")
        Call<DibaacheResponse<PostList>> getCollectionPosts(@Path("id") String collectionId, @Query("bookmark") String bookmark);

        @DELETE("posts/{id}")
        Call<DibaacheResponse<Post>> deletePost(@Path("id") String postId);

        @GET("interests")
        Call<DibaacheResponse<List<ImageTag>>> getInterests();

        @FormUrlEncoded
        @POST("interests")
        Call<DibaacheResponse<List<ImageTag>>> saveInterests(@Field("ids") String interestIds);

        @FormUrlEncoded
        @POST("account")
        Call<DibaacheResponse<LoginRegister>> registerAccount(@Field("email_or_phone") String emailOrPhone,
                                                              @Field("password") String password);

        @GET("posts/{id}")
        Call<DibaacheResponse<Post>> getPost(@Path("id") String postId);

        @GET("posts/{id}/related")
        Call<DibaacheResponse<List<Post>>> getRelatedPosts(@Path("id") String postId, @Query("bookmark") String bookmark);

        @GET("posts/{id}/comments")
        Call<DibaacheResponse<List<Comment>>> getComments(@Path("id") String postId, @Query("bookmark") String bookmark);

        @GET("posts")
        Call<DibaacheResponse<PostList>> getPosts(@Query("topic") String topicId, @Query("bookmark") String bookmark);

        @GET("version")
        Call<DibaacheResponse<UpdateAPK>> getLatestVersion();

        @GET("friend-requests")
        Call<DibaacheResponse<List<InvitationNotif>>> getMyFriendshipRequests(@Query("bookmark") String bookmark);

        @Multipart
        @PUT("me/picture")
        Call<DibaacheResponse<Member>> uploadProfilePicture(@Part MultipartBody.Part picture);

        @FormUrlEncoded
        @PUT("password")
        Call<DibaacheResponse<Object>> changePassword(@Field("old_password") String oldPassword, @Field("password") String password);

        @FormUrlEncoded
        @POST("collections/{id}/posts")
        Call<DibaacheResponse<Post>> createPost(@Path("id") String collectionId, @Field("type") PostType type,
                                                @Field("title") String name, @Field("caption") String summary,
                                                @Field("tags") String tags, @Field("content") String content,
                                                @Field("original_webpage") String siteAddress,
                                                @Field("image_url") String imageAddress, @Field("video_url") String videoAddress);
    }

    /**
     * Synchronized so that two threads calling first cannot build two clients. It needs the
     * application context to read the base URL, so it works only once the application exists.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // newBuilder starts from the outgoing request, so path, query and body stay
                    // unchanged and only the header is added.
                    Request.Builder request = chain.request().newBuilder();
                    // Read again for every request, so a token saved after sign-in applies to the
                    // next call without rebuilding the client.
                    String token = DibaachePreferences.getAuthToken();
                    if (!token.isEmpty()) {
                        // header() replaces any Authorization header already present. A member's
                        // token takes precedence over the guest key; with neither, the request
                        // goes out without the header.
                        request.header("Authorization", token);
                    } else if (!DibaachePreferences.getKeyGuestHashKey().isEmpty()) {
                        // A guest is known to the server only by the key it handed out.
                        request.header("Authorization", DibaachePreferences.getKeyGuestHashKey());
                    }
                    return chain.proceed(request.build());
                }
            }).build();
            // Answers reach the screens on the main thread, as Retrofit does by itself on a device.
            final Handler main = new Handler(Looper.getMainLooper());
            // Built only once, so the base URL read here is fixed for the life of the process.
            api = new Retrofit.Builder()
                    .baseUrl(DibaacheApplication.getAppContext().getString(R.string.server_base_url))
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Every Retrofit callback becomes a message on the main looper, so the
                            // callbacks below may post to the UI bus directly.
                            main.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(DibaacheDataBase.getGson()))
                    .build().create(Api.class);
        }
        return api;
    }

    /**
     * Nothing here needs the screen: every answer goes out on the bus.
     */
    public static void setActivity(Activity activity) {
    }

    /**
     * Wraps JPEG bytes as a form-data file part named after the field: "cover" gives a part cover
     * with file name cover.jpg and type image/jpeg.
     */
    private static MultipartBody.Part jpegPart(String name, byte[] jpeg) {
        return MultipartBody.Part.createFormData(name, name + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg));
    }

    private static void post(Object event) {
        // Every event except fave results goes on the main bus.
        BusProvider.getBus().post(event);
    }

    public static void checkUserSub(String mobile) {
        getApi().checkUserSub(mobile).enqueue(new DibaacheCallback<DibaacheResponse<LoginRegister>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<LoginRegister> response, Response r) {
                // On success data is read directly, and the third argument marks the request as
                // succeeded.
                post(new CheckUserSubEvent(response.data.isVAS, response.code, true));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<LoginRegister> response) {
                // An error answer may carry no data, so isVAS is then taken as false.
                post(new CheckUserSubEvent(response.data != null && response.data.isVAS, response.code, false));
                return true;
            }
        });
    }

    public static void requestVerificationCode(final String emailOrPhone, boolean forgetPassword) {
        getApi().requestVerificationCode(emailOrPhone, forgetPassword).enqueue(new DibaacheCallback<DibaacheResponse<Object>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Object> response, Response r) {
                // A value without "@" is reported as a phone number, and one with "@" as an
                // e-mail. The value goes back so the next screen knows where the code was sent.
                post(new VerificationRequestResponse(true, !emailOrPhone.contains("@"), emailOrPhone));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Object> response) {
                VerificationRequestResponse event = new VerificationRequestResponse(false, response.code);
                // The server's message goes along so the screen can show why the request was
                // refused.
                event.errorExplanation = response.message;
                post(event);
                return true;
            }
        });
    }

    public static void verifyUser(String code, String emailOrPhone) {
        getApi().verifyUser(code, emailOrPhone).enqueue(new DibaacheCallback<DibaacheResponse<Object>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Object> response, Response r) {
                post(new VerificationRequestResponse(true));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Object> response) {
                post(new VerificationRequestResponse(false, response.code));
                return true;
            }
        });
    }

    /**
     * Signs in with a mobile number and the code sent to it; the server refuses numbers that are
     * not subscribed. On success the token is kept for the following requests.
     */
    public static void register(String mobile, String code, boolean viaVasPurchase) {
        getApi().register(mobile, code, viaVasPurchase).enqueue(new DibaacheCallback<DibaacheResponse<LoginRegister>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<LoginRegister> response, Response r) {
                // The token is stored before the event is posted, so requests made by listeners
                // already carry it.
                DibaachePreferences.putAuthToken(response.data.authToken);
                post(new LoginRegisterResponse(response.code, true, response.data));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<LoginRegister> response) {
                post(new LoginRegisterResponse(response.code, false, response.data));
                return true;
            }
        });
    }

    public static void loginByGoogle(String idToken) {
        getApi().loginByGoogle(idToken).enqueue(new DibaacheCallback<DibaacheResponse<LoginFromGoogle>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<LoginFromGoogle> response, Response r) {
                // This answer's token is in accessToken, not authToken; it is stored before the
                // event, as in register, and the sign-in is marked as made with Google.
                DibaachePreferences.putAuthToken(response.data.accessToken);
                DibaachePreferences.putLoginFromGoogle();
                GoogleLoginSucceedEvent event = new GoogleLoginSucceedEvent();
                // The server's shouldSetInterest is passed on as firstLoginDoneByGoogle.
                event.firstLoginDoneByGoogle = response.data.shouldSetInterest;
                post(event);
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<LoginFromGoogle> response) {
                // Only the server's code is passed on; the second argument is left null.
                post(new LoginFailedEvent(response.code, null));
                return true;
            }
        });
    }

    public static void resetPassword(String newPassword, String emailOrPhone) {
        // Success and failure are both reported through ServerResponseEvent.
        getApi().resetPassword(newPassword, emailOrPhone).enqueue(serverResponseCallback());
    }

    /**
     * For the screens that need only to know how the request went: ServerResponseEvent with the
     * server's code.
     */
    private static DibaacheCallback<DibaacheResponse<Object>> serverResponseCallback() {
        // A new callback for each call, so calls never share state.
        return new DibaacheCallback<DibaacheResponse<Object>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Object> response, Response r) {
                post(new ServerResponseEvent(true, null, response.code));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Object> response) {
                post(new ServerResponseEvent(false, null, response.code));
                return true;
            }
        };
    }

    public static void getProfileSettings() {
        getApi().getMyInfo().enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            // Only success is handled here; a failure gets whatever DibaacheCallback does by
            // default.
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                post(new ProfileSettingReceivedEvent(response.data));
            }
        });
    }

    /**
     * Sends the one field the setting type names. An e-mail change answers ChangeEmailEvent; the
     * others answer AfterVerifyResponse, and a refused name UniqueNameEvent.
     */
    public static void updateProfileSetting(final Member changed, final SettingActivity.SettingType type) {
        // Picks the one value to send: FullName sends uniqueName, EMAIL sends email, PHONE sends
        // mobileNumber, and any other type sends aboutMe. With PHONE only changed.mobileNumber
        // reaches the server.
        String value = type == SettingActivity.SettingType.FullName ? changed.uniqueName
                : type == SettingActivity.SettingType.EMAIL ? changed.email
                : type == SettingActivity.SettingType.PHONE ? changed.mobileNumber : changed.aboutMe;
        getApi().updateProfileSetting(type, value).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                // For an e-mail change the event carries the address the server saved.
                post(type == SettingActivity.SettingType.EMAIL ? new ChangeEmailEvent(response.data.email, true, response.code)
                        : new AfterVerifyResponse());
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Member> response) {
                // On failure an e-mail change reports the address that was tried, a FullName
                // change reports UniqueNameEvent, and any other type posts nothing.
                if (type == SettingActivity.SettingType.EMAIL) {
                    post(new ChangeEmailEvent(changed.email, false, response.code));
                } else if (type == SettingActivity.SettingType.FullName) {
                    post(new UniqueNameEvent(false, response.code));
                }
                return true;
            }
        });
    }

    public static void getMemberCollections(String memberId, String bookmark, final PrivacyType privacyType) {
        getApi().getMemberCollections(memberId, bookmark, privacyType).enqueue(new DibaacheCallback<DibaacheResponse<List<Collection>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Collection>> response, Response r) {
                // The receiver is always MyProfileFragment, and the privacy type is echoed back so
                // the receiver can tell which list the page belongs to.
                post(new CollectionsReceivedEvent(response.data, response.bookmark, BaseEvent.ReceiverName.MyProfileFragment, privacyType));
            }
        });
    }

    public static void createCollection(String memberId, Collection collection, Bitmap cover) {
        MultipartBody.Part coverPart = null;
        if (cover != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Compressed in memory to JPEG at quality 90; without a cover coverPart stays null and
            // no part is sent.
            cover.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            coverPart = jpegPart("cover", jpeg.toByteArray());
        }
        getApi().createCollection(memberId, collection, coverPart).enqueue(new DibaacheCallback<DibaacheResponse<Collection>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Collection> response, Response r) {
                post(new UpdateRepostCollectionListEvent(response.data));
            }
        });
    }

    public static void followCollection(String collectionId) {
        getApi().followCollection(collectionId).enqueue(followCallback(true));
    }

    public static void unfollowCollection(String collectionId) {
        getApi().unfollowCollection(collectionId).enqueue(followCallback(false));
    }

    /**
     * The follow flag goes with a failure, so the screen can undo the right action; success sends
     * the server's updated collection.
     */
    private static DibaacheCallback<DibaacheResponse<Collection>> followCallback(final boolean follow) {
        return new DibaacheCallback<DibaacheResponse<Collection>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Collection> response, Response r) {
                post(new CollectionUpdatedEvent(response.data));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Collection> response) {
                post(new FailedFollowUnfollowCollectionEvent(follow));
                return true;
            }
        };
    }

    public static void favePost(Post post) {
        // favePost takes the post and sends its id, while unfavePost takes the id directly.
        getApi().favePost(post.getId()).enqueue(faveCallback(new UndoFavePostEvent()));
    }

    public static void unfavePost(String postId) {
        getApi().unfavePost(postId).enqueue(faveCallback(new UndoUnfavePostEvent()));
    }

    /**
     * The server's copy of the post goes to every list on the sync bus; a refusal undoes the
     * change the screen already made.
     */
    private static DibaacheCallback<DibaacheResponse<Post>> faveCallback(final Object undo) {
        // The undo event is made when the call is issued and posted only if the server refuses.
        return new DibaacheCallback<DibaacheResponse<Post>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Post> response, Response r) {
                // Success goes on the sync bus, not the main bus, so every list showing the post
                // can replace it with the server's copy.
                BusProvider.getSyncUIBus().post(new PostActionSyncEvent(response.data));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Post> response) {
                post(undo);
                return true;
            }
        };
    }

    public static void searchPosts(final String query, String bookmark, ConstantsUtils.BROWSE_TYPES browseType, long resourceId,
                                   final BaseEvent.ReceiverName receiverName) {
        // The query is echoed in the event so the receiver can drop answers to an older query.
        getApi().searchPosts(query, bookmark, browseType, resourceId).enqueue(new DibaacheCallback<DibaacheResponse<PostList>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<PostList> response, Response r) {
                post(new PostsReceivedEvent(response.data, response.bookmark, receiverName, query));
            }
        });
    }

    public static void getResourceFilters(final BaseEvent.ReceiverName receiverName) {
        getApi().getResourceFilters().enqueue(new DibaacheCallback<DibaacheResponse<List<FilterResource>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<FilterResource>> response, Response r) {
                // receiverName is passed through unchanged so that only the asking screen takes
                // the answer.
                post(new FilterResourceEvent(response.data, receiverName));
            }
        });
    }

    public static void getAutoCompleteList(String prefix, final BaseEvent.ReceiverName receiverName) {
        getApi().getAutoCompleteList(prefix).enqueue(new DibaacheCallback<DibaacheResponse<List<String>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<String>> response, Response r) {
                post(new AutoCompleteEvent(response.data, receiverName));
            }
        });
    }

    public static void searchMembersWithQuery(String query, String bookmark) {
        getApi().searchMembersWithQuery(query, bookmark).enqueue(searchCallback("member"));
    }

    public static void searchCollectionsWithQuery(String query, String bookmark) {
        getApi().searchCollectionsWithQuery(query, bookmark).enqueue(searchCallback("collection"));
    }

    /**
     * The category string labels the results, "member" or "collection", in one shared
     * SearchResponseEvent type.
     */
    private static <T> DibaacheCallback<DibaacheResponse<List<T>>> searchCallback(final String category) {
        return new DibaacheCallback<DibaacheResponse<List<T>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<T>> response, Response r) {
                post(new SearchResponseEvent(response.data, response.bookmark, category));
            }
        };
    }

    public static void friendRequest(String memberId, long circleId) {
        getApi().friendRequest(memberId, circleId).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                // Only the server's code is reported.
                post(new FriendRequestSentEvent(response.code));
            }
        });
    }

    public static void answerFriendRequest(long memberId, final FriendRequestAnswer answer, long circleId) {
        // The answer is sent as its getAnswer() text, and the event carries the answer object
        // itself, on success or failure.
        getApi().answerFriendRequest(memberId, answer.getAnswer(), circleId).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                post(new AnswerFriendRequestResponse(true, answer));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Member> response) {
                post(new AnswerFriendRequestResponse(false, answer));
                return true;
            }
        });
    }

    /**
     * The circles I keep a friend in; the screens show the choice without waiting for the answer.
     */
    public static void setFriendCircles(String memberId, List<Long> circleIds) {
        // TextUtils.join turns [3, 7] into "3,7", and an empty list into an empty string. The
        // answer is ignored on success.
        getApi().setFriendCircles(memberId, TextUtils.join(",", circleIds)).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
            }
        });
    }

    public static void removeFriend(String memberId) {
        getApi().removeFriend(memberId).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                // Only the server's code is reported.
                post(new FriendRemovedEvent(response.code));
            }
        });
    }

    public static void getWebsiteInfo(String url, PostType type, final BaseEvent.ReceiverName receiverName) {
        getApi().getWebsiteInfo(url, type).enqueue(new DibaacheCallback<DibaacheResponse<SuggestedWebPagePost>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<SuggestedWebPagePost> response, Response r) {
                // The page data the server read from the address goes to the screen that asked.
                post(new SuggestedWebpagePostReceived(response.data, receiverName));
            }
        });
    }

    /**
     * The friend requests sent to me and not answered yet, a page per bookmark.
     */
    public static void getMyFriendshipRequests(String bookmark) {
        getApi().getMyFriendshipRequests(bookmark).enqueue(new DibaacheCallback<DibaacheResponse<List<InvitationNotif>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<InvitationNotif>> response, Response r) {
                // The next bookmark goes with the page, for the following call.
                post(new MyFriendshipRequestsEvent(response.data, response.bookmark));
            }
        });
    }

    /**
     * A JPEG becomes my profile picture.
     */
    public static void uploadProfilePicture(byte[] jpeg) {
        // The bytes are sent as they are, as a part named picture with file name picture.jpg.
        getApi().uploadProfilePicture(jpegPart("picture", jpeg)).enqueue(new DibaacheCallback<DibaacheResponse<Member>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Member> response, Response r) {
                post(new UploadProfilePicEvent());
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<Member> response) {
                // A failure is reported as a failed ServerResponseEvent with the server's code.
                post(new ServerResponseEvent(false, null, response.code));
                return true;
            }
        });
    }

    /**
     * The current password is checked only when I have one.
     */
    public static void changePassword(String oldPassword, String newPassword) {
        // Answered like resetPassword, through ServerResponseEvent.
        getApi().changePassword(oldPassword, newPassword).enqueue(serverResponseCallback());
    }

    /**
     * A post in one of my collections, made from a web page when one is given; the made post comes
     * back to the new-post dialog.
     */
    public static void createPost(String collectionId, PostType type, String name, String summary, List<String> tags,
                                  SuggestedWebPagePost from) {
        // Tags are joined with commas, so ["news", "tech"] gives "news,tech". With no source page
        // all four web fields are null and are left out of the form.
        getApi().createPost(collectionId, type, name, summary, TextUtils.join(",", tags),
                from == null ? null : from.content, from == null ? null : from.siteAddress,
                from == null ? null : from.imageAddress, from == null ? null : from.videoAddress)
                .enqueue(new DibaacheCallback<DibaacheResponse<Post>>() {
                    @Override
                    public void dibaacheSuccess(DibaacheResponse<Post> response, Response r) {
                        post(new UpdateNewPostDialogEvent(response.data));
                    }

                    @Override
                    public boolean dibaacheError(DibaacheResponse<Post> response) {
                        // A failure is reported as a failed ServerResponseEvent, not to the
                        // dialog.
                        post(new ServerResponseEvent(false, null, response.code));
                        return true;
                    }
                });
    }

    /**
     * Creates the account of a checked e-mail address or phone number, with its password. On
     * success the token is kept for the following requests.
     */
    public static void registerAccount(String emailOrPhone, String password) {
        getApi().registerAccount(emailOrPhone, password).enqueue(new DibaacheCallback<DibaacheResponse<LoginRegister>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<LoginRegister> response, Response r) {
                // The token is stored before the event, so listeners' next requests carry it.
                DibaachePreferences.putAuthToken(response.data.authToken);
                post(new RegisterResponseEvent(true));
            }

            @Override
            public boolean dibaacheError(DibaacheResponse<LoginRegister> response) {
                post(new RegisterResponseEvent(false, response.code));
                return true;
            }
        });
    }

    public static void getPost(String postId) {
        getApi().getPost(postId).enqueue(new DibaacheCallback<DibaacheResponse<Post>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Post> response, Response r) {
                // The server's post goes out with no receiver name.
                post(new PostReceivedEvent(response.data));
            }
        });
    }

    public static void getRelatedPosts(String postId, String bookmark) {
        getApi().getRelatedPosts(postId, bookmark).enqueue(new DibaacheCallback<DibaacheResponse<List<Post>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Post>> response, Response r) {
                // The receiver is left null.
                post(new RelatedPostsReceivedEvent(response.data, response.bookmark, null));
            }
        });
    }

    public static void getComments(String postId, String bookmark) {
        getApi().getComments(postId, bookmark).enqueue(new DibaacheCallback<DibaacheResponse<List<Comment>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<Comment>> response, Response r) {
                post(new CommentsReceivedEvent(response.data, response.bookmark));
            }
        });
    }

    /**
     * A topic's posts, or with no topic the posts to explore, a page after the bookmark.
     */
    public static void getPosts(String topicId, String bookmark, final BaseEvent.ReceiverName receiverName, final int requestId) {
        getApi().getPosts(topicId, bookmark).enqueue(new DibaacheCallback<DibaacheResponse<PostList>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<PostList> response, Response r) {
                // requestId is echoed so the caller can match this page to its request.
                post(new PostsReceivedEvent(response.data, response.bookmark, receiverName, requestId));
            }
        });
    }

    /**
     * The newest version in each store, with the version running here.
     */
    public static void checkForUpdate() {
        getApi().getLatestVersion().enqueue(new DibaacheCallback<DibaacheResponse<UpdateAPK>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<UpdateAPK> response, Response r) {
                // The running version code goes along, so the receiver can compare it with the
                // newest one.
                post(new UpdateAPKEvent(response.data, true, DeviceInfoUtils.CLIENT_VERSION_CODE));
            }
        });
    }

    /**
     * Posts search as the search screen's posts tab shows them: one list, newest first.
     */
    public static void searchPostsWithQuery(String query, String bookmark) {
        // Always sorts by newest with resource 0. The PostList is flattened with all() into the
        // one list that the posts tab shows.
        getApi().searchPosts(query, bookmark, ConstantsUtils.BROWSE_TYPES.newest, 0).enqueue(new DibaacheCallback<DibaacheResponse<PostList>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<PostList> response, Response r) {
                post(new SearchResponseEvent(response.data.all(), response.bookmark, "post"));
            }
        });
    }

    public static void getCollection(String collectionId) {
        getApi().getCollection(collectionId).enqueue(new DibaacheCallback<DibaacheResponse<Collection>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Collection> response, Response r) {
                post(new CollectionReceivedEvent(response.data));
            }
        });
    }

    /**
     * A page of the collection's posts, answered with the collection page's request id.
     */
    public static void getCollectionPosts(String collectionId, String bookmark) {
        getApi().getCollectionPosts(collectionId, bookmark).enqueue(new DibaacheCallback<DibaacheResponse<PostList>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<PostList> response, Response r) {
                // There is no receiver name; REQUEST_COLLECTION tells the collection page that the
                // answer is its own.
                post(new PostsReceivedEvent(response.data, response.bookmark, null, PageChanger.REQUEST_COLLECTION));
            }
        });
    }

    public static void deletePost(Post post) {
        // The post is sent by its id.
        getApi().deletePost(post.getId()).enqueue(new DibaacheCallback<DibaacheResponse<Post>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<Post> response, Response r) {
                // The event carries the server's copy of the deleted post.
                post(new ModelDeletedEvent(response.data));
            }
        });
    }

    /**
     * Every interest, each marked followedByMe when the member or guest chose it.
     */
    public static void getInterests() {
        getApi().getInterests().enqueue(new DibaacheCallback<DibaacheResponse<List<ImageTag>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<ImageTag>> response, Response r) {
                // The whole list goes out, chosen or not.
                post(new InterestsReceivedEvent(response.data));
            }
        });
    }

    /**
     * Keeps the chosen interests on the server. A guest gets a key for them, kept as the guest's
     * hash key.
     */
    public static void saveInterests(List<ImageTag> interests) {
        // Builds a comma list with no leading comma: ids 4, 9 and 12 give "4,9,12", and an empty
        // list sends an empty string.
        StringBuilder ids = new StringBuilder();
        for (ImageTag interest : interests) {
            ids.append(ids.length() == 0 ? "" : ",").append(interest.id);
        }
        getApi().saveInterests(ids.toString()).enqueue(new DibaacheCallback<DibaacheResponse<List<ImageTag>>>() {
            @Override
            public void dibaacheSuccess(DibaacheResponse<List<ImageTag>> response, Response r) {
                // A non-null Authorization in the answer is a key the server handed out. Once
                // stored, the interceptor sends it on later requests whenever there is no auth
                // token.
                if (response.Authorization != null) {
                    DibaachePreferences.putGuestHashKey(response.Authorization);
                }
                // The saved interests go to the SelectInterest receiver.
                post(new UserInterestsReceivedEvent(response.data, BaseEvent.ReceiverName.SelectInterest));
            }
        });
    }
}
