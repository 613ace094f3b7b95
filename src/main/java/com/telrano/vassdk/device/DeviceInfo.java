package com.telrano.vassdk.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String hashSha256(String token) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The digest covers the default-charset bytes of the token.
        md.update(token.getBytes());
        // Base64.DEFAULT wraps lines and ends with a newline, so this form differs from a NO_WRAP
        // hash of the same input.
        return Base64.encodeToString(md.digest(), Base64.DEFAULT);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppLabel(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        // A labelRes of 0 means the label was given as a literal string, not a resource.
        return stringId == 0 ? context.getApplicationInfo().nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceImei(Context context) {

        String imei = null;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                // getImei exists from API 26; older releases only offer getDeviceId. From API 29 both
                // throw for apps without the privileged permission, and the IMEI stays unknown.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        imei = telephonyManager.getImei();
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                } catch (SecurityException e) {
                    imei = null;
                }
            } else {
                return imei;

            }
        }

        return imei;
    }

    /**
     * Never returns null; it may be empty. Keeps only packages that have a launcher intent and
     * lack FLAG_SYSTEM, so updated system apps are left out. Newer Android versions limit which
     * packages getInstalledApplications can see.
     */
    public static List<String> getLaunchableUserApps(Context context) {

        List<String> launchableUserApps = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();

        List<ApplicationInfo> appsList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo applicationInfo : appsList) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(applicationInfo.packageName);
            if (launchIntent != null && ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)) {
                launchableUserApps.add(applicationInfo.packageName);
            }
        }

        return launchableUserApps;
    }
}
