/*
 * Binds a container to listener type R through AdContainer, and also carries a second listener
 * type parameter I.
 */
package com.welsarix.adcontainer;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;

interface AdContainerContract<I extends BannerOnLoadListener, R extends BannerOnLoadListener> extends AdContainer<R> {
}
