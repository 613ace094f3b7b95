/*
 * Lets an ad loader reach its container: the Android context, the id, and the load result.
 */
package com.welsarix.adcontainer.context;

import android.content.Context;

/**
 * The container an AdLoader reports to.
 */
public interface AdContainerContext {

    Context getAdContext();

    String adContainerId();

    void notifyBannerLoadingFailed(Exception e);

    void notifyBannerLoadingSuccess(String adm, String clickUrl);
}
