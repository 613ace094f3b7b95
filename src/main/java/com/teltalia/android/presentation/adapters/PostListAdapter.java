/*
 * Drives a feed whose rows are rating prompts, a native ad, a progress row, or groups of posts,
 * each group shown in its own nested list. getItemViewType maps each item to a view type by its
 * class and, for post groups, by their source. onCreateViewHolder inflates the matching layout and
 * wires prompt buttons once per holder. onBindViewHolder fills only the four post-group types,
 * each by filtering the group to posts whose collection reports VAS usage and handing them to a
 * fresh nested adapter. Prompt buttons change the feed in place by removing or replacing their own
 * row, and update the stored rating threshold.
 */
package com.teltalia.android.presentation.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.teltalia.android.R;
import com.teltalia.android.presentation.presenter.RecyclerViewAdapter;
import com.teltalia.android.presentation.uievent.RateDibaacheEvent;
import com.teltalia.android.presentation.view.dialog.DialogLauncher;
import com.teltalia.android.presentation.viewholder.AskUserLikesDibaacheViewHolder;
import com.teltalia.android.presentation.viewholder.BaseViewHolder;
import com.teltalia.android.presentation.viewholder.BigPostPostViewHolder;
import com.teltalia.android.presentation.viewholder.DashboardPostViewHolder;
import com.teltalia.android.presentation.viewholder.NativeAdViewHolder;
import com.teltalia.android.presentation.viewholder.RateDibaacheViewHolder;
import com.teltalia.android.presentation.viewholder.SmallPostPostViewHolder;
import com.teltalia.android.presentation.viewholder.TelegramPostViewHolder;
import com.teltalia.android.presentation.viewholder.TwitterPostViewHolder;
import com.teltalia.android.utils.BusProvider;

import data.event.BaseEvent;
import data.model.Post;
import data.model.PostList;
import data.model.PostsWithTypes;

import java.util.ArrayList;
import java.util.List;

import manager.DataRepository;

public class PostListAdapter extends RecyclerViewAdapter {

    /**
     * Context, receiver name and fragment manager are kept for the nested adapters and layout
     * managers built on each bind, for the default dashboard holder and for the contact dialog.
     */
    private Context context;
    private BaseEvent.ReceiverName receiverName;
    private FragmentManager fragmentManager;

    /**
     * View type codes returned by getItemViewType. They must differ from each other and from
     * VIEW_TYPE_LOAD_PROGRESS, because onCreateViewHolder and onBindViewHolder switch on them.
     * BIG_POST also travels in the click events posted by BigPostAdapter.
     */
    public static final int RATE_APP = 3;
    private static final int LIKES_APP = 4;
    public static final int NATIVE_AD = 5;
    public static final int BIG_POST = 1;
    public static final int SMALL_POST = 2;
    public static final int TELEGRAM = 6;
    public static final int TWITTER = 7;

    public PostListAdapter(Context context, int itemLayout, FragmentManager fragmentManager, BaseEvent.ReceiverName receiverName) {
        super(context, itemLayout);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.receiverName = receiverName;
    }

    /**
     * Empty marker types carry no data: an instance placed in the item list only selects its row
     * type through the instanceof checks in getItemViewType.
     */
    public static class NativeAdDashboard {

    }

    public static class AskIfUserRatesDibaache {

    }

    public static class AskIfUserLikesDibaache {

    }

