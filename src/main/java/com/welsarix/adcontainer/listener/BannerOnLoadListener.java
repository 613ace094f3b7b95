/*
 * Base success-or-failure callbacks that the other ad listeners extend.
 */
package com.welsarix.adcontainer.listener;

/**
 * Result of loading or rendering an ad.
 */
public interface BannerOnLoadListener {

    void onSuccess();

    void onFailure(Exception e);
}
