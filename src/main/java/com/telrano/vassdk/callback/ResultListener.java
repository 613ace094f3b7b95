package com.telrano.vassdk.callback;

import com.telrano.vassdk.config.ConfigResponse;
import com.telrano.vassdk.config.ErrorResponse;

/**
 * Callbacks for config, results, recorded events and failures; onFinished carries no data.
 */
public interface ResultListener {
    void onConfigLoaded(ConfigResponse config);
    void onResultReceived(ErrorResponse status);
    void onFailure(String errorMessage, Exception exception);
    void onEventRecorded(ErrorResponse status);
    void onFinished();
}
