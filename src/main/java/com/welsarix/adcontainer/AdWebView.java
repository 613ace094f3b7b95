/*
 * WebView base class that shows ads either from a cached web archive file or from raw HTML markup.
 * The constructor enables JavaScript, blocks file access, hides scrollbars, sets up DOM storage
 * and app cache, and then applies the subclass's settings configurer. Each load installs a fresh
 * AdWebChromeClient and AdWebViewClient pair that reports load results to the given listener.
 * Links in the page and taps on cached ads go through openClickUrl. It opens only http(s) URLs, in
 * an external activity, and detaches the clients first.
 */
package com.welsarix.adcontainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welsarix.adcontainer.listener.BannerOnLoadListener;
import com.welsarix.utils.ClickTouchListener;
import com.welsarix.utils.FileUtils;
import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;

import java.io.File;
import java.io.IOException;

abstract class AdWebView<T extends BannerOnLoadListener> extends WebView {

    public AdWebView(Context context) {
        super(context, null, 0);

        // In the layout editor, no WebView settings are applied.
        if (isInEditMode()) {
            return;
        }

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // File access starts disabled. loadAdCache turns it on only for local archive files, and
        // load turns it off again.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        setBackgroundColor(Color.TRANSPARENT);
        setHorizontalScrollbarOverlay(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        setupCaching(settings);

        // Called during WebView construction, before any subclass field initialisers have run, so
        // implementations must not rely on subclass fields.
        WebSettingsConfigurator settingsConfigurator = createSettingsConfigurer();
        settingsConfigurator.applySettings(settings);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    static boolean isHttpUrl(String adClickUrl) {
        return adClickUrl != null && adClickUrl.startsWith("http");
    }

    final void loadAdCache(AdCache adCache, BannerOnLoadListener loadListener) {
        // New clients, and therefore a new 10 second timeout, are installed before loading starts,
        // so load results reach this listener.
        setupWebViewClients(loadListener);

        String webArchiveFilePath = adCache.webArchiveFilePath;
        // Needed because the cached archive is read from a local file path.
        getSettings().setAllowFileAccess(true);
        final String clickCounter = adCache.clickCounter;
        final String clickUrl = adCache.adClickUrl;
        // The tap handler is installed only when the cached click URL is http(s). Otherwise, taps
        // reach the page normally.
        if (isHttpUrl(clickUrl)) {

            setOnTouchListener(new ClickTouchListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openClickUrl(clickUrl);
                    // The counter is requested on a separate thread with a 3000 ms connect timeout
                    // after the click URL is opened. Its failures are only printed and never
                    // affect the click.
                    if (isHttpUrl(clickCounter)) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    int connectTimeout = 3000;
                                    HttpRequestUtil.performRequestWithClickCounter(clickCounter, connectTimeout);
                                } catch (HttpTimeoutException e) {
                                    e.printStackTrace();
                                } catch (HttpResponseException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            }));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                String fileContent = FileUtils.readFile(new File(webArchiveFilePath));
                loadData(fileContent, "application/x-webarchive-xml", "UTF-8");
            } catch (IOException e) {
                loadListener.onFailure(e);
            }
        } else {
            loadUrl("file://" + webArchiveFilePath);
        }
    }

    void load(String html, T loadListener) {
        for (int i = 0; i < html.length(); i += 4000) {
            new StringBuilder("ad content: ")
                    .append(html.substring(i, Math.min(i + 4000, html.length())));
        }

        setupWebViewClients(loadListener);
        // Markup is loaded from a base URL rather than a file, so file access is switched back
        // off.
        getSettings().setAllowFileAccess(false);
        // The markup is wrapped in a full HTML page whose style resets every margin and padding to
        // zero.
        loadDataWithBaseURL("http://adhost.example/",
                "<html><head><style>*{margin:0;padding:0;}</style></head><body>" + html + "</body></html>",
                "text/html",
                "UTF-8", null);
    }

    protected boolean openClickUrl(String adClickUrl) {
        if (isHttpUrl(adClickUrl)) {
            // Clients are detached before the external activity starts, so no further load
            // callbacks or timeouts reach the listener.
            detachClients();
            // Returning true tells the caller the URL was handled, and the WebView does not
            // navigate to it itself.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adClickUrl)));
            return true;
        }
        return false;
    }

    final void detachClients() {
        setWebChromeClient(null);
        setWebViewClient(null);
    }

    abstract WebSettingsConfigurator createSettingsConfigurer();

    @Override
    protected void onDetachedFromWindow() {
        detachClients();
        super.onDetachedFromWindow();
    }

    void setupCaching(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        // The app cache is stored in the application's cache directory, and LOAD_DEFAULT lets
        // normal HTTP caching rules apply.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    void setupWebViewClients(BannerOnLoadListener loadListener) {
        // The chrome client doubles as the CacheAvailabilityListener for the view client below.
        // Page-finished and error events from both therefore meet in one set of load flags.
        AdWebChromeClient chromeClient = new AdWebChromeClient(getContext(), loadListener) {
            @Override
            public final boolean handleLink(String clickUrl) {
                return AdWebView.this.openClickUrl(clickUrl);
            }
        };

        setWebChromeClient(chromeClient);
        AdWebViewClient webViewClient = new AdWebViewClient(chromeClient);
        setWebViewClient(webViewClient);
    }
}
