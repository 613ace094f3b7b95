/*
 * A bottom sheet listing filter resources vertically. Tapping one posts a
 * BottomResourceSelectedEvent with its id, position and receiver name on the bus, then closes the
 * sheet. The list, the selected position and the receiver travel as a Gson JSON string, an int and
 * the enum's name. They are written back in the same form on save, so loadStateFromBundle reads
 * arguments and saved state alike. initUI builds the adapter, fills it from the loaded list and
 * marks the current position as selected.
 */
package com.teltalia.android.presentation.view.dialog.bottom_dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewAdapter;
import com.teltalia.android.presentation.presenter.DibaacheRecyclerViewProvider;
import com.teltalia.android.presentation.uievent.BottomResourceSelectedEvent;
import com.teltalia.android.presentation.viewholder.ResourceFilterViewHolder;
import com.teltalia.android.utils.BusProvider;

import data.database.DibaacheDataBase;
import data.event.BaseEvent;
import data.model.FilterResource;

import java.util.List;

public class ResourceFilterDialog extends BaseBottomSheetDialogFragment {

    /**
     * These keys are shared by newInstance, saveStateToBundle and loadStateFromBundle, and must
     * match across all three.
     */
    private static final String KEY_RESOURCES = "resources";
    private static final String KEY_POSITION = "position";
    private static final String KEY_RECEIVER = "receiver";

    private DibaacheRecyclerViewAdapter<FilterResource, ResourceFilterViewHolder> resourceAdapter;
    @Bind(R.id.resource_bottom_recycler_view) RecyclerView resourceRecyclerView;
    List<FilterResource> filterResources;
    BaseEvent.ReceiverName receiverName;
    /**
     * Set only from the bundle, so saved state keeps the launch selection; the default 0 applies
     * when none was loaded.
     */
    int currentPosition = 0;


    public ResourceFilterDialog() {
    }


    public static ResourceFilterDialog newInstance( List<FilterResource> filterResources, int selectedResource, BaseEvent.ReceiverName receiverName ) {
        Bundle args = new Bundle();
        args.putString(KEY_RESOURCES, DibaacheDataBase.getGson().toJson(filterResources));
        args.putInt(KEY_POSITION, selectedResource);
        // name() here and valueOf on load round-trip the enum constant, so receiverName must be
        // non-null.
        args.putString(KEY_RECEIVER, receiverName.name());

        ResourceFilterDialog fragment = new ResourceFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void saveStateToBundle( Bundle outState ) {
        outState.putString(KEY_RESOURCES, DibaacheDataBase.getGson().toJson(filterResources));
        outState.putInt(KEY_POSITION, currentPosition);
        outState.putString(KEY_RECEIVER, receiverName.name());
    }

    @Override
    protected void loadStateFromBundle( Bundle savedInstanceState ) {
        // The TypeToken keeps the list's element type, so Gson builds FilterResource objects
        // rather than generic maps. For example, a JSON array of two objects yields a list of two
        // FilterResource instances.
        filterResources = DibaacheDataBase.getGson().fromJson(savedInstanceState.getString(KEY_RESOURCES),
                new TypeToken<List<FilterResource>>() {}.getType());
        currentPosition = savedInstanceState.getInt(KEY_POSITION);
        receiverName = BaseEvent.ReceiverName.valueOf(savedInstanceState.getString(KEY_RECEIVER));
    }

    @Override
    protected GeneralDialogData getDialogGeneralAttributes() {
        return new GeneralDialogData(R.string.filter);
    }

    @Override
    protected void initUI( Context context ) {

        resourceAdapter = new DibaacheRecyclerViewAdapter<FilterResource, ResourceFilterViewHolder>(getActivity(),
                        R.layout.filter_item) {


            @Override
            protected ResourceFilterViewHolder getProperViewHolder( View v, int viewType ) {
                return new ResourceFilterViewHolder(v);
            }
        };
        DibaacheRecyclerViewProvider resourceRecyclerViewProvider =
                new DibaacheRecyclerViewProvider(resourceRecyclerView).setAdapter(resourceAdapter)
                                                                      .setLinearLayoutManager(LinearLayoutManager.VERTICAL,
                                                                                              false);
        // The provider attaches the adapter and layout manager, and the field is reassigned to the
        // view it returns.
        resourceRecyclerView = resourceRecyclerViewProvider.bindViewToAdapter();
        resourceAdapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( Object data, View itemView, int position ) {
                // The cast holds because this adapter holds only FilterResource items. Position is
                // the tapped index, for example 2 for the third row.
                BusProvider.getBus().post(new BottomResourceSelectedEvent(((FilterResource) data).id, position, receiverName));
                dismiss();
            }

            @Override
            public int defaultItemSelected() {
                // Lets the adapter query which row starts out selected, matching the position
                // loaded from the bundle.
                return currentPosition;
            }
        });
        resourceAdapter.clear();
        resourceAdapter.addItems(filterResources);
        // Selection is applied after the items are added, so the position indexes a filled list.
        resourceAdapter.setItemSelected(currentPosition);


    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_filter;
    }



}
