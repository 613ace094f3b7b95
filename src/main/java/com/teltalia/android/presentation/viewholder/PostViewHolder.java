/*
 * Fills one feed row from a Post. fill() picks the text or image stats block by post type, looks
 * up the stat views inside that block, and then sets the title, source icon, image, summary,
 * counts and click handlers. Taps on the row, the summary, the collection link and the remove
 * button become bus events that carry the adapter position. All but the remove event also carry
 * the receiverTag given at construction. A tap on the image waits 500 ms to tell a single tap
 * (open the post) from a double tap (toggle the like), using two flags and a Handler that last
 * across rebinds of the holder. Like changes are sent to the network service and shown at once in
 * the Post object and the counter text.
 */
package com.teltalia.android.presentation.viewholder;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltalia.android.R;
import com.teltalia.android.presentation.uievent.CollectionClickedUIEvent;
import com.teltalia.android.presentation.uievent.PostClickedUIEvent;
import com.teltalia.android.presentation.uievent.RemovePostUIEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.ResourceUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.model.ImageUrls;
import data.model.Post;
import data.model.PostType;
import data.model.PrivacyType;

import manager.DataRepository;

public class PostViewHolder extends BaseViewHolder<Post> {
    /**
     * Stats block shown for IMAGE and VIDEO posts. For those types fill() reads the stat views
     * from this block.
     */
    @Bind(R.id.image_post_stats)
    public ViewGroup imagePostStats;
    /**
     * Stats block shown for TEXT posts.
     */
    @Bind(R.id.text_post_stats)
    public ViewGroup textPostStats;

    /**
     * On API 21 and up it clips its children to its outline. This is set once, in the constructor.
     */
    @Bind(R.id.post_layout)
    FrameLayout postLayout;
    @Bind(R.id.post_image)
    public ImageView postImage;
    @Bind(R.id.post_content)
    public TextView postSummary;
    @Bind(R.id.post_title)
    public TextView postName;

    // stats, looked up in fill() from whichever stats layout the post type uses
    public ImageView favoriteBtn;
    public TextView favoriteCount;
    public ImageView commentBtn;
    public TextView commentCount;
    public ImageView repostBtn;
    public TextView repostCount;
    /**
     * Every assignment changes the two flags together to opposite values. So the tap handler's
     * first branch runs exactly when no single-tap timer is pending.
     */
    private boolean isDoubleClick = false;
    private boolean isFirstClick = true;
    /**
     * Runs the single-tap timer; a second tap cancels it.
     */
    private final Handler handler = new Handler();

    /**
     * Copied into each PostClickedUIEvent and CollectionClickedUIEvent. RemovePostUIEvent is built
     * without it.
     */
    public final BaseEvent.ReceiverName receiverTag;

