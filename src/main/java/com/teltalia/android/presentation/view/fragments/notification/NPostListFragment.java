/*
 * Shows a vertical list of the items a notification carries, kept as raw JSON in the fragment
 * arguments so they survive the fragment being recreated. initUI builds the adapter, binds it to
 * the recycler view, then parses the JSON with the type from itemsType and adds the result.
 * Subclasses change what is listed by overriding itemsType, createAdapter and open together, and
 * the three must agree on the item class or the cast in open fails.
 */
package com.teltalia.android.presentation.view.fragments.notification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.view.fragments.BaseFragment;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.DashboardPostViewHolder;
import com.teltalia.android.utils.PushNotificationUtils;

import data.database.DibaacheDataBase;
import data.event.BaseEvent;
import data.model.Post;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The posts a notification is about, kept as the notification's JSON in the arguments; a tap opens
 * the post. Data that is not a list of posts shows an empty list.
 */
public class NPostListFragment extends BaseFragment {

    private static final String KEY_DATA = "data";

    public static NPostListFragment newInstance(String rawData, PushNotificationUtils.NOTIFICATION_TYPE type) {
        return withData(new NPostListFragment(), rawData);
    }

    public static NPostListFragment newInstance(List<Post> posts, PushNotificationUtils.NOTIFICATION_TYPE type) {
        return newInstance(DibaacheDataBase.getGson().toJson(posts), type);
    }

    /**
     * Shared by this class and its subclasses; any arguments the fragment already had are replaced
     * by a bundle that holds only the JSON.
     */
    static <F extends NPostListFragment> F withData(F fragment, String rawData) {
        Bundle args = new Bundle();
        args.putString(KEY_DATA, rawData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.recycler_view_full;
    }

    @Override
    protected void initUI() {
        DibaacheRecyclerViewAdapter adapter = createAdapter();
        // Every tap on a row hands the row's item to open, so subclasses only decide where it
        // leads.
        adapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                open(item);
            }

            @Override
            public int defaultItemSelected() {
                // NONE_POSITION means no row starts out selected.
                return DibaacheRecyclerViewAdapter.NONE_POSITION;
            }
        });
        new DibaacheRecyclerViewProvider((RecyclerView) getView().findViewById(R.id.recycler_view))
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL, false)
                .setAdapter(adapter)
                .bindViewToAdapter();
        List<Object> items = new ArrayList<>();
        try {
            // Gson returns null for null or empty input, which leaves the list empty. JSON whose
            // shape does not match itemsType, such as an object where a list is expected, throws
            // JsonParseException and also ends with an empty list.
            List<Object> parsed = DibaacheDataBase.getGson().fromJson(getArguments().getString(KEY_DATA), itemsType());
            if (parsed != null)
                items = parsed;
        } catch (JsonParseException e) {
            // not the list this screen shows
        }
        adapter.addItems(items);
    }

    protected Type itemsType() {
        return new TypeToken<List<Post>>() {}.getType();
    }

    protected DibaacheRecyclerViewAdapter createAdapter() {
        return new DibaacheRecyclerViewAdapter<Post, BaseViewHolder>(getActivity(), R.layout.post_dashboard) {
            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                return new DashboardPostViewHolder(view, null);
            }
        };
    }

    /**
     * The cast holds because the default itemsType parses the data as Post objects.
     */
    protected void open(Object item) {
        PageChanger.goToPost(getActivity(), (Post) item);
    }

    @Override
    public void onBackPressed(BaseEvent.ReceiverName receiverName) {
    }
}
