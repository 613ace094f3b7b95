/*
 * Blocking HTTP helpers built on HttpURLConnection. Requests start in createUrlConnection, which
 * applies the timeouts. performRequestWithDefaultUa then sets a user agent, checks the status with
 * checkResponseCode and reads the body with readResponse. Failures surface as three checked types:
 * HttpResponseException for bad URLs, 4xx codes and failed status reads, HttpTimeoutException for
 * timeouts and connection-opening errors, and StreamReadException for body reads. The user agent
 * is cached in a static field that all callers share.
 */
package com.welsarix.utils.network;

import android.content.Context;

import com.welsarix.info.device.UserAgentProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {

    /**
     * Filled by the first call that passes a Context and reused by every later call, including
     * those with a null Context; nothing here resets it.
     */
    private static String cachedUserAgent = null;
    /**
     * Default connect timeout for the two-argument createHttpConnection; readTimeoutMs below
     * serves only performRequestJson.
     */
    private static int connectTimeoutMs = 1000;
    private static int readTimeoutMs = 1000;
    /**
     * Sentinel for a body that does not parse; compare it by identity, because it is an empty
     * object that only prints differently.
     */
    public static final JSONObject NULL_JSON_OBJECT = new JSONObject() {
        @Override
        public final String toString() {
            return "NULL_JSON_OBJECT";
        }
    };

    /**
     * getResponseCode sends the request if needed, and the elapsed time is returned. Codes 400 to
     * 499 throw, and anything else, 5xx included, counts as success: 200 and 503 both return the
     * duration while 404 throws.
     */
    private static long checkResponseCode(HttpURLConnection con)
            throws HttpResponseException, HttpTimeoutException {
        long startTime = System.currentTimeMillis();
        int responseCode;
        try {
            responseCode = con.getResponseCode();
            long callDuration = System.currentTimeMillis() - startTime;
            if ((400 > responseCode || responseCode > 499)) {
                return callDuration;
            }
            throw new HttpResponseException("Unexpected response code: " + responseCode);
        } catch (SocketTimeoutException es) {
            throw new HttpTimeoutException(es);
        } catch (IOException es) {
            throw new HttpResponseException(con.getURL().toString(), es);
        }
    }

    public static HttpURLConnection createHttpConnection(String url, int readTimeoutMs)
            throws HttpResponseException, HttpTimeoutException {
        return createHttpConnection(url, readTimeoutMs, connectTimeoutMs);
    }

    /**
     * A URL whose connection is not an HttpURLConnection makes this cast throw ClassCastException.
     */
    public static HttpURLConnection createHttpConnection(String url, int readTimeoutMs, int connectTimeoutMs)
            throws HttpResponseException, HttpTimeoutException {
        return (HttpURLConnection) createUrlConnection(url, readTimeoutMs, connectTimeoutMs);
    }

    public static URLConnection createUrlConnection(String url, int readTimeoutMs, int connectTimeoutMs)
            throws HttpResponseException, HttpTimeoutException {
        try {
            // openConnection does not connect, so the timeouts set next still apply when the
            // request is sent.
            URLConnection hc = new URL(url).openConnection();
            hc.setConnectTimeout(connectTimeoutMs);
            hc.setReadTimeout(readTimeoutMs);
            return hc;
        } catch (MalformedURLException | ProtocolException ex) {
            throw new HttpResponseException(ex);
        } catch (IOException ex) {
            throw new HttpTimeoutException(ex);
        }
    }

    public static String performHttpRequest(String targetUrl, int readTimeoutMs) throws HttpResponseException,
            HttpTimeoutException, StreamReadException {
        return performRequestWithDefaultUa(null, targetUrl, readTimeoutMs);
    }

    /**
     * Uses the static 1000 ms read timeout and passes no Context, so a user agent is sent only if
     * one is already cached. Any body that is not a JSON object, an empty body included, yields
     * NULL_JSON_OBJECT.
     */
    public static JSONObject performRequestJson(String targetUrl) throws HttpResponseException,
            HttpTimeoutException, StreamReadException {
        String response = performRequestWithDefaultUa(null, targetUrl, readTimeoutMs);
        JSONObject jsonObject = NULL_JSON_OBJECT;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            return NULL_JSON_OBJECT;
        }
        return jsonObject;
    }

    /**
     * Fires the request by reading the status code, without checking it or reading the body.
     */
    public static void performRequestWithClickCounter(String url, int readTimeoutMs)
            throws HttpResponseException, HttpTimeoutException, IOException {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = createHttpConnection(url, readTimeoutMs);
            int responseCode = urlConnection.getResponseCode();
            new StringBuilder("urlConnection: ").append(urlConnection).append(" response code: ").append(responseCode);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * With a null Context and nothing cached, no User-agent header is sent.
     */
    public static String performRequestWithDefaultUa(Context context, String requestUrl, int readTimeoutMs)
            throws HttpResponseException, HttpTimeoutException, StreamReadException {
        String result = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = createHttpConnection(requestUrl, readTimeoutMs);
            String userAgent = "";
            if (cachedUserAgent != null) {
                new StringBuilder("using cached user-agent: ")
                        .append(cachedUserAgent);
                userAgent = cachedUserAgent;
            } else if (context != null) {
                userAgent = (String) new UserAgentProvider(context).get();
                cachedUserAgent = userAgent;
            }
            if (!userAgent.equals("")) {
                urlConnection.addRequestProperty("User-agent", userAgent);
            }
            // Headers must be added before this call, because getResponseCode connects and
            // HttpURLConnection rejects request properties once connected.
            long callDuration = checkResponseCode(urlConnection);
            result = readResponse(urlConnection);
            String.format("time=%s, \nrequestUrl=%s \nresponse=%s", new Object[]{Long.valueOf(callDuration), requestUrl, result});
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns true only for 204 No Content; any other code, 200 included, gives false.
     */
    public static boolean performRequestWithReward(String url, int readTimeoutMs)
            throws HttpResponseException, HttpTimeoutException, IOException {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = createHttpConnection(url, readTimeoutMs);
            int responseCode = urlConnection.getResponseCode();
            new StringBuilder("urlConnection: ").append(urlConnection).append(" response code: ").append(responseCode);
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                return true;
            }
            return false;

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Copies until end of stream and returns the byte count, leaving both streams open; for
     * example, 10000 bytes could arrive as reads of 4096, 4096 and 1808.
     */
    public static long pipeStreams(InputStream input, OutputStream output) throws IOException {
        long streamTotal = 0;
        byte[] buffer = new byte[4096];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead == -1) {
                return streamTotal;
            }
            output.write(buffer, 0, bytesRead);
            streamTotal += bytesRead;
        }
    }

    /**
     * Concatenates lines without their line breaks. Anything thrown while reading, even an Error,
     * is wrapped in StreamReadException, and the reader is closed either way.
     */
    public static String readDataFromStream(InputStream stream) throws StreamReadException {
        StringBuilder builder = new StringBuilder();
        BufferedReader responseReader = null;
        try {
            responseReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = responseReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Throwable th) {
            throw new StreamReadException(th);
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readResponse(HttpURLConnection conn) throws StreamReadException {
        try {
            // getInputStream throws for error status codes, which then also surface as
            // StreamReadException.
            return readDataFromStream(conn.getInputStream());
        } catch (IOException e) {
            throw new StreamReadException(e);
        }
    }
}
