/*
 * Background service that refreshes the cached geo info and user agent; schedule registers an
 * inexact hourly alarm whose first firing is due at once, and each firing runs onHandleIntent on
 * the service's worker thread.
 */
package com.welsarix.info;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welsarix.info.device.UserAgentProvider;
import com.welsarix.info.e.geo.GeoInfoCache;

/**
 * Refreshes the cached info that ad requests carry: the geo info and the user agent.
 */
public class UpdateInfoIntentService extends IntentService {

    public UpdateInfoIntentService() {
        super("UpdateInfoService");
    }

    /**
     * Runs the update now and then about every hour.
     */
    public static void schedule(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated schedule calls reuse one
        // PendingIntent, so the alarm is replaced rather than duplicated.
        PendingIntent update = PendingIntent.getService(context, 0,
                new Intent(context, UpdateInfoIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device; an alarm that falls due while it sleeps waits
        // until it is awake.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_HOUR, update);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each value is fetched again only when its cache is stale.
        new GeoInfoCache(this).get();
        new UserAgentProvider(this).get();
    }
}
