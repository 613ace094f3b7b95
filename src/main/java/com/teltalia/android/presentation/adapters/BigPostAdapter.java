/*
 * Fills each row of a vertical list of big posts, either as an advertisement or as a regular text,
 * image or video post. The adapter gives every row a BigItemsViewHolder whose views are bound by
 * id, then calls fill with the post for that position. Ads show a combined title and an optional
 * rounded image, run every impression tracker and load a script tracker in a per-row web view.
 * Regular posts show their collection, title, date and, unless text-only, a rounded image. A click
 * on a row posts a PostClickEvent carrying the post, the BIG_POST type and the adapter's receiver
 * name.
 */
package com.teltalia.android.presentation.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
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

public class BigPostAdapter extends RecyclerViewAdapter<Post, BigPostAdapter.BigItemsViewHolder> {

    /**
     * The receiver name is kept for the click events that every row of this adapter posts.
     */
    public BigPostAdapter(Context context, int itemLayout, BaseEvent.ReceiverName receiverName) {
        super(context, itemLayout);
        this.receiverName = receiverName;
    }

    @Override
    protected BigItemsViewHolder getProperViewHolder(View v, int viewType) {
        return new BigItemsViewHolder(v);
    }

    public class BigItemsViewHolder extends BaseViewHolder<Post> {
        @Bind(R.id.post_image)
        SimpleDraweeView postImageView;

        @Bind(R.id.collection_image)
        CircleImageView collectionImageView;

        @Bind(R.id.collection_name)
        TextView collectionName;

        @Bind(R.id.post_title)
        TextView postTitle;

        @Bind(R.id.date_text_view)
        TextView dateTextView;

        @Bind(R.id.collection_layout)
        RelativeLayout collectionLayout;

        @Bind(R.id.bottom_layout)
        RelativeLayout bottomLayout;

        /**
         * Loads the ads' script trackers: one per row, made for the first tracker it loads.
         */
        WebView myWebView;

        public BigItemsViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are recycled between ads and regular posts, so each branch sets the visibility
         * of the views it uses instead of relying on what the previous post left. A new click
         * listener replaces the old one on every bind, so a click always reports the post bound
         * last.
         */
        @Override
        public void fill(final Post post) {
            if (post.isAdvertise) {
                // For an ad named "Sale" with summary "Two for one", the title reads "Sale - Two
                // for one".
                ViewUtils.setText(postTitle, post.name + " - " + post.summary);

                // INVISIBLE rather than GONE keeps the space these views take in the layout while
                // hiding them for ads.
                collectionLayout.setVisibility(View.INVISIBLE);
                dateTextView.setVisibility(View.INVISIBLE);

                // A 15-pixel-radius corner rounding goes into a freshly built drawee hierarchy,
                // which replaces whatever hierarchy the view held before.
                RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);

                // The image and its rounding are applied only when the ad carries an image URL.
                // The view is shown again after a text post, and hidden for an ad without one.
                postImageView.setVisibility(post.adImageUrl != null ? View.VISIBLE : View.GONE);
                if ( post.adImageUrl!=null){
                    Uri uri =Uri.parse(post.adImageUrl) ;
                    postImageView.setImageURI(uri);
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(itemView.getResources())
                            .setRoundingParams(roundingParams)
                            .build();
                    postImageView.setHierarchy(hierarchy);

                    // On Lollipop and later the view is also clipped to its outline; older
                    // versions rely on the hierarchy's rounding alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        postImageView.setClipToOutline(true);
                    }
                }

                if (post.impTrackers!=null){
                    // Each impression tracker runs separately; a failure is printed and skipped,
                    // so the remaining trackers still run.
                    for (int i = 0; i < post.impTrackers.size(); i++) {
                        try {
                            connection.run(post.impTrackers.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // JavaScript is enabled only when the web view is created. Later binds of this
                // holder reuse the same view and just load the new tracker URL into it.
                if (post.jstracker != null) {
                    if (myWebView == null) {
                        myWebView = new WebView(DibaacheApplication.getAppContext());
                        myWebView.getSettings().setJavaScriptEnabled(true);
                    }
                    myWebView.loadUrl(post.jstracker);
                }

            } else {
                collectionLayout.setVisibility(View.VISIBLE);
                dateTextView.setVisibility(View.VISIBLE);

                // Everything for a regular post sits in one try. A null type, collection or image
                // list throws, is logged, and leaves the row with whatever had been set before the
                // failure.
                try {
                    // Only these three types change the image visibility; any other type keeps
                    // what the previous bind set.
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
                    ViewUtils.setImage(collectionImageView, post.collection.imageUrls, ImageUrls.ImageType.MEMBER, ImageUrls.ImageSize.AVATAR);
                    ViewUtils.setText(collectionName, post.collection.name);
                    // Every non-TEXT post loads the medium-size image chosen by properPostImage,
                    // with the same rounding and clipping as ads.
                    if (!(post.type == PostType.TEXT)) {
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

                    ViewUtils.setText(dateTextView, TimeUtils.getTimeString(post.creationTime, 0L));
                } catch (Exception e) {
                    Logger.exceptionLog("telegramAdapter exception", 1);

                }
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusProvider.getBus().post(new PostClickEvent(post, PostListAdapter.BIG_POST, BigPostAdapter.this.receiverName));
                }
            });
        }
    }
}
