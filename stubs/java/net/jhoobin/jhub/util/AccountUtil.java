// Stand-in for the app store SDK's account helper: no store account exists on this device.
package net.jhoobin.jhub.util;

public class AccountUtil {
    public static void removeAccount() {
    }
}
