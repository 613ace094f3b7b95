/*
 * Offers autocomplete suggestions that arrive by event rather than from the filter itself. The
 * filter sends the typed text to DibaacheNetService.getAutoCompleteList and reports whatever list
 * the adapter holds at that moment. When an AutoCompleteEvent with this adapter's receiverName
 * reaches the default EventBus, onEvent replaces the list and redraws. getCount and getItem read
 * that list instead of ArrayAdapter's own storage.
 */
package com.teltalia.android.presentation.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.teltalia.android.R;
import com.teltalia.android.presentation.view.ViewUtils;

import data.DibaacheNetService;
import data.event.AutoCompleteEvent;
import data.event.BaseEvent;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    ArrayList<String> list = new ArrayList<>();
    BaseEvent.ReceiverName receiverName;

    public AutoCompleteAdapter(Context context, BaseEvent.ReceiverName receiverName) {
        super(context, R.layout.auto_complete_item);
        this.receiverName = receiverName;
        // EventBus throws when the same instance registers twice, so this check lets a second
        // registration attempt pass quietly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_item, parent, false);
        }
        TextView itemTextView = convertView.findViewById(R.id.autoCompleteItem);
        // The typeface is set on every call because convertView may come back recycled from
        // another position.
        itemTextView.setTypeface(ViewUtils.IRAN_SANS_TTF);
        itemTextView.setText(item);
        return convertView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public void addAll(@NonNull Collection<? extends String> collection) {
        // Replaces the whole list rather than appending to it, which differs from
        // ArrayAdapter.addAll.
        list.clear();
        list.addAll(collection);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // This runs on the filter's worker thread; the request's answer comes later
                // through onEvent, so the results here are the list left by the previous answer.
                if (constraint != null) {
                    DibaacheNetService.getAutoCompleteList(constraint.toString(), receiverName);
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero results, which include every null constraint, mark the data invalid instead
                // of just changed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    private class GetAutoCompleteListTask extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return null;
        }
    }

    @Subscribe
    public void onEvent(AutoCompleteEvent event) {
        // Events for other receivers are ignored, so several adapters can share the one bus.
        if (event.receiverName != receiverName) {
            return;
        }

        addAll(event.data);
        notifyDataSetChanged();
    }
}
