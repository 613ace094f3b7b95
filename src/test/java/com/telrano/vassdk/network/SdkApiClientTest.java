/*
 * Drives SdkApiClient against a LocalServer and reads the results back from both ends. The config
 * test sets one interval on the server and reads it back through fetchConfig. The log test builds
 * a LogRequest from DeviceInfo values and sends it. It then checks the entry the server stored and
 * what OkHttpClient's java.util.logging logger printed while the call ran. getInstance gets this
 * test's server URL each time it is called.
 */
package com.telrano.vassdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.telrano.vassdk.config.ConfigResponse;
import com.telrano.vassdk.device.DeviceInfo;
import com.telrano.vassdk.network.request.LogRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import localserver.LocalServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SdkApiClientTest {

    /**
     * JUnit builds a new test instance for every test method, so each test starts its own server.
     */
    private final LocalServer server = LocalServer.start();

    @Test
    public void fetchConfigReadsTheServersIntervals() throws Exception {
        // Three hours is 10,800,000 ms. The analytics interval is not set here, so the 12 hours
        // asserted below is what the server returns by itself.
        server.vas.updateConfigInterval = TimeUnit.HOURS.toMillis(3);
        Response<ConfigResponse> response = SdkApiClient.getInstance(server.url()).fetchConfig().execute();

        assertEquals(200, response.code());
        assertEquals(TimeUnit.HOURS.toMillis(12), response.body().getAnalyticsInterval());
        assertEquals(TimeUnit.HOURS.toMillis(3), response.body().getUpdateConfigInterval());
    }

    @Test
    public void sendLogDeliversTheDeviceFacts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogRequest log = new LogRequest("u-1", DeviceInfo.getPackageName(context), "teltalia", "09121234567",
                DeviceInfo.getPlatformName(), DeviceInfo.getOsVersion(), DeviceInfo.getManufacturer(),
                DeviceInfo.getModel(), 1700000000000L, null, null, "token", "OPEN", "2026-12-15 10:00:00",
                Arrays.asList("org.example.notes"));
        // Holds the index the new entry will take, so the check below reads this request's log
        // even when the server already holds earlier ones.
        int before = server.vas.logs().size();
        StringBuilder logged = new StringBuilder();
        // Collects every message the logger publishes, one per line, so the output can be searched
        // after the call.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler is removed in the finally block so it never outlives this call, even when
        // execute throws.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);

        Response<Object> response;
        try {
            response = SdkApiClient.getInstance(server.url()).sendLog(log).execute();
        } finally {
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        }

        assertTrue(response.isSuccessful());
        // The request is logged, but not its body with the phone number and token.
        assertTrue(logged.toString().contains("pg/c/rest/sdk/log"));
        // The phone number sits only in the request body, so its absence shows the body was not
        // logged.
        assertFalse(logged.toString().contains("09121234567"));
        JsonObject stored = server.vas.logs().get(before);
        // DeviceInfo.getPackageName returns the test application's package, which the server
        // stored under package_name.
        assertEquals("com.teltalia.android", stored.get("package_name").getAsString());
        assertEquals("OPEN", stored.get("log_type").getAsString());
        // The installed-app list ends up nested under metadata.installed_apps, in the order it was
        // given.
        assertEquals("org.example.notes", stored.getAsJsonObject("metadata").getAsJsonArray("installed_apps").get(0).getAsString());
    }
}
