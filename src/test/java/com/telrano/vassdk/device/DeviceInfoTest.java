/*
 * Checks what DeviceInfo reports on a Robolectric device whose package manager and telephony
 * service are set up by each test. One test installs three packages that differ only in the system
 * flag and in having a launcher activity, then compares the launchable user apps with the expected
 * set. The other grants the phone-state permission to the app but has the telephony shadow refuse
 * it, and expects no IMEI. Every package the first test adds goes through the install helper, so
 * the expected set follows from how that helper builds a package.
 */
package com.telrano.vassdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void launchableUserAppsLeaveOutSystemAndHeadlessPackages() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        // A user package with a launcher activity, so it is the one added package expected in the
        // result.
        install(packages, "org.example.notes", 0, true);
        // This package also gets a launcher activity, so only FLAG_SYSTEM can keep it out of the
        // result.
        install(packages, "org.example.dialer", ApplicationInfo.FLAG_SYSTEM, true);
        // A user package with no launcher activity, which is left out as headless.
        install(packages, "org.example.sync", 0, false);

        // The app itself has a launcher activity, so it is one of the launchable user apps.
        assertEquals(new HashSet<>(Arrays.asList(context.getPackageName(), "org.example.notes")),
                new HashSet<>(DeviceInfo.getLaunchableUserApps(context)));
    }

    @Test
    public void imeiIsNullWhenTheSystemRefusesIt() {
        // From Android 10 the phone-state permission no longer opens the IMEI to ordinary apps.
        Context context = RuntimeEnvironment.getApplication();
        // The app holds the permission while the telephony shadow refuses it, so a null result can
        // only come from the telephony side.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        assertNull(DeviceInfo.getDeviceImei(context));
    }

    /**
     * Installs a package whose ApplicationInfo carries the given flags. When launchable is true,
     * it also registers an activity named after the package with a MAIN/LAUNCHER filter, such as
     * "org.example.notes.Main" for "org.example.notes".
     */
    private static void install(ShadowPackageManager packages, String name, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        packages.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(name, name + ".Main");
            // The activity is registered first so the intent filter added next has a component to
            // attach to.
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
    }
}
