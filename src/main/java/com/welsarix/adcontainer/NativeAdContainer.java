/*
 * Native ad container that loads an ad, caches its raw content in a Room table and binds it to
 * app-supplied views. loadAd hands this container to an AdLoader. Results arrive through
 * notifyBannerLoadingSuccess or notifyBannerLoadingFailed. On success the content is stored under
 * containerId with a timestamp before the listener hears onSuccess. showAd reads that row on an io
 * thread. A row older than an hour is dropped. A fresh one is parsed into NativeAdContent and
 * bound to the views registered through Builder, its image is loaded, impression trackers are
 * fired and the row is deleted. Clicks on any bound view open the ad URL and fire click trackers.
 */
package com.welsarix.adcontainer;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsarix.adcontainer.context.AdContainerContext;
import com.welsarix.adcontainer.context.PlacementType;
import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.adcontainer.listener.NativeOnLoadListener;
import com.welsarix.adcontainer.listener.OnCacheListener;
import com.welsarix.adcontainer.model.nativee.ImgAsset;
import com.welsarix.adcontainer.model.nativee.NativeAdResponse;
import com.welsarix.cache.Adm;
import com.welsarix.cache.AdmDao;
import com.welsarix.cache.CacheDB;
import com.welsarix.info.provided.TargetingData;
import com.welsarix.info.provided.TargetingDataCollection;
import com.welsarix.request.DirectAdRequester;
import com.welsarix.request2.RequesterHolder;
import com.welsarix.utils.StringUtils;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.welsarix.utils.network.StreamReadException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NativeAdContainer implements AdContainer<NativeOnLoadListener>, AdContainerContext {

    /**
     * Key of the cache row. Both the insert and findByPlacementId use it.
     */
    private String containerId;

    @Override
    public String adContainerId() {
        return containerId;
    }

    public PlacementType getPlacementType() {
        return PlacementType.NATIVE;
    }

    /**
     * Opened in the constructor and closed by destroy. The DAO is taken from it.
     */
    private CacheDB db;

    AdmDao cacheDao;

    /**
     * Row built for the latest successful load. It is saved on an io thread.
     */
    private Adm cacheEntry;

    /**
     * Returns the inner Builder bound to the given container. Its setters write straight into that
     * container's view fields, and build returns the same instance, so views can also be set after
     * loading.
     */
    public static Builder Builder(NativeAdContainer adContainer) {
        return adContainer.new Builder();
    }

    /**
     * Any of these views may stay null. bindText, loadImage and the CTA check all skip null views.
     */
    TextView titleView;
    TextView descriptionView;
    TextView sponsoredView;
    TextView ratingView;
    TextView likesCountView;
    TextView downloadsCountView;
    TextView priceView;
    TextView salesPriceView;
    TextView phoneView;
    TextView addressView;
    TextView urlView;
    ImageView imageView;
    Button ctaView;

    private TargetingDataCollection targetingData;

    Context context;

    /**
     * Starts as DUMMY_LISTENER so success and failure callbacks always have a target, even before
     * loadAd receives a real listener.
     */
    private BannerOnLoadListener loadListener = DUMMY_LISTENER;

    public NativeAdContainer(Context context, String containerId) {
        this.context = context;
        this.containerId = containerId;
        targetingData = new TargetingDataCollection();
        // With fallbackToDestructiveMigration, a schema change wipes the cache instead of failing
        // to open.
        db = Room.databaseBuilder(context, CacheDB.class, "cache.db")
                .fallbackToDestructiveMigration()
                .build();
        cacheDao = db.getAdmDao();
        // Lives as long as the container and is never cleared, so an image URL that failed once is
        // skipped in every later showAd.
        failedImageUrls = new ArrayList<>();
    }

    @Override
    public NativeAdContainer addTargetingData(TargetingData targetingData) {
        this.targetingData.add(targetingData);
        return this;
    }

    @Override
    public void loadAd(NativeOnLoadListener loadListener) {
        // A null argument keeps the listener from an earlier call, or the dummy.
        if (loadListener != null) {
            this.loadListener = loadListener;
        }
        // Each load gets a fresh requester from RequesterHolder's factory plus the targeting data
        // collected so far.
        new AdLoader(this, new DirectAdRequester(RequesterHolder.factory.create()), targetingData).startLoading();
    }

    public class Builder {

        private Builder() {
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setDescriptionView(TextView view) {
            descriptionView = view;
            return this;
        }

        public Builder setSponsoredTextView(TextView view) {
            sponsoredView = view;
            return this;
        }

        public Builder setRatingView(TextView view) {
            ratingView = view;
            return this;
        }

        public Builder setLikesCountView(TextView view) {
            likesCountView = view;
            return this;
        }

        public Builder setDownloadsCountView(TextView view) {
            downloadsCountView = view;
            return this;
        }

        public Builder setPriceView(TextView view) {
            priceView = view;
            return this;
        }

        public Builder setSalesPriceView(TextView view) {
            salesPriceView = view;
            return this;
        }

        public Builder setPhoneView(TextView view) {
            phoneView = view;
            return this;
        }

        public Builder setAddressView(TextView view) {
            addressView = view;
            return this;
        }

        public Builder setUrlTextView(TextView view) {
            urlView = view;
            return this;
        }

        public Builder setImageView(ImageView view) {
            imageView = view;
            return this;
        }

        public Builder setCtaView(Button view) {
            ctaView = view;
            return this;
        }

        public NativeAdContainer build() {
            return NativeAdContainer.this;
        }
    }

    /**
     * Filled only by loadImage's error callback.
     */
    private List<String> failedImageUrls;

    // Loads the first image asset that has not failed yet; on error the URL is remembered and the next one is tried.
    // With none left, the view keeps what it showed.
    private void loadImage(final ImageView imageView, final NativeAdContent content, final View.OnClickListener listener) {
        if (imageView == null) {
            return;
        }
        imageView.setOnClickListener(listener);

        String url = "";
        // Assets are tried in list order. With assets a and b, if a fails then onError records a
        // and the recursive call picks b. If b also fails, both are recorded and the next call
        // finds no URL.
        for (ImgAsset asset : content.imageAssets) {
            if (asset.getImgUrl().isEmpty() || failedImageUrls.contains(asset.getImgUrl())) continue;
            url = asset.getImgUrl();
            break;
        }
        if (url.isEmpty()) {
            return;
        }
        final String targetUrl = url;

        Picasso.with(context)
                .load(url)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        failedImageUrls.add(targetUrl);
                        loadImage(imageView, content, listener);
                    }
                });
    }

    /**
     * Null or empty text leaves the view untouched, including any text or listener it already had.
     */
    private static void bindText(TextView view, String text, View.OnClickListener listener) {
        if (view == null || text == null || text.isEmpty()) return;
        view.setText(text);
        view.setOnClickListener(listener);
    }

    @Override
    public void notifyBannerLoadingFailed(Exception e) {
        loadListener.onFailure(e);
    }

    @Override
    public void notifyBannerLoadingSuccess(String content, String clickUrl) {
        // The timestamp is what showAd compares against 3600000 to expire the row.
        cacheEntry = new Adm(containerId, content, StringUtils.getCurrentTime());

        // Room does not allow database access on the main thread, so the insert runs on io.
        // onSuccess is posted to the main thread only after the insert completes, so a showAd
        // started from it can find the row.
        new CompletableFromAction(new Action() {
            @Override
            public void run() throws Exception {
                cacheDao.insert(cacheEntry);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                loadListener.onSuccess();
            }
        });
    }

    public void notifyAdClosed() {
    }

    @Override
    public Context getAdContext() {
        return context;
    }

    @Override
    public void destroy() {
        // Closing the database ends cache access, so loadAd and showAd need a new container
        // afterwards.
        db.close();
    }

    @Override
    public void showAd(final OnCacheListener listener) {
        // Room reports a missing row as EmptyResultSetException. The error consumer below turns
        // that into noAdCache.
        cacheDao.findByPlacementId(containerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Adm>() {
                    @Override
                    public void accept(final Adm adm) throws Exception {
                        // Cached ads older than one hour are discarded
                        if (StringUtils.getCurrentTime() - adm.currentTime > 3600000L) {
                            // The listener hears noAdCache before the stale row's delete has run
                            // on io.
                            listener.noAdCache();
                            new CompletableFromAction(new Action() {
                                @Override
                                public void run() throws Exception {
                                    cacheDao.delete(adm);
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action() {
                                        @Override
                                        public void run() throws Exception {

                                        }
                                    });
                            return;
                        }
                        Gson gson = new GsonBuilder().create();
                        // The cached content is JSON. It is parsed into the response model and
                        // then into NativeAdContent for binding.
                        NativeAdResponse response = gson.fromJson(adm.content, NativeAdResponse.class);
                        final NativeAdContent content = NativeAdContent.create(response);

                        final View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String targetUrl = content.url;
                                if (!targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                                    targetUrl = "http://" + targetUrl;
                                }
                                Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                                // Checking for a matching activity first avoids the exception
                                // startActivity throws when nothing can handle the intent.
                                // Otherwise a toast is shown.
                                if (context.getPackageManager().queryIntentActivities(intentUrl, 0)
                                        .size() > 0) {
                                    context.startActivity(intentUrl);
                                } else {
                                    Toast.makeText(context, "Can't find any sources to show " + targetUrl + ". Please try it manually", Toast.LENGTH_LONG).show();
                                }

                                // Click trackers are sent in order on a new thread, each with
                                // timeout argument 2000. A failure is logged and the loop moves on
                                // to the next URL.
                                new CompletableFromAction(new Action() {
                                    @Override
                                    public void run() {
                                        for (String trackerUrl : content.clickTrackers) {
                                            try {
                                                HttpRequestUtil.performHttpRequest(trackerUrl, 2000);
                                            } catch (StreamReadException | HttpTimeoutException | HttpResponseException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).subscribeOn(Schedulers.newThread()).subscribe();
                            }
                        };

                        bindText(titleView, content.getTitle(), clickListener);

                        // Uses desc, falls back to desc2 when desc is missing or empty, and uses
                        // empty text when both are absent, which bindText then skips.
                        String text = content.dataAssets.get("desc");
                        if (text == null || text.isEmpty()) {
                            text = content.dataAssets.get("desc2");
                        }
                        if (text == null) {
                            text = "";
                        }
                        bindText(descriptionView, text, clickListener);

                        bindText(sponsoredView, content.dataAssets.get("sponsored"), clickListener);
                        bindText(ratingView, content.dataAssets.get("rating"), clickListener);
                        bindText(likesCountView, content.dataAssets.get("likes"), clickListener);
                        bindText(downloadsCountView, content.dataAssets.get("downloads"), clickListener);
                        bindText(priceView, content.dataAssets.get("price"), clickListener);
                        bindText(salesPriceView, content.dataAssets.get("salesprice"), clickListener);
                        bindText(phoneView, content.dataAssets.get("phone"), clickListener);
                        bindText(addressView, content.dataAssets.get("address"), clickListener);
                        bindText(urlView, content.dataAssets.get("displayurl"), clickListener);

                        // The same click listener is used, so tapping the image opens the ad like
                        // the text views do.
                        loadImage(imageView, content, clickListener);

                        text = content.dataAssets.get("ctatext");
                        // Unlike bindText, this path needs a Button, but the same null and empty
                        // rules apply.
                        if (ctaView != null && text != null && !text.isEmpty()) {
                            ctaView.setText(text);
                            ctaView.setOnClickListener(clickListener);
                        }

                        // Impression trackers fire once the views are bound, on a new thread with
                        // the same per-URL error handling as clicks.
                        new CompletableFromAction(new Action() {
                            @Override
                            public void run() {
                                for (String trackerUrl : content.impressionTrackers) {
                                    try {
                                        HttpRequestUtil.performHttpRequest(trackerUrl, 2000);
                                    } catch (StreamReadException | HttpTimeoutException | HttpResponseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).subscribeOn(Schedulers.newThread()).subscribe();

                        // Deleting the row after display means each cached ad is shown at most
                        // once, and the next showAd reports noAdCache until a new load succeeds.
                        new CompletableFromAction(new Action() {
                            @Override
                            public void run() throws Exception {
                                cacheDao.delete(adm);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any other error from the query goes to the load listener and is cast to
                        // Exception.
                        if (throwable instanceof EmptyResultSetException) {
                            listener.noAdCache();
                            return;
                        }
                        loadListener.onFailure((Exception) throwable);
                    }
                });
    }
}
