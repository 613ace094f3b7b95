package com.teltalia.android.presentation.view.fragments;

import android.os.Bundle;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.activity.FragmentHostActivity;

import data.event.BaseEvent;
import data.model.ImageTag;
import data.model.Post;

import java.util.List;

/**
 * A list of posts chosen by the request id: 13 explore, 14 a topic's posts. Its list is filled by
 * the posts screens' own work.
 */
public class PostListFragment extends BaseFragment {

    protected ImageTag imageTag;

    public static PostListFragment newInstance(String mainEntityID, int requestID) {
        return newInstance(mainEntityID, null, requestID);
    }

    public static PostListFragment newInstance(String mainEntityID, String secondEntityID, int requestID) {
        return withArguments(new PostListFragment(), mainEntityID, secondEntityID, requestID);
    }

    /**
     * Keeps the entity ids and the request id in the fragment's arguments, under the host's keys.
     */
    static <F extends BaseFragment> F withArguments(F fragment, String mainEntityID, String secondEntityID, int requestID) {
        Bundle args = new Bundle();
        args.putString(FragmentHostActivity.MAIN_ENTITY_ID, mainEntityID);
        args.putString(FragmentHostActivity.SECOND_ENTITY_ID, secondEntityID);
        args.putInt(FragmentHostActivity.REQUEST_ID, requestID);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostListFragment newInstance(String topicID, int requestID, ImageTag imageTag) {
        PostListFragment fragment = newInstance(topicID, requestID);
        fragment.imageTag = imageTag;
        return fragment;
    }

    /**
     * The index of the post with that id among the items, or -1.
     */
    public static int findPostInAdapter(List items, long postID) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof Post && ((Post) items.get(i)).id == postID)
                return i;
        return -1;
    }

    @Override
    public int getLayoutID() {
        return R.layout.recycler_view_full;
    }

    @Override
    protected void initUI() {
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
