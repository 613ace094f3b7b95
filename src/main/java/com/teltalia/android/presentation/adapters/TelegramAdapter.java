/*
 * Binds Post items to card-style rows with a title, a caption, a collection header and a date, and
 * turns a tap on a row into a PostClickEvent on the shared bus. singleType is fixed at
 * construction and makes each holder stretch its item layout to full width when the holder is
 * created. Each fill picks an advertisement layout, which reports impressions through connection
 * and an optional per-holder WebView, or a regular layout. For text posts the caption comes from
 * summary or from already loaded HTML content; otherwise it stays empty while
 * DataRepository.getPostContent is called with the post's contentUrl and id.
 */
package com.teltalia.android.presentation.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.teltalia.android.R;
import com.teltalia.android.presentation.DibaacheApplication;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.uievent.PostClickEvent;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.utils.BusProvider;
import com.teltalia.android.utils.Logger;
import com.teltalia.android.utils.TimeUtils;

import data.event.BaseEvent;
import data.model.ImageUrls;
import data.model.Post;
import data.model.PostType;

import de.hdodenhof.circleimageview.CircleImageView;

import manager.DataRepository;

public class TelegramAdapter extends RecyclerViewAdapter<Post, TelegramAdapter.TelegramItemsViewHolder> {
    /**
     * Set once in the constructor and read only when a holder is created.
     */
    private boolean singleType;

    /**
     * Every PostClickEvent from this adapter's rows carries receiverName, and singleType decides
     * whether rows fill the list's width.
     */
    public TelegramAdapter(Context context, int itemLayoutId, BaseEvent.ReceiverName receiverName, boolean singleType) {
        super(context, itemLayoutId);
        this.receiverName = receiverName;
        this.singleType = singleType;
    }

    /**
     * viewType is ignored, so every row gets the same holder type.
     */
    @Override
    protected TelegramItemsViewHolder getProperViewHolder(View view, int viewType) {
        return new TelegramItemsViewHolder(view);
    }

    public class TelegramItemsViewHolder extends BaseViewHolder<Post> {
        @Bind(R.id.item_layout) RelativeLayout itemLayout;
        @Bind(R.id.post_image) SimpleDraweeView postImageView;
        @Bind(R.id.collection_image) CircleImageView collectionImageView;
        @Bind(R.id.collection_name) TextView collectionName;
        @Bind(R.id.post_title) TextView postTitle;
        @Bind(R.id.post_caption) TextView postCaption;
        @Bind(R.id.date_text_view) TextView dateTextView;
        @Bind(R.id.collection_layout) LinearLayout collectionLayout;
        @Bind(R.id.bottom_layout) RelativeLayout bottomLayout;

        /**
         * Loads the ads' script trackers: one per row, made for the first tracker it loads.
         */
        WebView wb;

        /**
         * The width change happens once per holder at creation, not per fill, so it holds for
         * every post the holder shows later. itemLayout must already be bound when super(view)
         * returns, and its params must be RecyclerView.LayoutParams, or this throws.
         */
        public TelegramItemsViewHolder(View view) {
            super(view);
            // In single type mode each item takes the full width
            if (singleType) {
               // Only the width changes, to MATCH_PARENT; the other params stay. The params are
               // then applied and a new layout pass is requested.
               RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                itemLayout.setLayoutParams(params);
                itemLayout.requestLayout();
            }
        }

