package com.teltalia.android.presentation.presenter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.utils.Logger;

import data.event.BaseEvent;
import data.model.Loading;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A list adapter whose items may be of any type; a Loading item is the loading row. Rows carry
 * the receiver their clicks are addressed to, and can fire the trackers of the ads they show.
 */
public abstract class RecyclerViewAdapter<T, VH extends BaseViewHolder> extends DibaacheRecyclerViewAdapter<T, VH> {

    protected BaseEvent.ReceiverName receiverName;

    protected final Connection connection = new Connection();

    public RecyclerViewAdapter(Context context, @LayoutRes int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected boolean isPlaceholder(T item) {
        return item instanceof Loading || super.isPlaceholder(item);
    }

    /**
     * Requests a url in the background and drops the answer, as a tracker wants.
     */
    public static class Connection {
        private static final OkHttpClient client = new OkHttpClient();

        public void run(String url) {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.exceptionLog("tracker failed: " + call.request().url(), 1);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