    /**
     * postLayout must already be set when super returns, because the next lines use it.
     */
    public PostViewHolder(View itemView, final BaseEvent.ReceiverName receiverTag) {
        super(itemView);
        this.receiverTag = receiverTag;
        // setClipToOutline exists only from API 21 (Lollipop), so older devices skip the clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postLayout.setClipToOutline(true);
        }
        // A tap on the row opens the post. The image and summary have their own listeners, which
        // take taps on those views instead.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it gives the row's current place in
                // the adapter. It can be NO_POSITION (-1) while a layout pass is pending.
                BusProvider.getBus().post(new PostClickedUIEvent(getAdapterPosition(), receiverTag));
            }
        });
    }

    /**
     * On a reused holder, most steps overwrite what an earlier post left behind: visibility, the
     * source drawable, the summary text and the click listeners.
     */
    @Override
    public void fill(final Post post) {
        try {
            // A null type throws here. The catch at the end absorbs it, and the row keeps whatever
            // the previous bind set.
            switch (post.type) {
                case TEXT:
                    // The stat views are looked up again on each bind because the two stats blocks
                    // share child ids. The fields point into whichever block this post type shows.
                    favoriteBtn = ButterKnife.findById(textPostStats, R.id.fave_icon);
                    favoriteCount = ButterKnife.findById(textPostStats, R.id.fave_num);
                    commentBtn = ButterKnife.findById(textPostStats, R.id.comment_icon);
                    commentCount = ButterKnife.findById(textPostStats, R.id.comment_num);
                    repostBtn = ButterKnife.findById(textPostStats, R.id.repost_icon);
                    repostCount = ButterKnife.findById(textPostStats, R.id.repost_num);
                    postSummary.setVisibility(View.VISIBLE);
                    postImage.setVisibility(View.GONE);
                    postName.setVisibility(View.VISIBLE);
                    imagePostStats.setVisibility(View.GONE);
                    textPostStats.setVisibility(View.VISIBLE);
                    Logger.log(" visibilityLog image = " + imagePostStats.getVisibility() + "  text = " + textPostStats.getVisibility(), 1);
                    break;
                case IMAGE:
                    favoriteBtn = ButterKnife.findById(imagePostStats, R.id.fave_icon);
                    favoriteCount = ButterKnife.findById(imagePostStats, R.id.fave_num);
                    commentBtn = ButterKnife.findById(imagePostStats, R.id.comment_icon);
                    commentCount = ButterKnife.findById(imagePostStats, R.id.comment_num);
                    repostBtn = ButterKnife.findById(imagePostStats, R.id.repost_icon);
                    repostCount = ButterKnife.findById(imagePostStats, R.id.repost_num);
                    // Image posts hide an empty title or summary completely. TEXT posts always
                    // show both.
                    postSummary.setVisibility(TextUtils.isEmpty(post.summary) ? View.GONE : View.VISIBLE);
                    postImage.setVisibility(View.VISIBLE);
                    postName.setVisibility(TextUtils.isEmpty(post.name) ? View.GONE : View.VISIBLE);
                    textPostStats.setVisibility(View.GONE);
                    imagePostStats.setVisibility(View.VISIBLE);
                    break;

                // VIDEO is laid out exactly like IMAGE and uses the image stats block.
                case VIDEO:
                    favoriteBtn = ButterKnife.findById(imagePostStats, R.id.fave_icon);
                    favoriteCount = ButterKnife.findById(imagePostStats, R.id.fave_num);
                    commentBtn = ButterKnife.findById(imagePostStats, R.id.comment_icon);
                    commentCount = ButterKnife.findById(imagePostStats, R.id.comment_num);
                    repostBtn = ButterKnife.findById(imagePostStats, R.id.repost_icon);
                    repostCount = ButterKnife.findById(imagePostStats, R.id.repost_num);
                    postSummary.setVisibility(TextUtils.isEmpty(post.summary) ? View.GONE : View.VISIBLE);
                    postImage.setVisibility(View.VISIBLE);
                    postName.setVisibility(TextUtils.isEmpty(post.name) ? View.GONE : View.VISIBLE);
                    textPostStats.setVisibility(View.GONE);
                    imagePostStats.setVisibility(View.VISIBLE);
                    break;
            }
            // source icon next to the title for imported posts
            if (post.postSource != null) {
                switch (post.postSource) {
                    case FROM_TELEGRAM:
                        // The icon goes in the right-hand slot of the title. A value of 0 leaves
                        // the other three slots without a drawable.
                        postName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.telegram_black, 0);
                        break;
                    case FROM_TWITTER:
                        postName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.twitter_black, 0);
                        break;
                    case FROM_WEB:
                        postName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                }
            } else {
                // Cleared explicitly so that a reused title does not keep the icon of an earlier
                // imported post.
                postName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The selected state mirrors favedByMe. The tap handlers below flip both together.
            favoriteBtn.setSelected(post.favedByMe);
            ViewUtils.setText(postName, post.name);
            ViewUtils.setFont(postName, ResourceUtils.getString(R.string.default_bold_font_path));

            // Loads the MEDIUM post image with corners 0 and 1 rounded by 4 dp. This also runs for
            // TEXT posts, where postImage is hidden.
            ViewUtils.setImage(postImage, post.imageUrls, ImageUrls.ImageType.POST, ImageUrls.ImageSize.MEDIUM, new RoundedTransformationBuilder()
                    .cornerRadiusDp(0, 4)
                    .cornerRadiusDp(1, 4)
                    .build());

            // A TEXT post shows its summary, or else its HTML content. If only contentUrl is
            // known, a fetch is requested and the summary stays empty for this bind.
            if (post.type == PostType.TEXT) {
                // Cleared first so that a reused row never shows the previous post's summary when
                // this post has neither summary nor content.
                ViewUtils.setText(postSummary, null);
                if (!TextUtils.isEmpty(post.summary)) {
                    ViewUtils.setText(postSummary, post.summary);
                } else if (!TextUtils.isEmpty(post.contentUrl)) {
                    if (TextUtils.isEmpty(post.content)) {
                        // The result of this call is not used here. A later fill() made after
                        // post.content is set takes the fromHtml branch instead.
                        DataRepository.getInstance().getPostContent(post.contentUrl, post.id);
                    } else {
                        // Html.fromHtml turns the HTML into styled text, so the markup is rendered
                        // rather than shown as raw tags.
                        ViewUtils.setText(postSummary, Html.fromHtml(post.content));
                    }

                }
            } else {
                ViewUtils.setText(postSummary, post.summary);
            }
            // INVISIBLE, not GONE, keeps the repost slot's space in the layout.
            if (post.privacy == PrivacyType.PRIVATE) {
                repostBtn.setVisibility(View.INVISIBLE);
                repostCount.setVisibility(View.INVISIBLE);
            } else {
                repostBtn.setVisibility(View.VISIBLE);
                repostCount.setVisibility(View.VISIBLE);
                ViewUtils.setText(repostCount, post.repostCount);
            }
            // The like count goes through the like_number format string, while the comment and
            // repost counts are set raw.
            ViewUtils.setText(favoriteCount, ResourceUtils.getStringFormatted(R.string.like_number, post.faveCount));

            ViewUtils.setText(commentCount, post.commentCount);
            // one click sends you to expanded view and double click performs a like
            postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap arms a 500 ms timer. A second tap before it fires cancels it
                    // and resets the flags, and the favourite is toggled instead. Taps at 0 and
                    // 300 ms give one like and no navigation. Taps at 0 and 600 ms give
                    // navigation at 500 ms and arm a new timer.
                    if (!isDoubleClick && isFirstClick) {
                        isDoubleClick = true;
                        isFirstClick = false;
                        // The Handler was created with the no-argument constructor, so the timer
                        // runs on the looper of the thread that built the holder.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Still true unless a second tap has reset the flags. Resetting
                                // the flags here re-arms the first-tap branch before navigating.
                                if (!isFirstClick) {
                                    isDoubleClick = false;
                                    isFirstClick = true;
                                    // The position is read when the timer fires, 500 ms after the
                                    // tap, not when the tap happened.
                                    BusProvider.getBus().post(new PostClickedUIEvent(getAdapterPosition(), receiverTag));
                                }
                            }
                        }, 500L);
                    } else if (!isFirstClick) {
                        // Passing null removes every callback and message on this handler. The
                        // only thing ever posted to it is the single-tap runnable.
                        handler.removeCallbacksAndMessages(null);
                        isDoubleClick = false;
                        isFirstClick = true;
                        // Guests get an error toast. The double tap is still consumed, so no
                        // navigation follows.
                        if (DataRepository.isUserAnonymous()) {
                            Logger.toastError(R.string.error_guest_action);
                        } else {
                            // The local state changes right after the request, without waiting for
                            // its result. Example: with faveCount 10 and favedByMe false, a double
                            // tap calls favePost, sets the count to 11 and selects the button.
                            if (post.favedByMe) {
                                // Unfave sends only the post id, while fave below sends the whole
                                // Post.
                                DibaacheNetService.unfavePost(post.getId());
                                post.faveCount--;
                                ViewUtils.setText(favoriteCount, ResourceUtils.getStringFormatted(R.string.like_number, post.faveCount));
                                post.favedByMe = false;
                                favoriteBtn.setSelected(false);
                            } else {
                                DibaacheNetService.favePost(post);
                                post.favedByMe = true;
                                favoriteBtn.setSelected(true);
                                post.faveCount++;
                                ViewUtils.setText(favoriteCount, ResourceUtils.getStringFormatted(R.string.like_number, post.faveCount));
                            }
                        }
                    }
                }
            });
            // A single tap on the like button toggles the like the same way as a double tap on the
            // image, with no timer.
            favoriteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DataRepository.isUserAnonymous()) {
                        Logger.toastError(R.string.error_guest_action);
                    } else {
                        if (post.favedByMe) {
                            DibaacheNetService.unfavePost(post.getId());
                            post.faveCount--;
                            ViewUtils.setText(favoriteCount, ResourceUtils.getStringFormatted(R.string.like_number, post.faveCount));
                            post.favedByMe = false;
                            favoriteBtn.setSelected(false);
                        } else {
                            DibaacheNetService.favePost(post);
                            post.favedByMe = true;
                            favoriteBtn.setSelected(true);
                            post.faveCount++;
                            ViewUtils.setText(favoriteCount, ResourceUtils.getStringFormatted(R.string.like_number, post.faveCount));
                        }
                    }

                }
            });


        } catch (Exception e) {
            // Any exception during binding is logged and swallowed, so the row keeps whatever was
            // set before the failure.
            Logger.log("dibaacheException in post view holder", 1);
        }
    }

    /**
     * Present only in layouts that contain remove_my_post. The binder looks it up as optional, so
     * this field may be null.
     */
    @Bind(R.id.remove_my_post)
    @Nullable Button removeMyPost;

    /**
     * A tap on the summary sends the same event as a tap on the row.
     */
    @OnClick(R.id.post_content)
    protected void onGoingToPost() {
        BusProvider.getBus().post(new PostClickedUIEvent(getAdapterPosition(), receiverTag));
    }

    /**
     * Bound only when the layout contains post_collection. The event carries the adapter position
     * and receiverTag.
     */
    @Nullable
    @OnClick(R.id.post_collection)
    protected void onGoingToCollection() {
        BusProvider.getBus().post(new CollectionClickedUIEvent(getAdapterPosition(), receiverTag));
    }

    /**
     * RemovePostUIEvent takes only the adapter position, with no receiverTag.
     */
    @Nullable
    @OnClick(R.id.remove_my_post)
    public void onRemovePost() {
        BusProvider.getBus().post(new RemovePostUIEvent(getAdapterPosition()));
    }
}
