/*
 * Checks, under Robolectric, three things about RecyclerViewAdapter: which rows it treats as
 * loading rows, where a new page goes when a loading row sits at the end, and which item a click
 * reports after an insert has moved the positions. JUnit builds a new test instance for each
 * method, so every test starts with an empty adapter. That adapter is an anonymous subclass whose
 * view holder binds nothing, so the tests see only the adapter's items, positions and view types.
 */
package com.teltalia.android.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltalia.android.R;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;

import data.model.Loading;
import data.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list's loading row is a Loading item, or a cached model marked empty; every other item is a
 * data row. A tapped row names the item it shows now.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    /**
     * getProperViewHolder ignores viewType. It wraps whatever view it is given in a holder whose
     * fill does nothing, so no assertion depends on bound content.
     */
    private final RecyclerViewAdapter<Object, BaseViewHolder> adapter =
            new RecyclerViewAdapter<Object, BaseViewHolder>(RuntimeEnvironment.getApplication(), R.layout.progress) {
                @Override
                protected BaseViewHolder getProperViewHolder(View view, int viewType) {
                    return new BaseViewHolder<Object>(view) {
                        @Override
                        public void fill(Object item) {
                        }
                    };
                }
            };

    @Test
    public void loadingRowsAreTheLoadingItemsAndEmptyModels() {
        // On an empty adapter, setLoading leaves a single load-progress row at position 0, yet
        // isEmpty still reports true. A lone loading row does not count as data.
        adapter.setLoading(new Loading());
        assertEquals(DibaacheRecyclerViewAdapter.VIEW_TYPE_LOAD_PROGRESS, adapter.getItemViewType(0));
        assertTrue(adapter.isEmpty());

        Post cachedPlaceholder = new Post();
        cachedPlaceholder.isEmptyModel = true;
        // A Post flagged isEmptyModel is shown as a loading row even though it is not a Loading
        // instance. The plain Post after it stays a data row.
        adapter.resetData(Arrays.asList(cachedPlaceholder, new Post()));
        assertEquals(DibaacheRecyclerViewAdapter.VIEW_TYPE_LOAD_PROGRESS, adapter.getItemViewType(0));
        assertEquals(DibaacheRecyclerViewAdapter.VIEW_TYPE_DATA_ROW, adapter.getItemViewType(1));

        // With a real Post first, the list counts as non-empty even though a Loading follows, and
        // position 0 is a data row.
        adapter.resetData(Arrays.asList(new Post(), new Loading()));
        assertFalse(adapter.isEmpty());
        assertEquals(DibaacheRecyclerViewAdapter.VIEW_TYPE_DATA_ROW, adapter.getItemViewType(0));
    }

    @Test
    public void aPageGoesBeforeTheLoadingRowOrAfterTheLastItem() {
        Loading loading = new Loading();
        // Worked example: starting from [p1, loading], addItems puts p2 and p3 in front of the
        // trailing loading row, giving [p1, p2, p3, loading]. The same Loading instance stays
        // last.
        adapter.resetData(Arrays.asList("p1", loading));
        adapter.addItems(Arrays.asList("p2", "p3"));
        assertEquals(Arrays.asList("p1", "p2", "p3", loading), adapter.getItems());

        // With no loading row left, the next page is appended after the last item, so p4 lands at
        // the end.
        adapter.removeLoading();
        adapter.addItems(Arrays.asList("p4"));
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4"), adapter.getItems());
    }

    @Test
    public void aTapAfterARowWentInAboveNamesTheTappedItemAndItsPosition() {
        // A real RecyclerView with a layout manager is needed so that views are created and clicks
        // reach attached view holders.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        final List<Object> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(new DibaacheRecyclerViewAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(Object item, View view, int position) {
                tapped.add(item);
                tapped.add(position);
            }

            @Override
            public int defaultItemSelected() {
                // No row starts out selected.
                return DibaacheRecyclerViewAdapter.NONE_POSITION;
            }
        });
        // After this reset and layout, position 0 shows p1 and position 1 shows p2.
        adapter.resetData(Arrays.asList("p1", "p2"));
        layOut(list);
        // Inserting p0 at position 0 shifts p1 to position 1 and p2 to position 2. The second
        // layout lets the list catch up with the change.
        adapter.addItem("p0", 0);
        layOut(list);

        // Before the insert, position 1 held p2. The assertion expects p1 and 1, the item and
        // position at the time of the click.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(Arrays.asList("p1", 1), tapped);
    }

    /**
     * Measures and lays out at a fixed 480×800 so the layout manager creates and places child
     * views. Without this step, findViewByPosition would find no view.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
