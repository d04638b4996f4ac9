package kr.co.lanleno.dmpcontrol;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device facts for the ad request (phone number, brand, model, local address) and the ad
 * view's debug log switch.
 */
public class PhoneManager {
    /**
     * Off by default, so Debug logs nothing until setDebug(true) is called.
     */
    private static boolean debug = false;

    public static void setDebug(boolean b) {
        debug = b;
    }

    public static void Debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static String getPhoneNumber(Context context) {
        // Null when the device has no telephony service. The line number itself may also be null
        // or empty, so callers must accept both.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm == null) ? null : tm.getLine1Number();
    }

    /** The carrier brand; the requester reads its first letter, so it is never empty. */
    public static String getBrand() {
        return (Build.BRAND == null || Build.BRAND.length() == 0) ? "unknown" : Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The first address of this device that is not a loopback one, or null when there is none. */
    public static String getLocalIpAddress() {
        try {
            // The address comes from the first interface in the system's order. It may therefore
            // be an IPv6 or link-local address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) return addr.getHostAddress();
                }
            }
        } catch (SocketException e) {
            // The failure is logged only while debug is on. The method then returns null, as it
            // does when there is no address.
            Debug("PhoneManager", "getLocalIpAddress " + e);
        }
        return null;
    }
}
