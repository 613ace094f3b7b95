/*
 * Queries ConnectivityManager on every get and classifies the active network: no network gives
 * UNKNOWN, ethernet and Wi-Fi map directly, and mobile networks are bucketed by radio subtype into
 * 2G, 3G or 4G. The result is wrapped in a new DeviceInfo each time; nothing is cached between
 * calls.
 */
package com.welsarix.info.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Reads the device facts afresh on each get(). */
public final class DeviceInfoProvider {

    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public Object get() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which connectionType
        // turns into UNKNOWN.
        return new DeviceInfo(connectionType(connectivityManager.getActiveNetworkInfo()));
    }

    private static ConnectionType connectionType(NetworkInfo network) {
        if (network == null) {
            return ConnectionType.UNKNOWN;
        }
        // Other transport types, such as Bluetooth or VPN, fall to default and read as UNKNOWN.
        switch (network.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return cellType(network.getSubtype());
            default:
                return ConnectionType.UNKNOWN;
        }
    }

    /**
     * Example: an HSPAP subtype lands in the 3G group, while an unlisted subtype becomes
     * CELL_NETWORK_UNKNOWN rather than UNKNOWN, keeping the fact that the link is cellular.
     */
    private static ConnectionType cellType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionType.CELL_NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return ConnectionType.CELL_NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is grouped with LTE, so 5G reports as CELL_NETWORK_4G.
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.CELL_NETWORK_4G;
            default:
                return ConnectionType.CELL_NETWORK_UNKNOWN;
        }
    }
}
