/*
 * Static connectivity checks built on ConnectivityManager and WifiManager. getwifi and
 * isWifiConnected both answer whether Wi-Fi is in use: one reads the Wi-Fi NetworkInfo, the other
 * the adapter's current access point. The two isOnline overloads report whether the active network
 * is connected or connecting.
 */
package com.ralrirex.customlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkConnectivity {
    /**
     * Returns true only when the Wi-Fi network is connected; mobile data alone, or no connection
     * at all, gives false.
     */
    public static boolean getwifi(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifi.isConnected()) {
            return true;

        } else if (mobile != null && mobile.isConnected()) {
            return false;

        }
        return false;
    }

    public static boolean isOnline(Activity main) {

        ConnectivityManager cm = (ConnectivityManager) main
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A connection that is still connecting also counts as online. An exception during the
            // lookup is printed and treated as offline.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager
                = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A network id of -1 means the adapter is not associated with any network.
            if (wifiInfo.getNetworkId() == -1) {
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        } else {
            return false; // Wi-Fi adapter is OFF
        }
    }


    /**
     * Same check as the Activity overload, for callers that hold only a Context.
     */
    public static boolean isOnline(Context context) {
        // Check for Internet Connection
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