    /**
     * Prompt listeners are attached here, once per holder, not on bind. They read
     * getAdapterPosition at click time, so a recycled or shifted holder removes or replaces the
     * row it currently shows.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_LOAD_PROGRESS:
                viewHolder = new BaseViewHolder.EmptyViewHolder(mLayoutInflater.inflate(R.layout.progress, parent, false));
                break;
            case RATE_APP:
                viewHolder = new RateDibaacheViewHolder(mLayoutInflater.inflate(R.layout.ask_if_user_rates_dibaache, parent, false));

                RateDibaacheViewHolder holder = (RateDibaacheViewHolder) viewHolder;
                final BaseViewHolder baseHolder = viewHolder;

                // Not now removes the prompt and passes false to updateAskRatingThreshold. The
                // positive and negative buttons pass true, and the positive one also posts a
                // RateDibaacheEvent on the bus.
                holder.notNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(baseHolder.getAdapterPosition());
                        DataRepository.updateAskRatingThreshold(false);
                    }
                });

                holder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(baseHolder.getAdapterPosition());
                        DataRepository.updateAskRatingThreshold(true);
                        BusProvider.getBus().post(new RateDibaacheEvent());
                    }
                });

                holder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(baseHolder.getAdapterPosition());
                        DataRepository.updateAskRatingThreshold(true);
                    }
                });
                break;
            case LIKES_APP:
                viewHolder = new AskUserLikesDibaacheViewHolder(mLayoutInflater.inflate(R.layout.ask_if_user_likes_dibaache, parent, false));

                final BaseViewHolder likeBaseHolder = viewHolder;
                AskUserLikesDibaacheViewHolder likesHolder = (AskUserLikesDibaacheViewHolder) viewHolder;

                // Don't know removes the row and passes false, like Not now on the rating prompt.
                likesHolder.dontKnowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeItem(likeBaseHolder.getAdapterPosition());
                        DataRepository.updateAskRatingThreshold(false);
                    }
                });

                likesHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A positive answer swaps this row in place for an AskIfUserRatesDibaache
                        // marker. getItemViewType then reports RATE_APP for the same position, so
                        // the rating prompt appears where the likes prompt was. No threshold
                        // update happens at this step.
                        setItem(new AskIfUserRatesDibaache(), likeBaseHolder.getAdapterPosition());
                    }
                });

                likesHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A negative answer removes the row, opens the contact-us dialog and
                        // passes true.
                        removeItem(likeBaseHolder.getAdapterPosition());
                        DialogLauncher.launchContactUsDialog(fragmentManager);
                        DataRepository.updateAskRatingThreshold(true);
                    }
                });

                break;
            case NATIVE_AD:
                viewHolder = new NativeAdViewHolder(mLayoutInflater.inflate(R.layout.native_ad_post, parent, false));
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;
                // The native-ad holder is filled once, with null, when it is created.
                // onBindViewHolder has no NATIVE_AD case, so a recycled ad holder is not refilled
                // per position.
                nativeAdViewHolder.fill(null);
                break;
            case TELEGRAM:
                viewHolder = new TelegramPostViewHolder(mLayoutInflater.inflate(R.layout.telegram, parent, false));
                break;
            case TWITTER:
                viewHolder = new TwitterPostViewHolder(mLayoutInflater.inflate(R.layout.twitter, parent, false));
                break;
            case BIG_POST:
                viewHolder = new BigPostPostViewHolder(mLayoutInflater.inflate(R.layout.big_post, parent, false));
                break;
            case SMALL_POST:
                viewHolder = new SmallPostPostViewHolder(mLayoutInflater.inflate(R.layout.small_post, parent, false));
                break;
            // Any other view type code falls back to a dashboard holder that is given the receiver
            // name.
            default:
                viewHolder = new DashboardPostViewHolder(mLayoutInflater.inflate(R.layout.post_dashboard, parent, false), receiverName);
                break;
        }


        return viewHolder;

    }

    /**
     * Only the four post-group types are bound here; prompt, native-ad, progress and dashboard
     * rows keep what onCreateViewHolder set up. Each case casts the item to PostsWithTypes,
     * relying on getItemViewType to route only such items to these types.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case BIG_POST:
                bigPostView((BigPostPostViewHolder) holder, position, ((PostsWithTypes) getItem(position)).receiverName);
                break;
            case SMALL_POST:
                smallPostView((SmallPostPostViewHolder) holder, position, ((PostsWithTypes) getItem(position)).receiverName);
                break;
            case TELEGRAM:
                telegramView((TelegramPostViewHolder) holder, position, ((PostsWithTypes) getItem(position)).receiverName,
                        ((PostsWithTypes) getItem(position)).singleType);
                break;
            case TWITTER:
                twitterView((TwitterPostViewHolder) holder, position, ((PostsWithTypes) getItem(position)).receiverName,
                        ((PostsWithTypes) getItem(position)).singleType);
                break;

        }

    }

    /**
     * Keeps only posts whose collection reports VAS usage. A post with a null collection throws.
     * If no post qualifies, the nested list is emptied, as the row may have shown another group.
     */
    private void telegramView(TelegramPostViewHolder holder, int position, BaseEvent.ReceiverName receiverName, boolean singleType) {
        // Single-type rows stack posts vertically, hide the group title and zero the container
        // margins; mixed rows use a horizontal strip.
        if (singleType){
            List<Post> mList =((PostsWithTypes) getItem(position)).posts;
            List<Post> vasList =new ArrayList<>();
            // For example, a group of five posts where only the second and fourth collections
            // report VAS usage gives a vasList of two.
            for (int i=0 ;i <mList.size();i++){
                    Log.v("postttt telegram_view :",i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
                if (mList.get(i).collection.isVasUsage()){
                    vasList.add(mList.get(i));
                }
            }
            if (vasList.size()>0){
                // A new nested adapter is built on every bind, so the nested list never keeps
                // posts from the group the row showed before.
                TelegramAdapter adapter = new TelegramAdapter(context, R.layout.item_telegram_post, receiverName,singleType);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(adapter);
                holder.title.setVisibility(View.GONE);
                // This cast requires the container to be the row's root view, placed directly in
                // the outer RecyclerView.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                params.setMargins(0,0,0,0);
                holder.container.setLayoutParams(params);
                holder.container.requestLayout();
                adapter.addItems(vasList);
            } else {
                holder.recyclerView.setAdapter(null);
            }
        }else{
            List<Post> mList =((PostsWithTypes) getItem(position)).posts;
            List<Post> vasList =new ArrayList<>();
            for (int i=0 ;i <mList.size();i++){
                Log.v("postttt telegram_view :", i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
                if (mList.get(i).collection.isVasUsage()){
                    vasList.add(mList.get(i));
                }
            }
            if (vasList.size()>0) {

                TelegramAdapter adapter = new TelegramAdapter(context, R.layout.item_telegram_post, receiverName, singleType);
                // With reverseLayout set to true, items are laid out from the end, so the first
                // post sits at the end side of the horizontal strip.
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
                holder.recyclerView.setAdapter(adapter);
                adapter.addItems(vasList);
            } else {
                holder.recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Follows the same flow as telegramView, using TwitterAdapter and item_twitter_post. It keeps
     * VAS posts only (a null collection throws) and builds a vertical list with hidden title and
     * zeroed margins for single-type rows. Other rows get a reversed horizontal strip, and the
     * nested list is emptied when nothing qualifies.
     */
    private void twitterView(TwitterPostViewHolder holder, int position, BaseEvent.ReceiverName receiverName, boolean singleType) {
        if (singleType){
            List<Post> mList =((PostsWithTypes) getItem(position)).posts;
            List<Post> vasList =new ArrayList<>();
            for (int i=0 ;i <mList.size();i++){
                Log.v("postttt twitter_view :",i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
                if (mList.get(i).collection.isVasUsage()){
                    vasList.add(mList.get(i));
                }
            }
            if (vasList.size()>0){
                TwitterAdapter adapter = new TwitterAdapter(context, R.layout.item_twitter_post, receiverName,singleType);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                holder.recyclerView.setAdapter(adapter);
                holder.title.setVisibility(View.GONE);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.container.getLayoutParams();
                params.setMargins(0,0,0,0);
                holder.container.setLayoutParams(params);
                holder.container.requestLayout();
                adapter.addItems(vasList);
            } else {
                holder.recyclerView.setAdapter(null);
            }
        }else{
            List<Post> mList =((PostsWithTypes) getItem(position)).posts;
            List<Post> vasList =new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                Log.v("postttt twitter_view :",i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
                if (mList.get(i).collection.isVasUsage()){
                    vasList.add(mList.get(i));
                }
            }
            if (vasList.size()>0){
                TwitterAdapter adapter = new TwitterAdapter(context, R.layout.item_twitter_post, receiverName, singleType);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
                holder.recyclerView.setAdapter(adapter);
                adapter.addItems(vasList);
            } else {
                holder.recyclerView.setAdapter(null);
            }
        }
    }


    /**
     * Big posts always get a vertical list and a new BigPostAdapter on each bind. Only VAS-usage
     * posts are shown, and the nested list is emptied when none qualify.
     */
    private void bigPostView(BigPostPostViewHolder holder, int position, BaseEvent.ReceiverName receiverName) {
        List<Post> mList =((PostsWithTypes) getItem(position)).posts;
        List<Post> vasList =new ArrayList<>();
        for (int i=0 ;i <mList.size();i++){
            Log.v("postttt big_view :", i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
            if (mList.get(i).collection.isVasUsage()){
                vasList.add(mList.get(i));
            }
        }
        if (vasList.size()>0){
            BigPostAdapter adapter = new BigPostAdapter(context, R.layout.item_big_post, receiverName);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.recyclerView.setAdapter(adapter);
            adapter.addItems(vasList);
        } else {
            holder.recyclerView.setAdapter(null);
        }
        vasList.clear();
    }

    /**
     * Mirrors bigPostView with SmallPostAdapter and item_small_post: a vertical nested list of the
     * VAS posts, or an emptied one when none qualify.
     */
    private void smallPostView(SmallPostPostViewHolder holder, int position, BaseEvent.ReceiverName receiverName) {
        List<Post> mList =((PostsWithTypes) getItem(position)).posts;
        List<Post> vasList =new ArrayList<>();
        for (int i=0 ;i <mList.size();i++){
            Log.v("postttt small_view :", i + " = " + mList.get(i).collection.isVasUsage() + " # " + mList.get(i).collection.vasUsage);
            if (mList.get(i).collection.isVasUsage()){
                vasList.add(mList.get(i));
            }
        }
        if (vasList.size()>0){
            SmallPostAdapter adapter = new SmallPostAdapter(context, R.layout.item_small_post, receiverName);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            holder.recyclerView.setAdapter(adapter);
            adapter.addItems(vasList);

        } else {
            holder.recyclerView.setAdapter(null);
        }
        vasList.clear();
    }

    /**
     * Checks run in order: the progress row first, then the three marker classes, then the source
     * of a PostsWithTypes group. Any other item class reaching the cast throws. For example, a
     * group with source FROM_TWITTER gives TWITTER (7), and a group with any other source, null
     * included, gives BIG_POST (1).
     */
    @Override
    public int getItemViewType(int position) {

        if (super.getItemViewType(position) == VIEW_TYPE_LOAD_PROGRESS) {
            return super.getItemViewType(position);
        } else if (getItem(position) instanceof PostListAdapter.AskIfUserLikesDibaache) {
            return LIKES_APP;
        } else if (getItem(position) instanceof AskIfUserRatesDibaache) {
            return RATE_APP;
        } else if (getItem(position) instanceof NativeAdDashboard) {
            return NATIVE_AD;
        } else if (((PostsWithTypes) getItem(position)).source == Post.POST_SOURCE.FROM_TELEGRAM) {
            return TELEGRAM;
        } else if (((PostsWithTypes) getItem(position)).source == Post.POST_SOURCE.FROM_TWITTER) {
            return TWITTER;
        } else if (((PostsWithTypes) getItem(position)).source == Post.POST_SOURCE.SMALL_POST) {
            return SMALL_POST;
        } else {
            return BIG_POST;
        }

    }

    @Override
    protected BaseViewHolder getProperViewHolder(View v, int viewType) {
        return null;
    }

    /**
     * Builds a new PostList holding only the bigWeb and smallWeb posts whose collection reports
     * VAS usage, in their original order. For example, a bigWeb of three with only the first
     * qualifying yields a bigWeb of one. This relies on a new PostList having non-null bigWeb and
     * smallWeb lists, and it throws on a post with a null collection.
     */
    public static PostList getVasPosts(PostList posts) {
        PostList mList =new PostList();
        for (int i=0 ;i <posts.bigWeb.size();i++){
                    if (posts.bigWeb.get(i).collection.isVasUsage()){
                        mList.bigWeb.add(posts.bigWeb.get(i));
                    }
            }
        for (int i=0 ;i <posts.smallWeb.size();i++){
            if (posts.smallWeb.get(i).collection.isVasUsage()){
                mList.smallWeb.add(posts.smallWeb.get(i));
            }
        }

        return mList;
    }
}
