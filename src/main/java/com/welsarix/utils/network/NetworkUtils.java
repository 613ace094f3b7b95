/*
 * Finds a device MAC address and reports network state. getMacAddress keeps the interfaces named
 * wlan0, eth0, rmnet0 and internal0 and puts wlan0 first. It then asks getInterfaceMacAddress for
 * each one until it gets a non-zero address, looking first in an EUI-64 link-local IPv6 address
 * and then in the hardware address. isZeroMacAddress decides what counts as missing, and
 * FALLBACK_MAC is returned when nothing better is found or anything throws. The connectivity
 * checks query ConnectivityManager and DeviceInfoProvider.
 */
package com.welsarix.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welsarix.info.device.ConnectionType;
import com.welsarix.info.device.DeviceInfo;
import com.welsarix.info.device.DeviceInfoProvider;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class NetworkUtils {

    private static final String FALLBACK_MAC = "02:00:00:00:00:00";

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            List<NetworkInterface> wellKnown = new ArrayList<NetworkInterface>();
            List<String> allowed = Arrays.asList("wlan0", "eth0", "rmnet0", "internal0");
            for (NetworkInterface nif : all) {
                if (allowed.contains(nif.getName())) {
                    wellKnown.add(nif);
                }
            }
            //PLACE wlan0 at first place
            Collections.sort(wellKnown, new Comparator<NetworkInterface>() {
                @Override
                public int compare(final NetworkInterface ni1, final NetworkInterface ni2) {
                    if (ni1.getName().equals("wlan0")) {
                        return -1;
                    } else if (ni2.getName().equals("wlan0")) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });

            for (NetworkInterface nif : wellKnown) {
                String mac = getInterfaceMacAddress(nif);
                // Interfaces are tried in sorted order, so a usable wlan0 address wins over eth0
                // or rmnet0.
                if (!isZeroMacAddress(mac)) {
                    return mac;
                }
            }

        } catch (Exception ignored) {
        }
        return FALLBACK_MAC;
    }

    private static String getInterfaceMacAddress(NetworkInterface nif) {
        List<InetAddress> addrs = Collections.list(nif.getInetAddresses());
        String mac = FALLBACK_MAC;
        // The break below means only the first IPv6 address is examined; with no IPv6 address at
        // all, mac stays FALLBACK_MAC and the hardware address is tried.
        for (InetAddress a : addrs) {
            if (a.getClass() == Inet6Address.class) {
                byte[] bytes = null;
                Inet6Address inet6Address = (Inet6Address) a;
                if (inet6Address != null) {
                    byte[] ipv6raw = inet6Address.getAddress();
                    // link-local EUI-64 address (fe80::xxxx:xxff:fexx:xxxx) carries the MAC
                    if (ipv6raw != null && ipv6raw.length == 16 &&
                            ipv6raw[0] == (byte) 0xfe && ipv6raw[1] == (byte) 0x80 &&
                            ipv6raw[11] == (byte) 0xff && ipv6raw[12] == (byte) 0xfe) {
                        // Reverses EUI-64 by dropping the ff:fe filler and flipping the
                        // universal/local bit, so fe80::211:22ff:fe33:4455 yields
                        // 00:11:22:33:44:55.
                        bytes = new byte[]{(byte) (ipv6raw[8] ^ 2),
                                ipv6raw[9],
                                ipv6raw[10],
                                ipv6raw[13],
                                ipv6raw[14],
                                ipv6raw[15]};
                    }
                }
                // A non-EUI-64 address leaves bytes null, which formats as ""; that counts as zero
                // and leads to the hardware-address fallback.
                mac = formatMacAddress(bytes);
                break;
            }
        }
        if (!isZeroMacAddress(mac)) {
            return mac;
        }
        try {
            // A null hardware address returns "" here rather than FALLBACK_MAC; getMacAddress
            // treats it as zero and moves on.
            return formatMacAddress(nif.getHardwareAddress());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return FALLBACK_MAC;
    }

    private static String formatMacAddress(byte[] mac) {
        if (mac == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        for (byte aMac : mac) {
            // %02X prints each byte as two uppercase hex digits, negatives included: {0x0A, (byte)
            // 0xFE} gives "0A:FE" once the trailing colon is removed.
            buf.append(String.format("%02X:", aMac));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network yields false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Also matches an empty string and any address whose last five bytes are zero. A null
     * argument throws NullPointerException.
     */
    public static boolean isZeroMacAddress(String mac) {
        return mac.isEmpty() || mac.equals(FALLBACK_MAC) || mac.endsWith(":00:00:00:00:00");
    }

    public static boolean isFastConnection(Context context) {
        if (!isNetworkConnected(context)) {
            return false;
        }
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(context);
        ConnectionType connectionType = ((DeviceInfo) deviceInfoProvider.get()).connectionType;
        new StringBuilder("ConnectionType: ").append(connectionType);
        // Only Ethernet, Wi-Fi, 3G and 4G count as fast; every other connection type returns
        // false.
        switch (connectionType) {
            case ETHERNET:
            case WIFI:
            case CELL_NETWORK_3G:
            case CELL_NETWORK_4G:
                return true;
            default:
                return false;
        }
    }

}
