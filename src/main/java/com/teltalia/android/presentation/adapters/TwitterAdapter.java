/*
 * Shows Post items as list rows in two shapes, an advertising row and a regular post row. The
 * adapter hands each inflated row to a TwitterItemsViewHolder. fill then writes one Post into that
 * row's views and resets what an earlier Post in the same reused row left shown. For an ad it also
 * fires the tracking URLs. It always sets a click handler that posts a PostClickEvent carrying the
 * adapter's receiverName on the bus. singleType, fixed at construction, stretches every row to the
 * full width.
 */
package com.teltalia.android.presentation.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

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

public class TwitterAdapter extends RecyclerViewAdapter<Post,TwitterAdapter.TwitterItemsViewHolder> {

    private boolean singleType;

    /**
     * singleType is a Boolean unboxed into the field, so passing null throws NullPointerException;
     * receiverName goes into an inherited field and later travels in each click event.
     */
    public TwitterAdapter(Context context, int itemLayoutId, BaseEvent.ReceiverName receiverName, Boolean singleType) {
        super(context, itemLayoutId);
        this.receiverName = receiverName;
        this.singleType = singleType;
    }

    @Override
    protected TwitterItemsViewHolder getProperViewHolder(View view, int viewType) {
        // The same holder class is given for every viewType.
        return new TwitterItemsViewHolder(view);
    }


    /**
     * Inner rather than static, so each holder reads the adapter's singleType and receiverName.
     */
    public class TwitterItemsViewHolder extends BaseViewHolder<Post> {

        @Bind(R.id.item_layout)
        RelativeLayout itemLayout;

        @Bind(R.id.post_image)
        SimpleDraweeView postImageView;

        @Bind(R.id.collection_image)
        CircleImageView collectionImageView;

        @Bind(R.id.collection_name)
        TextView collectionName;

        @Bind(R.id.post_title)
        TextView postTitle;

        @Bind(R.id.post_caption)
        TextView postCaption;

        @Bind(R.id.date_text_view)
        TextView dateTextView;

        @Bind(R.id.collection_layout)
        LinearLayout collectionLayout;

        @Bind(R.id.bottom_layout)
        RelativeLayout bottomLayout;

        /**
         * Loads the ads' script trackers: one per row, made for the first tracker it loads.
         */
        WebView webView;

        public TwitterItemsViewHolder(View view) {
            super(view);
            // itemLayout is read right after super(view), so the views must already be bound by
            // then; the cast assumes the row's layout params are RecyclerView ones.
            if (singleType) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)itemLayout.getLayoutParams();
                params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemLayout.setLayoutParams(params);
                itemLayout.requestLayout();
            }
        }

        @Override
        public void fill(final Post post) {
            // Ad rows hide the collection and bottom bars with INVISIBLE, so the space they take
            // stays in place.
            if (post.isAdvertise) {
                // Example: name "Shop" and summary "Sale" give the caption "Shop - Sale".
                ViewUtils.setText(postCaption, post.name + " - " + post.summary);
                collectionLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                // Ad images get a corner radius of 15, the same rounding the regular branch uses
                // for post images.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
                // With no ad image URL, the image view is hidden; with one it is shown, also
                // where a text post before hid it.
                postImageView.setVisibility(post.adImageUrl != null ? View.VISIBLE : View.GONE);
                if (post.adImageUrl != null) {
                    Uri uri = Uri.parse(post.adImageUrl);
                    postImageView.setImageURI(uri);
                    postImageView.setHierarchy(new GenericDraweeHierarchyBuilder(itemView.getResources()).setRoundingParams(roundingParams).build());
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        postImageView.setClipToOutline(true);
                    }
                }
                // Each impression tracker URL goes to connection.run on every fill; a failing one
                // is printed and the loop moves on to the next.
                if (post.impTrackers != null) {
                    for (int i = 0; i < post.impTrackers.size(); i++) {
                        try {
                            connection.run(post.impTrackers.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The row's WebView loads the JavaScript tracker on each fill, so it also runs
                // again on every rebind.
                if (post.jstracker != null) {
                    // Created once per holder with the application context and JavaScript turned
                    // on, then reused by later ads bound to this row.
                    if (webView == null) {
                        webView = new WebView(DibaacheApplication.getAppContext());
                        webView.getSettings().setJavaScriptEnabled(true);
                    }
                    webView.loadUrl(post.jstracker);
                }
            } else {
                // Restores the two bars that an earlier ad bind of this holder may have hidden.
                collectionLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                // Any exception in this block, such as one from a null type, collection or image
                // urls, is logged and skips the remaining steps, so the views after the failing
                // step keep what the row showed before.
                try {
                    // A null post.type throws here and ends up in the catch below.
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
                    if (post.type == PostType.TEXT) {
                        // TEXT caption order: summary first, then the loaded content as HTML. If
                        // both summary and contentUrl are empty, the caption stays empty.
                        ViewUtils.setText(postCaption, null);
                        if (!TextUtils.isEmpty(post.summary)) {
                            ViewUtils.setText(postCaption, post.summary);
                        } else if (!TextUtils.isEmpty(post.contentUrl)) {
                            if (TextUtils.isEmpty(post.content)) {
                                // The content is not loaded yet, so this only requests it and
                                // leaves the caption empty for this bind.
                                DataRepository.getInstance().getPostContent(post.contentUrl, post.id);
                            } else {
                                ViewUtils.setText(postCaption, Html.fromHtml(post.content));
                            }
                        }
                    } else {
                        ViewUtils.setText(postCaption, post.summary);
                    }
                    // The collection avatar comes from its MEMBER images at AVATAR size.
                    ViewUtils.setImage(collectionImageView, post.collection.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
                    ViewUtils.setText(collectionName, post.collection.name);
                    if (post.type != PostType.TEXT) {
                        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
                        // IMAGE and VIDEO posts both load the MEDIUM image picked by
                        // properPostImage; TEXT posts leave the image view gone.
                        Uri uri = Uri.parse(post.imageUrls.properPostImage(ImageUrls.ImageSize.MEDIUM).url);
                        postImageView.setImageURI(uri);
                        postImageView.setHierarchy(new GenericDraweeHierarchyBuilder(itemView.getResources()).setRoundingParams(roundingParams).build());
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            postImageView.setClipToOutline(true);
                        }
                    }
                    // The shown date is TimeUtils.getTimeString of creationTime, with a second
                    // argument of 0.
                    ViewUtils.setText(dateTextView, TimeUtils.getTimeString(post.creationTime, 0L));
                } catch (Exception e) {
                    Logger.exceptionLog("telegramAdapter exception", 1);
                }
            }

            // Set again on every fill, replacing the previous listener, so a click reports the
            // Post bound last, tagged as TWITTER.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new PostClickEvent(post, PostListAdapter.TWITTER, receiverName));
                }
            });
        }
    }
}
