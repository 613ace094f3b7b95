/*
 * Reuses the post-list screen for collections: the collections travel as JSON in the fragment
 * arguments, and the parent's initUI parses them with itemsType, shows them through createAdapter
 * and passes a tapped one to open.
 */
package com.teltalia.android.presentation.view.fragments.notification;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.teltalia.android.R;
import com.teltalia.android.presentation.PageChanger;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.NewCollectionViewHolder;

import data.database.DibaacheDataBase;
import data.model.Collection;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The collections a notification is about; a tap opens the collection.
 */
public class NCollectionListFragment extends NPostListFragment {

    public static NCollectionListFragment newInstance(List<Collection> collections) {
        // Serialized with the same Gson that initUI parses with, so the list comes back as
        // Collection objects.
        return withData(new NCollectionListFragment(), DibaacheDataBase.getGson().toJson(collections));
    }

    @Override
    protected Type itemsType() {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // Collection objects instead of maps.
        return new TypeToken<List<Collection>>() {}.getType();
    }

    @Override
    protected DibaacheRecyclerViewAdapter createAdapter() {
        return new DibaacheRecyclerViewAdapter<Collection, BaseViewHolder>(getActivity(), R.layout.collection_editable) {
            @Override
            protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                return new NewCollectionViewHolder(view);
            }
        };
    }

    @Override
    protected void open(Object item) {
        PageChanger.goToCollection(getActivity(), (Collection) item);
    }
}
