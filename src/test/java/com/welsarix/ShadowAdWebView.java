/*
 * A WebView shadow for tests that list it in @Config(shadows). Every load first fires
 * Robolectric's successful-load callbacks, so listeners hear that the page finished. An archive
 * save writes the latest loadDataWithBaseURL markup to a file and reports its path.
 */
package com.welsarix;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * WebView under Robolectric renders nothing and runs no script: this shadow has each page load
 * report its end through Robolectric's own client callbacks (progress 100, page finished), and
 * saves the loaded markup as the web archive, which Robolectric leaves unwritten.
 */
@Implements(WebView.class)
public class ShadowAdWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The callbacks fire before super records the load, and they finish within this same call.
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    protected void saveWebArchive(String basename, boolean autoname, ValueCallback<String> callback) {
        // With autoname, basename is treated as a folder and gets a nanoTime-named .mht file.
        // Otherwise basename is the file path itself.
        File archive = autoname ? new File(basename, System.nanoTime() + ".mht") : new File(basename);
        try (FileWriter writer = new FileWriter(archive)) {
            writer.write(getLastLoadDataWithBaseURL().data);
        } catch (IOException e) {
            // A write that fails, for example because the folder is missing or is a plain file,
            // reaches the callback as a null path.
            archive = null;
        }
        callback.onReceiveValue(archive == null ? null : archive.getPath());
    }
}
