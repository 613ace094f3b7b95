/*
 * Binds Post items to compact list rows and turns a tap on a row into a PostClickEvent on the
 * shared bus. The adapter's one override gives every view type a SmallItemsViewHolder, and each
 * holder's fill chooses an advertisement layout or a regular post layout. Ad rows show a joined
 * title and an optional rounded image, and on every fill they report impressions through
 * connection and, when a script tracker is set, through a per-holder WebView. Regular rows show a
 * collection avatar and name, a title, a creation time and, for non-text posts, a rounded image.
 */
package com.teltalia.android.presentation.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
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

/**
 * This is adapter for small post items
 */

public class SmallPostAdapter extends RecyclerViewAdapter<Post, SmallPostAdapter.SmallItemsViewHolder> {

    /**
     * Every PostClickEvent sent by this adapter's rows carries receiverName.
     */
    public SmallPostAdapter(Context context, int itemLayoutId, BaseEvent.ReceiverName receiverName) {
        super(context, itemLayoutId);
        this.receiverName = receiverName;
    }

    /**
     * viewType is ignored, so all rows get the same holder type.
     */
    @Override
    protected SmallPostAdapter.SmallItemsViewHolder getProperViewHolder(View view, int viewType) {
        return new SmallItemsViewHolder(view);
    }

    /**
     * Holders are reused across posts, so fill sets each visibility it depends on every time
     * instead of relying on the layout's defaults.
     */
    public class SmallItemsViewHolder extends BaseViewHolder<Post> {
        @Bind(R.id.post_image) SimpleDraweeView postImageView;
        @Bind(R.id.collection_image) CircleImageView collectionImageView;
        @Bind(R.id.collection_name) TextView collectionName;
        @Bind(R.id.post_title) TextView postTitle;
        @Bind(R.id.date_text_view) TextView dateTextView;
        @Bind(R.id.collection_layout) LinearLayout collectionLayout;
        @Bind(R.id.bottom_layout) RelativeLayout bottomLayout;

        /**
         * Loads the ads' script trackers: one per row, made for the first tracker it loads.
         */
        WebView wb;

        public SmallItemsViewHolder(View view) {
            super(view);
        }

        /**
         * The ad branch is not wrapped in a try, so an exception there reaches the caller, while
         * the regular branch catches and logs. The click listener is attached in both cases.
         */
        @Override
        public void fill(final Post post) {
            // The ad title joins name and summary: name "Shop" and summary "Sale" give "Shop -
            // Sale". INVISIBLE keeps the space of the collection and date views, which GONE would
            // not.
            if (post.isAdvertise) {
                ViewUtils.setText(postTitle, post.name + " - " + post.summary);
                collectionLayout.setVisibility(View.INVISIBLE);
                dateTextView.setVisibility(View.INVISIBLE);
                // Fresco takes this corner radius in pixels, and it is the same as for regular
                // post images.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
                // Shown again after a text post; hidden for an ad without an image.
                postImageView.setVisibility(post.adImageUrl != null ? View.VISIBLE : View.GONE);
                if (post.adImageUrl != null) {
                    Uri uri = Uri.parse(post.adImageUrl);
                    postImageView.setImageURI(uri);
                    // A new rounded hierarchy is built on every fill. setClipToOutline, available
                    // only from API 21, also clips the view to its outline.
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(itemView.getResources())
                            .setRoundingParams(roundingParams)
                            .build();
                    postImageView.setHierarchy(hierarchy);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        postImageView.setClipToOutline(true);
                    }
                }

                // Report the ad impression to its trackers
                if (post.impTrackers != null) {
                    // Each tracker goes to connection.run in order, and a failure is printed
                    // before the loop moves on, so one bad tracker does not stop the rest. This
                    // runs on every fill, so rebinding the same ad row reports it again.
                    for (int i = 0; i < post.impTrackers.size(); i++) {
                        try {
                            connection.run(post.impTrackers.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (post.jstracker != null) {
                    // The WebView is created once per holder, with the application context and
                    // JavaScript on, then reused: each later ad bound to this holder loads its
                    // script tracker into the same instance.
                    if (wb == null) {
                        wb = new WebView(DibaacheApplication.getAppContext());
                        wb.getSettings().setJavaScriptEnabled(true);
                    }
                    wb.loadUrl(post.jstracker);
                }
            } else {
                // Restores the views the ad branch hid, since this holder may last have shown an
                // ad.
                collectionLayout.setVisibility(View.VISIBLE);
                dateTextView.setVisibility(View.VISIBLE);
                // Any exception below is logged and the remaining steps are skipped. For example,
                // a null post.type makes the switch throw, so the title, images and date keep what
                // the holder last showed.
                try {
                    // There is no default case, so any other type leaves the image visibility as
                    // the previous bind left it.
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

                    ViewUtils.setText(postTitle, post.name);
                    ViewUtils.setImage(collectionImageView, post.collection.imageUrls,
                            ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
                    ViewUtils.setText(collectionName, post.collection.name);
                    // Non-text posts load the medium image chosen by properPostImage, while text
                    // posts skip this and keep the image hidden.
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
                    ViewUtils.setText(dateTextView, TimeUtils.getTimeString(post.creationTime, 0));
                } catch (Exception e) {
                    Logger.exceptionLog("telegramAdapter exception", 1);
                }
            }
            // A new listener is attached on each fill so that a click carries the post bound now,
            // not one this holder showed before. The SMALL_POST constant goes in the event with
            // receiverName.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new PostClickEvent(post, PostListAdapter.SMALL_POST, receiverName));
                }
            });
        }
    }
}
