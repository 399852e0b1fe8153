package com.lorbevex.pos.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorbevex.pos.preference.dao.NetworkInfoDao;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * ネットワーク状態とこの端末のIPアドレスを取得する
 */
public final class NetworkUtil {

    private static final String TAG = "NetworkUtil";
    private static final String LAN_INTERFACE_PREFIX = "eth";

    private NetworkUtil() {
    }

    /**
     * IP address of the access chosen in the network settings (LAN or Wifi); "" when there is none.
     */
    public static String getPrivateIp(Context context) {
        return NetworkInfoDao.isNetworkAccessByLan() ? getPrivateLanIp() : getPrivateWifiIp(context);
    }

    /**
     * IPv4 address of the Wifi connection; "" when not connected.
     */
    public static String getPrivateWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "";
        }
        // The int holds the address in little-endian order.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * IPv4 address of the wired (eth) interface; "" when there is none.
     */
    public static String getPrivateLanIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().startsWith(LAN_INTERFACE_PREFIX)) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Debug.log(TAG, e.getMessage());
        }
        return "";
    }

    public static boolean isConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Type name of the active network ("WIFI", "MOBILE", "ETHERNET" …); "" when there is none.
     */
    public static String getConnectionTypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo == null ? "" : networkInfo.getTypeName();
    }

    /**
     * Wifi connection info when the active network is Wifi, else null.
     */
    public static WifiInfo getActiveConnectionInfo(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * The network switch of the app's settings: true while the user has turned the network off.
     */
    public static boolean getNetworkInfoPrefNetworkOff() {
        return NetworkInfoDao.isNetworkOff(false);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }
}
