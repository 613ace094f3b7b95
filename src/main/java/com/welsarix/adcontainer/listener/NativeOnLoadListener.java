/*
 * Adds nothing, so native loads get a listener type of their own.
 */
package com.welsarix.adcontainer.listener;

public interface NativeOnLoadListener extends BannerOnLoadListener {
}
