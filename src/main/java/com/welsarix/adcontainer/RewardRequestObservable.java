/*
 * Builds a reward notification request as an RxJava Observable. The URL's placeholders are
 * replaced by attribute values, the request runs on the io scheduler, and the single true value or
 * the error is delivered on the Android main thread. fromCallable defers the work, so each
 * subscription sends its own request.
 */
package com.welsarix.adcontainer;

import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.welsarix.vast.model.ValueWithAttributes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

public final class RewardRequestObservable {
    /**
     * Substitutes the attribute placeholders into the request URL and performs the reward request.
     */
    public final Observable<Boolean> performRequest(final ValueWithAttributes valueWithAttributes) {
        return Observable
                .fromCallable(new Callable<Boolean>() {
                    @Override
                    public final Boolean call() throws HttpTimeoutException, HttpResponseException, IOException {
                        String url = valueWithAttributes.value;
                        // Each attribute key is replaced literally wherever it occurs, in map
                        // iteration order; for example, "a?id=[ID]" with {"[ID]": "42"} becomes
                        // "a?id=42".
                        for (Map.Entry<String, String> entry : valueWithAttributes.attributes.entrySet()) {
                            if (url == null) {
                                throw new IllegalArgumentException("Has no reward or complete simple video");
                            }
                            url = url.replace(entry.getKey(), entry.getValue());
                        }
                        // Exceptions thrown here reach subscribers through onError instead of a
                        // true value.
                        HttpRequestUtil.performRequestWithReward(url, 3000);
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
