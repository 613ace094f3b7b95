/*
 * Reads the suggested post back from its JSON argument in onCreate; initUI then finds the form
 * views, wires the send button and prefills the form. requestInitialData asks for my public and
 * private collections, and each CollectionsReceivedEvent replaces its kind's list and rebuilds the
 * flat list and the spinner. send validates the form and creates the post in the collection picked
 * in the spinner, and a failed ServerResponseEvent shows an error toast.
 */
package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.squareup.picasso.Picasso;
import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;
import com.teltalia.android.utils.Logger;

import data.DibaacheNetService;
import data.database.DibaacheDataBase;
import data.event.BaseEvent;
import data.event.CollectionsReceivedEvent;
import data.event.ServerResponseEvent;
import data.model.Collection;
import data.model.PostType;
import data.model.PrivacyType;
import data.model.SuggestedWebPagePost;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import manager.DataRepository;

import org.greenrobot.eventbus.Subscribe;

/**
 * The new-post form: name, summary, tags and one of my collections, filled beforehand from the web
 * page the post is made from, if any. A page's text makes a text post; a chosen video or image
 * makes a video or image post.
 */
public class NewPostFragment extends BusFragment {

    private static final String KEY_SUGGESTED_POST = "suggested post";

    private SuggestedWebPagePost suggestedPost;
    /**
     * EnumMap iterates in PrivacyType's declaration order, so the combined list has the same order
     * whichever answer arrives first.
     */
    private final Map<PrivacyType, List<Collection>> collectionsByPrivacy = new EnumMap<>(PrivacyType.class);
    /**
     * Flattened from the map; spinner positions index this list.
     */
    private final List<Collection> collections = new ArrayList<>();
    private EditText name;
    private EditText summary;
    private EditText tags;
    private Spinner collectionSpinner;

    public static NewPostFragment newInstance(SuggestedWebPagePost suggestedPost) {
        Bundle args = new Bundle();
        // The post travels in the arguments as Gson JSON; a null post is written as "null" and
        // read back as null.
        args.putString(KEY_SUGGESTED_POST, DibaacheDataBase.getGson().toJson(suggestedPost));
        NewPostFragment fragment = new NewPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suggestedPost = DibaacheDataBase.getGson().fromJson(getArguments().getString(KEY_SUGGESTED_POST), SuggestedWebPagePost.class);
    }

    @Override
    protected boolean sendsRequestAutomatically() {
        return true;
    }

    @Override
    protected void initUI() {
        View view = getView();
        name = (EditText) view.findViewById(R.id.new_post_name);
        summary = (EditText) view.findViewById(R.id.new_post_summary);
        tags = (EditText) view.findViewById(R.id.new_post_tags);
        collectionSpinner = (Spinner) view.findViewById(R.id.new_post_collection);
        view.findViewById(R.id.send_post_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Without a suggested post the form stays empty and no image is shown.
        if (suggestedPost == null)
            return;
        name.setText(suggestedPost.name);
        summary.setText(suggestedPost.summary);
        if (suggestedPost.tags != null)
            tags.setText(TextUtils.join(", ", suggestedPost.tags));
        // Text posts never show an image, even when the page had one.
        String image = getPostType() == PostType.TEXT ? null : suggestedPost.imageAddress;
        if (image != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.new_post_image);
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(image).placeholder(R.drawable.image_placeholder).into(imageView);
        }
    }

    /**
     * A page's text (even empty) makes a text post; otherwise its chosen video or image decides.
     */
    private PostType getPostType() {
        // Example: content "" gives TEXT; content null with a video address gives VIDEO; content
        // and video both null give IMAGE, even without an image address.
        if (suggestedPost == null || suggestedPost.content != null)
            return PostType.TEXT;
        return suggestedPost.videoAddress != null ? PostType.VIDEO : PostType.IMAGE;
    }

    /**
     * My collections of both kinds, for the post to go into. The profile asks for my private ones
     * too, so an answer replaces the earlier one of its kind.
     */
    @Override
    protected void requestInitialData() {
        String myId = String.valueOf(DataRepository.getInstance().getMyId());
        DibaacheNetService.getMemberCollections(myId, null, PrivacyType.PUBLIC);
        DibaacheNetService.getMemberCollections(myId, null, PrivacyType.PRIVATE);
    }

    @Subscribe
    public void onEvent(CollectionsReceivedEvent event) {
        // Answers without a privacy type are dropped before they count as an initial-data
        // response.
        if (event.privacyType == null)
            return;
        onGettingInitDataResponse(event);
        // With 3 public and 2 private collections received, the spinner lists 5 names; a later
        // private answer of 1 replaces the 2, leaving 4.
        collectionsByPrivacy.put(event.privacyType, event.collections);
        collections.clear();
        for (List<Collection> some : collectionsByPrivacy.values())
            collections.addAll(some);
        List<String> names = new ArrayList<>();
        for (Collection collection : collections)
            names.add(collection.name);
        collectionSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item, R.id.spinner_row_title, names));
    }

    private void send() {
        if (!ViewUtils.validateInputs(new EditText[]{name}, new int[]{2}, new EditText[]{name, summary}, new int[]{100, 500}))
            return;
        // An empty spinner reports position -1 (AdapterView.INVALID_POSITION), which get would
        // reject, so sending stops here with a toast.
        if (collections.isEmpty()) {
            Logger.toastError(R.string.error_no_collection_for_post);
            return;
        }
        List<String> tagNames = new ArrayList<>();
        // Example: " a, ,b " gives the tags a and b; blank pieces are dropped.
        for (String tag : tags.getText().toString().split(","))
            if (!tag.trim().isEmpty())
                tagNames.add(tag.trim());
        // The spinner names were built from collections in the same order, so its position picks
        // the matching collection.
        DibaacheNetService.createPost(collections.get(collectionSpinner.getSelectedItemPosition()).getId(), getPostType(),
                name.getText().toString().trim(), summary.getText().toString().trim(), tagNames, suggestedPost);
    }

    @Subscribe
    public void onEvent(ServerResponseEvent event) {
        // Only failures are reported here; a success shows nothing from this handler.
        if (!event.succeed)
            Logger.toastError(R.string.error_create_post);
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {

    }

    @Override
    public ViewGroup getLoadableView() {
        return null;
    }

    @Override
    public boolean mustShowProgressView() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_new_post;
    }
}
