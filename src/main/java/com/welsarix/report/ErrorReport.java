/*
 * Carries a failed ad's container id, markup and error, and SendTask posts them as a form-encoded
 * body to a url taken from string resources. The body is encoded once in the constructor; run
 * makes a blocking POST with a 3000 ms timeout, ignores the response and swallows every exception,
 * so it belongs on a background thread.
 */
package com.welsarix.report;

import android.content.Context;
import android.net.Uri;

import com.welsarix.adcontainer.R;
import com.welsarix.utils.network.HttpRequestUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * Ad markup that failed to render, reported to the ad server's error_report_url.
 */
public final class ErrorReport {

    /**
     * Public and static; nothing in this class assigns it, starts it or shuts it down.
     */
    public static ExecutorService executor;

    public final String containerId;
    public final String adMarkup;
    public final Exception error;

    public ErrorReport(String containerId, String adMarkup, Exception error) {
        this.containerId = containerId;
        this.adMarkup = adMarkup;
        this.error = error;
    }

    public static class SendTask implements Runnable {
        private final Context context;
        private final String body;

        public SendTask(Context context, String adMarkup, String containerId, Exception error) {
            this.context = context.getApplicationContext();
            // Uri.Builder percent-encodes each value, and String.valueOf turns a null message into
            // the text null instead of throwing.
            this.body = new Uri.Builder()
                    .appendQueryParameter("containerId", containerId)
                    .appendQueryParameter("error", String.valueOf(error.getMessage()))
                    .appendQueryParameter("adm", adMarkup)
                    .build().getEncodedQuery();
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = HttpRequestUtil.createHttpConnection(context.getString(R.string.welsarix_error_report_url), 3000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // Reading the response code makes the request complete; the code itself is
                // ignored.
                connection.getResponseCode();
            } catch (Exception ignored) {
                // a report that cannot be sent is dropped
            } finally {
                // Runs even after a failure, so the connection is always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
