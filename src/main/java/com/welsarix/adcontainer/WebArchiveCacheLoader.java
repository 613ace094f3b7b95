/*
 * Off-screen web view that turns ad markup into a cached ad. It renders the markup, saves the page
 * as a web archive in a cache directory under the app's data directory, and pulls the click URL
 * from the archive's first anchor. It then records everything as a row in the containers_cache
 * table. The listener passed to load gets onAdLoaded with the new AdCache on the main thread, or
 * onFailure when rendering or saving fails. Between the archive callback and that final call, file
 * and database work runs on a new thread. When the SDK config enables it, rendering failures are
 * also sent as error reports.
 */
package com.welsarix.adcontainer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.ValueCallback;

import com.welsarix.adcontainer.listener.AdLoadListener;
import com.welsarix.config.SdkConfig;
import com.welsarix.report.ErrorReport;
import com.welsarix.utils.MainThreadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebArchiveCacheLoader extends AdWebView<AdLoadListener> {
    private String cacheDirPath;
    String containerId;
    String clickCounter;
    long timestamp;

    public WebArchiveCacheLoader(Context context, String containerId, String clickCounter, long timestamp) {
        super(context);
        this.containerId = containerId;
        this.clickCounter = clickCounter;
        this.timestamp = timestamp;
        // The directory is created if needed; the path ends with a slash so saveWebArchive can
        // treat it as a directory and choose the file name itself.
        File file = new File(getContext().getApplicationInfo().dataDir, "smartyCache");
        file.mkdirs();
        this.cacheDirPath = file.getAbsolutePath() + "/";
    }

    /**
     * Reads the first anchor element (from the line containing "<a" up to the line containing "</a")
     * from the saved web archive.
     */
    static String extractAnchorLines(String path) {
        // Lines are joined after their soft breaks are dropped; for example, the lines <a
        // href=3D"x= and y">ad</a> give <a href=3D"xy">ad</a>, and a file with no "<a" gives an
        // empty string.
        StringBuilder sb = new StringBuilder("");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.contains("<a")) {
                    sb.append(stripSoftLineBreak(readLine));
                    do {
                        readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(stripSoftLineBreak(readLine));
                    } while (!readLine.contains("</a"));
                    break;
                }
            }
            try {
                bufferedReader.close();
                return sb.toString();
            } catch (Exception ignored) {
                return sb.toString();
            }
        } catch (Exception e) {
            // On an exception, the text collected so far is returned, possibly empty; any other
            // Throwable is rethrown after the reader is closed.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            return sb.toString();
        } catch (Throwable throwable) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
    }

    // Removes a quoted-printable soft line break ("=" at the end of the line).
    private static String stripSoftLineBreak(String line) {
        // Only one trailing "=" is removed, so "ab==" becomes "ab=".
        if (line.length() > 0 && line.endsWith("=")) {
            line = line.substring(0, line.length() - 1);
        }
        return line;
    }

    // Decodes the anchor markup and returns its href value, or an empty string.
    private static String extractHref(String archivePath) {
        String extractAnchorLines = extractAnchorLines(archivePath);
        if (!extractAnchorLines.equals("")) {
            // Undoes quoted-printable '=' and HTML-escaped '&'. For example,
            // href=3D"a?x=3D1&amp;y=3D2" becomes href="a?x=1&y=2".
            extractAnchorLines = extractAnchorLines.replace("=3D", "=").replace("&amp;", "&");
            // Requires whitespace after "<a", allows other attributes before href, captures the
            // opening quote and matches up to the same quote; for example, <a class="c" href='u'>
            // yields u as group 2.
            Matcher matcher = Pattern.compile("<a\\s+(?:[^>]*?\\s+)?href=([\"'])(.*?)\\1").matcher(extractAnchorLines);
            if (matcher.find()) {
                extractAnchorLines = matcher.group(2);
            } else {
                extractAnchorLines = "";
            }
        }
        return extractAnchorLines;
    }

    @Override
    final WebSettingsConfigurator createSettingsConfigurer() {
        return new WebSettingsConfigurator();
    }

    @Override
    public final boolean openClickUrl(String clickUrl) {
        return true;
    }

    @Override
    public final void load(final String html, final AdLoadListener adLoadListener) {
        // The caller's listener hears nothing from the render itself; it is told only after the
        // archive has been saved and stored, or on failure.
        super.load(html, new AdLoadListener() {
            @Override
            public final void onSuccess() {
                // Runs after the page has loaded. The callback value is the path of the saved
                // archive file, or null when saving failed.
                saveWebArchive(cacheDirPath, true, new ValueCallback() {
                    @Override
                    public final void onReceiveValue(Object value) {
                        // The ValueCallback is raw, so the value is cast to the String path of the
                        // archive.
                        final String archivePath = (String) value;
                        if (archivePath == null) {
                            adLoadListener.onFailure(new Exception("Web archive not saved"));
                            return;
                        }
                        // File reading and database writes run on a new thread so they stay off
                        // the thread that delivered the callback.
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                // The click URL comes from the saved archive and is empty when no
                                // anchor with an href is found.
                                final AdCache adCache = new AdCache(containerId, extractHref(archivePath), archivePath, clickCounter, String.valueOf(timestamp));
                                // A container keeps one cached ad, so its previous entry is
                                // deleted before the new one is inserted. It is deleted as an
                                // ordinary entry: deleting a temporary one starts a pre-render of
                                // this container, whose new entry would start the next, without end.
                                AdCache previousCache = AdDatabaseHelper.getInstance(getContext()).getAdCache(containerId);
                                if (previousCache instanceof AdDatabaseHelper.TemporaryAdCache) {
                                    previousCache = new AdCache(previousCache.containerId, previousCache.adClickUrl, previousCache.webArchiveFilePath, previousCache.clickCounter, previousCache.currentTime);
                                }
                                AdDatabaseHelper.getInstance(getContext()).deleteAdCache(previousCache);
                                AdDatabaseHelper instance = AdDatabaseHelper.getInstance(getContext());
                                // Counted after the previous entry has been deleted, so this
                                // container's own old entry does not count toward the limit.
                                int ordinaryCaches = instance.countOrdinaryCaches();
                                // With six or more ordinary (temp=0) caches already stored, the
                                // new entry gets temp=1; otherwise it gets 0.
                                int temp = ordinaryCaches >= 6 ? 1 : 0;
                                SQLiteDatabase writableDatabase = instance.getWritableDatabase();
                                // Makes sure a containers row exists for this id; an existing row
                                // is left as it is.
                                writableDatabase.execSQL("INSERT OR IGNORE INTO containers (container_id) VALUES (?);", new Object[]{adCache.containerId});
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("container_id", adCache.containerId);
                                contentValues.put("click_url", adCache.adClickUrl);
                                contentValues.put("cache_file_path", adCache.webArchiveFilePath);
                                contentValues.put("click_counter", adCache.clickCounter);
                                contentValues.put("temp", temp);
                                contentValues.put("current_time", adCache.currentTime);
                                writableDatabase.insert("containers_cache", null, contentValues);
                                // The result goes back on the main thread, where BannerAdContainer
                                // may render it in its web view at once.
                                new MainThreadTask(getContext()) {
                                    @Override
                                    public final void doWork() {
                                        adLoadListener.onAdLoaded(adCache);
                                    }
                                }.runOnMainThread();
                            }
                        }).start();
                    }
                });
            }

            @Override
            public final void onFailure(Exception exception) {
                // The markup and error are sent only when the SDK config enables it, on a
                // single-thread executor created on first use and shared through
                // ErrorReport.executor; the listener hears of the failure either way.
                ErrorReport errorReport = new ErrorReport(containerId, html, exception);
                Context context = getContext();
                if (SdkConfig.getSdkConfig(context).isAdmFailReportingEnabled()) {
                    if (ErrorReport.executor == null) {
                        ErrorReport.executor = Executors.newFixedThreadPool(1);
                    }
                    ErrorReport.executor.execute(new ErrorReport.SendTask(context, errorReport.adMarkup, errorReport.containerId, errorReport.error));
                }
                adLoadListener.onFailure(exception);
            }

            // Left empty because the AdCache is built in the archive step above, not by the
            // render.
            @Override
            public final void onAdLoaded(AdCache adCache) {
            }
        });
    }
}
