/*
 * Tracks how far an ad has progressed, from not loaded through loaded to rendered.
 */
package com.welsarix.adcontainer;

enum AdLoadState {
    NOT_LOADED, LOADING, LOADED, RENDERED;

    final boolean differsFrom(AdLoadState target) {
        return !(this == target);
    }
}
