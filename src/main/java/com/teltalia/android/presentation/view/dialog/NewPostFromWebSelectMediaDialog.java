/*
 * Fetches a web page's details for the given url and post type, lists the page's candidate media,
 * and passes the page on to the new-post form with the chosen one. The type and url live in the
 * arguments and the saved state. requestInitialData asks DibaacheNetService for the page, naming
 * this dialog as receiver. The SuggestedWebpagePostReceived handler keeps the page, builds the
 * media list and fills the adapter. A row click calls choose, which rewrites the kept page and
 * opens the form through PageChanger. The dialog stays open until NewPostFromWebCreatedEvent
 * dismisses it.
 */
package com.teltalia.android.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.uievent.NewPostFromWebCreatedEvent;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;

import data.DibaacheNetService;
import data.event.BaseEvent;
import data.event.SuggestedWebpagePostReceived;
import data.model.Image;
import data.model.PostType;
import data.model.SuggestedWebPagePost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the images, or the video, of a web page; the one chosen goes with the page to the new-post
 * form. Closes once the post is made.
 */
public class NewPostFromWebSelectMediaDialog extends BusDialogFragment {

    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";

    /**
     * Decides what is listed: VIDEO lists the page's video address, IMAGE lists the urls of its
     * images.
     */
    private PostType type;
    private String url;
    /**
     * Null until the page arrives. choose writes into this same object before handing it to the
     * form.
     */
    private SuggestedWebPagePost page;
    private DibaacheRecyclerViewAdapter<String, MediaViewHolder> adapter;

    public static NewPostFromWebSelectMediaDialog newInstance(PostType type, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type.name());
        args.putString(KEY_URL, url);
        NewPostFromWebSelectMediaDialog dialog = new NewPostFromWebSelectMediaDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void loadStateFromBundle(Bundle bundle) {
        type = PostType.valueOf(bundle.getString(KEY_TYPE));
        url = bundle.getString(KEY_URL);
    }

    @Override
    protected void saveStateToBundle(Bundle outState) {
        outState.putString(KEY_TYPE, type.name());
        outState.putString(KEY_URL, url);
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.select_media, RESOURCE_NONE, RESOURCE_NONE, R.string.cancel, RESOURCE_NONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_select_media;
    }

    @Override
    protected void initUI(Context context) {
        // Anonymous subclass only to supply the view holder; every row uses the media_item layout.
        adapter = new DibaacheRecyclerViewAdapter<String, MediaViewHolder>(context, R.layout.media_item) {
            @Override
            protected MediaViewHolder getProperViewHolder(View view, int viewType) {
                return new MediaViewHolder(view);
            }
        };
        adapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String media, View view, int position) {
                choose(media);
            }

            @Override
            public int defaultItemSelected() {
                // NONE_POSITION: no row starts selected.
                return DibaacheRecyclerViewAdapter.NONE_POSITION;
            }
        });
        new DibaacheRecyclerViewProvider((RecyclerView) rootView.findViewById(R.id.recycler_view))
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL, false)
                .setAdapter(adapter)
                .bindViewToAdapter();
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        // True, so the page request goes out when the dialog starts instead of waiting for a call.
        return true;
    }

    @Override
    protected void requestInitialData() {
        // The receiver name lets the handler ignore page responses meant for other screens that
        // use the same call.
        DibaacheNetService.getWebsiteInfo(url, type, BaseEvent.ReceiverName.NewPostFromWebSelectMediaDialog);
    }

    @Subscribe
    public void onEvent(SuggestedWebpagePostReceived event) {
        // A response for another receiver returns before any state here changes.
        if (event.receiverName != BaseEvent.ReceiverName.NewPostFromWebSelectMediaDialog)
            return;
        // Passed to the base class first, so it learns the initial request has been answered
        // before the list is built.
        onGettingInitDataResponse(event);
        page = event.webpagePost;
        List<String> media = new ArrayList<>();
        // Example: a VIDEO request for a page whose videoAddress is set lists one entry. An IMAGE
        // request for a page with three images lists their three urls. Any other type lists
        // nothing.
        if (type == PostType.VIDEO && page.videoAddress != null)
            media.add(page.videoAddress);
        if (type == PostType.IMAGE && page.images != null)
            for (Image image : page.images)
                media.add(image.url);
        adapter.resetData(media);
        // An empty list shows the no-media notice in place of rows; otherwise the notice is
        // hidden.
        rootView.findViewById(R.id.no_media_found).setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The post is made from the chosen medium, not from the page's text.
     */
    private void choose(String media) {
        // Example: with type IMAGE, videoAddress is cleared and imageAddress becomes the chosen
        // url. With VIDEO, only videoAddress changes and any imageAddress on the page is kept. In
        // both cases siteAddress becomes the requested url.
        page.content = null;
        page.siteAddress = url;
        if (type == PostType.VIDEO) {
            page.videoAddress = media;
        } else {
            page.videoAddress = null;
            page.imageAddress = media;
        }
        // Opens the form on the same fragment manager that shows this dialog, which stays
        // underneath.
        PageChanger.goToNewPost(getFragmentManager(), page);
    }

    @Subscribe
    public void onEvent(NewPostFromWebCreatedEvent event) {
        // Closes whenever any post-from-web creation is reported, whichever dialog reported it.
        dismiss();
    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    /**
     * Row for one media url. It shows the url as text and loads the same url into the image view
     * through Picasso, with a placeholder until the load finishes.
     */
    static class MediaViewHolder extends BaseViewHolder<String> {

        MediaViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void fill(String media) {
            ((TextView) itemView.findViewById(R.id.media_address)).setText(media);
            Picasso.with(itemView.getContext()).load(media).placeholder(R.drawable.image_placeholder)
                    .into((ImageView) itemView.findViewById(R.id.media_image));
        }
    }
}
