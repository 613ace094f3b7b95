/*
 * Base list adapter that keeps its rows in one list, shows a progress row for placeholder items
 * and tracks one selected row. Placeholders are database models flagged isEmptyModel; they get
 * VIEW_TYPE_LOAD_PROGRESS and the progress layout, and addItems inserts in front of a trailing
 * one. Binding fills data rows through the holder and sets each row's selected state from
 * itemSelected. When an OnItemClickListener is set, clicks go through notifyItemSelected, which
 * moves the selection and then calls the listener. setLayoutManager is needed for visible rows to
 * redraw their selection on a click.
 */
package com.teltalia.android.presentation.presenter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltalia.android.R;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.utils.Logger;

import data.database.DibaacheDataBase;
import data.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

public abstract class DibaacheRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items;
    private int mItemLayoutID = -1;
    protected LayoutInflater mLayoutInflater;
    protected static final int VIEW_TYPE_DATA_ROW = 100;
    public static final int VIEW_TYPE_LOAD_PROGRESS = -1;
    public static final int NONE_POSITION = -1;
    private OnItemClickListener onItemClickListener;

    /**
     * Holds the row that was selected before the latest click; both indices start at
     * NONE_POSITION.
     */
    private int lastItemSelected = NONE_POSITION;

    private int itemSelected = NONE_POSITION;

    private RecyclerView.LayoutManager layoutManager;

    public DibaacheRecyclerViewAdapter(Context context, @LayoutRes int itemLayoutId) {
        mLayoutInflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        mItemLayoutID = itemLayoutId;
    }

    /**
     * Needs setLayoutManager to have been called, and gives null when that row is not laid out.
     */
    public View getPreviousSelectedView() {
        return layoutManager.findViewByPosition(lastItemSelected);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    protected abstract VH getProperViewHolder(View view, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Placeholders inflate the progress layout; every other type inflates the item layout
        // given to the constructor.
        if (viewType == VIEW_TYPE_LOAD_PROGRESS) {
            return getProperViewHolder(mLayoutInflater.inflate(R.layout.progress, parent, false), viewType);
        }
        return getProperViewHolder(mLayoutInflater.inflate(mItemLayoutID, parent, false), viewType);
    }

    protected boolean isStaggeredGridLayoutManager() {
        return false;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        if (getItemViewType(position) != VIEW_TYPE_LOAD_PROGRESS) {
            holder.fill(getItem(position));
        }

        // Only subclasses that return true from isStaggeredGridLayoutManager make the progress row
        // span all columns.
        if (isStaggeredGridLayoutManager() && getItemViewType(position) == VIEW_TYPE_LOAD_PROGRESS) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        // Set on every bind, since a recycled view may still carry another row's state.
        if (getItemSelected() == position) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        // Stores the holder; notifyItemSelected reads its position at click time, as rows moved
        // by an insert or a removal above them are not bound again.
        holder.itemView.setTag(R.string.adapter_position, holder);
        if (onItemClickListener != null) {
            // The default row is selected only while nothing is selected, so it applies once. A
            // listener whose default is NONE_POSITION turns the selected state off on every row,
            // overriding the check above.
            if (onItemClickListener.defaultItemSelected() != NONE_POSITION
                    && onItemClickListener.defaultItemSelected() == position && getItemSelected() == NONE_POSITION) {
                itemSelected = position;
                holder.itemView.setSelected(true);
            } else if (onItemClickListener.defaultItemSelected() == NONE_POSITION) {
                holder.itemView.setSelected(false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemSelected(view);
                }
            });
        }
    }

    public void notifyItemSelected(View view) {
        // Requires an OnItemClickListener to be set, because its default is read below.
        int position = ((RecyclerView.ViewHolder) view.getTag(R.string.adapter_position)).getAdapterPosition();
        // A row being removed has no position left.
        if (position == RecyclerView.NO_POSITION)
            return;
        Logger.log("notifyItemSelected position 1 = " + position + "## lastItemSlected = " + itemSelected, 1);
        // Example: with itemSelected 2, a click on row 5 sets lastItemSelected to 2 and
        // itemSelected to 5, unselects the view at 2 and selects the view at 5. Rows off screen
        // are not found and pick up their state on the next bind.
        if (onItemClickListener.defaultItemSelected() != NONE_POSITION) {
            lastItemSelected = getItemSelected();
            itemSelected = position;

            //updating previous selected item if there are any selected item which is not this one
            if (lastItemSelected != NONE_POSITION && getItemSelected() != lastItemSelected) {
                if (layoutManager != null) {

                    View prevSelectedView = layoutManager.findViewByPosition(lastItemSelected);
                    if (prevSelectedView != null) {
                        prevSelectedView.setSelected(false);
                    }
                }
            }

            //marking the current item as selected
            if (getItemSelected() != NONE_POSITION) {
                if (layoutManager != null) {
                    View currentSelectedView = layoutManager.findViewByPosition(getItemSelected());
                    if (currentSelectedView != null) {
                        currentSelectedView.setSelected(true);
                    }
                }
            }
        }
        // The listener hears every click, whether or not selection is being tracked.
        onItemClickListener.onItemClick(getItem(position), view, position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);

        int defaultItemSelected();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    //Using the item's id or the position as stable id
    @Override
    public long getItemId(int position) {
        // With stable ids, T must be Identifiable with a numeric id: "42" gives 42, and other text
        // throws NumberFormatException.
        if (hasStableIds()) {
            return Integer.parseInt(((Identifiable) getItem(position)).getId());
        }
        return position;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addItem(T item, int position) {
        // A null item is ignored and no insert is notified.
        if (item == null) {
            return;
        }
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void setLoading(T loadingObject) {
        if (loadingObject == null) {
            return;
        }
        // The placeholder is appended at the end and shows as the progress row.
        items.add(loadingObject);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes the loading placeholder, which is the last item, if the list ends with one.
     */
    public void removeLoading() {
        int index = items.size() - 1;
        if (index >= 0 && isPlaceholder(items.get(index)))
            removeItem(index);
    }

    public void addItems(List listItem) {
        // Example: ten items ending in a placeholder plus three new ones insert at 9, which moves
        // the placeholder to 12.
        int positionStart = items.size();
        // New items go in before a trailing loading placeholder, so it stays at the end.
        if (positionStart > 0 && isPlaceholder(items.get(positionStart - 1)))
            positionStart--;
        items.addAll(positionStart, listItem);
        notifyItemRangeInserted(positionStart, listItem.size());
    }

    public void addItemsToListHead(List<T> listItem) {
        items.addAll(0, listItem);
        notifyItemRangeInserted(0, listItem.size());
    }

    public void setItem(T item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void resetData(List listItem) {
        items.clear();
        items.addAll(listItem);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // This guards only the empty list; a position out of range still throws.
        if (items.size() > 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is not a placeholder, because instanceof is false for null.
        if (isPlaceholder(items.get(position))) {
            return VIEW_TYPE_LOAD_PROGRESS;
        } else {
            return VIEW_TYPE_DATA_ROW;
        }
    }

    public List<T> getItems() {
        // Returns the backing list itself, so changes made through it trigger no notify call.
        return items;
    }

    public List<T> getUngenericedItems() {
        return items;
    }

    public boolean isEmpty() {
        // A list that starts with the loading row, such as one holding only that row, counts as
        // empty.
        return items.isEmpty() || (items.size() > 0 && isPlaceholder(items.get(0)));
    }

    protected boolean isPlaceholder(T item) {
        return item instanceof DibaacheDataBase.DibaacheDBModel && ((DibaacheDataBase.DibaacheDBModel) item).isEmptyModel;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int selected) {
        // Only stores the index; no row is redrawn until it is bound again.
        itemSelected = selected;
    }
}