        @Override
        public void fill(final Post post) {
            // Unlike the small row, an ad here puts name alone in the title and "name - summary"
            // in the caption, for example "Shop" and "Shop - Sale", and the whole bottomLayout is
            // hidden. This branch has no try, so its exceptions reach the caller.
            if (post.isAdvertise) {
                ViewUtils.setText(postTitle, post.name);
                ViewUtils.setText(postCaption, post.name + " - " + post.summary);
                collectionLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                // The corner radius is in pixels and matches the regular post image below. The
                // hierarchy is rebuilt on each fill.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
                // Shown again after a text post; hidden for an ad without an image.
                postImageView.setVisibility(post.adImageUrl != null ? View.VISIBLE : View.GONE);
                if (post.adImageUrl != null) {
                    Uri uri = Uri.parse(post.adImageUrl);
                    postImageView.setImageURI(uri);
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(itemView.getResources())
                            .setRoundingParams(roundingParams)
                            .build();
                    postImageView.setHierarchy(hierarchy);
                    // Clipping to the outline exists only from API 21, so older devices get the
                    // rounded hierarchy alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        postImageView.setClipToOutline(true);
                    }
                }

                // Report the ad impression to its trackers
                if (post.impTrackers != null) {
                    // Trackers go to connection.run one at a time, and each failure is printed and
                    // skipped so the rest still run. This happens again on every fill of an ad,
                    // including rebinds of the same row.
                    for (int i = 0; i < post.impTrackers.size(); i++) {
                        try {
                            connection.run(post.impTrackers.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (post.jstracker != null) {
                    // Each holder has one WebView, made the first time it is needed with the
                    // application context and JavaScript enabled. Later ads in this holder load
                    // into the same instance.
                    if (wb == null) {
                        wb = new WebView(DibaacheApplication.getAppContext());
                        wb.getSettings().setJavaScriptEnabled(true);
                    }
                    wb.loadUrl(post.jstracker);
                }
            } else {
                // Any exception here is logged and the remaining steps are skipped. For example, a
                // null collection leaves the avatar, collection name, image and date from the last
                // bind.
                try {
                    // Restores what the ad branch hid, since holders are reused.
                    collectionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // There is no default case, so another type leaves the image visibility as the
                    // previous bind set it. A null type throws here and is caught below.
                    switch (post.type) {
                        case TEXT:
                            postImageView.setVisibility(View.GONE);
                            break;
                        case IMAGE:
                            postImageView.setVisibility(View.VISIBLE);
                            break;
                        case VIDEO:
                            postImageView.setVisibility(View.VISIBLE);
                            break;
                    }

                    // The title is name alone for every regular post. Non-text posts get summary
                    // as the caption unchanged, even when it is empty.
                    ViewUtils.setText(postTitle, post.name);
                    // Text posts have no image, so the caption carries the body. Summary comes
                    // first, then content from contentUrl. With both empty, postCaption stays
                    // empty.
                    if (post.type == PostType.TEXT) {
                        // The caption is cleared first, so text from an earlier post never stays
                        // when neither branch below sets one.
                        ViewUtils.setText(postCaption, null);
                        if (!TextUtils.isEmpty(post.summary))
                            ViewUtils.setText(postCaption, post.summary);
                        else if (!TextUtils.isEmpty(post.contentUrl)) {
                            // While content is empty, only getPostContent is called and the
                            // caption stays empty. A later fill with non-empty content shows it as
                            // HTML.
                            if (TextUtils.isEmpty(post.content))
                                DataRepository.getInstance().getPostContent(post.contentUrl, post.id);
                            else {
                                // Html.fromHtml turns the stored markup into styled text, so tags
                                // show as formatting rather than as raw text.
                                ViewUtils.setText(postCaption, Html.fromHtml(post.content));
                            }
                        }
                    } else
                        ViewUtils.setText(postCaption, post.summary);
                    ViewUtils.setImage(collectionImageView, post.collection.imageUrls,
                            ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
                    ViewUtils.setText(collectionName, post.collection.name);
                    // Same rounded medium image as in the small row, chosen by properPostImage.
                    // Text posts keep it hidden.
                    if (post.type != PostType.TEXT) {
                        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
                        Uri uri = Uri.parse(post.imageUrls.properPostImage(ImageUrls.ImageSize.MEDIUM).url);
                        postImageView.setImageURI(uri);
                        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(itemView.getResources())
                                .setRoundingParams(roundingParams)
                                .build();
                        postImageView.setHierarchy(hierarchy);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            postImageView.setClipToOutline(true);
                        }
                    }
                    // Set last in the try, so an earlier exception leaves the previous date
                    // showing.
                    ViewUtils.setText(dateTextView, TimeUtils.getTimeString(post.creationTime, 0));
                } catch (Exception e) {
                    Logger.exceptionLog("telegramAdapter exception", 1);
                }
            }
            // The listener is replaced on every fill so that a click carries the post bound now.
            // The TELEGRAM constant and receiverName go with it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new PostClickEvent(post, PostListAdapter.TELEGRAM, receiverName));
                }
            });
        }
    }
}
