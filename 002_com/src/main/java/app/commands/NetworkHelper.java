/*
 * Logs each sync-channel event under one tag and reads network facts through the Cast receiver's
 * Android context. When that context or a system service is missing, every lookup returns false,
 * null or "UNKNOWN" instead of throwing.
 */
package app.commands;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.android.gms.cast.tv.CastReceiverContext;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONObject;

import app.screen.sync.ExtensionCallback;
import logging.Logger2;

/**
 * The sync client's connection listener (logs what happens on the channel) and the network facts
 * the metrics report: Wi-Fi state, SSID, BSSID and the device's internal IPv4 address.
 */
public final class NetworkHelper implements ExtensionCallback {
    private static final String TAG = "VZBSDK_ConnectionListener";

    @Override
    public void onOpen() {
        Logger2.info(TAG, "Sync channel opened");
    }

    @Override
    public void onClose() {
        Logger2.info(TAG, "Sync channel closed");
    }

    @Override
    public void onReceiveMessage(JSONObject senderInfo) {
        Logger2.info(TAG, "Sender connected " + senderInfo);
    }

    @Override
    public void onSendMessage(JSONObject senderInfo) {
        Logger2.info(TAG, "Sender disconnected " + senderInfo);
    }

    @Override
    public void onStatusChange(StatusInfo statusInfo) {
        Logger2.info(TAG, "Status changed " + statusInfo);
    }

    @Override
    public void onError(NetworkError error) {
        Logger2.warn(TAG, "Connection failed: " + error.code + " " + error.getMessage());
    }

    /**
     * This is null when CastReceiverContext has no instance, and every reader below checks for
     * that.
     */
    private static Context context() {
        CastReceiverContext receiver = CastReceiverContext.getInstance();
        return receiver != null ? receiver.getContext() : null;
    }

    /**
     * Only the Wi-Fi transport counts here, so an active Ethernet network reports false.
     */
    public static boolean isWifiConnected() {
        Context context = context();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static WifiInfo wifiInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        // The WifiManager comes from the application context, not from the receiver's context
        // directly.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null ? manager.getConnectionInfo() : null;
    }

    /**
     * SSID and BSSID are read from fresh connection info on every call.
     */
    public static String getSsid() {
        WifiInfo info = wifiInfo();
        return info != null ? info.getSSID() : null;
    }

    public static String getBssid() {
        WifiInfo info = wifiInfo();
        return info != null ? info.getBSSID() : null;
    }

    /** The first non-loopback IPv4 address of the device, or "UNKNOWN". */
    public static String getIpAddress() {
        // Interfaces and addresses are taken in the order the system lists them, and the first
        // non-loopback IPv4 address wins, so IPv6 addresses never count. Any failure while
        // listing, including a null interface list, is logged and ends in "UNKNOWN". A device that
        // has only loopback or IPv6 addresses also gets "UNKNOWN".
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "Could not read the IP address: " + e.getMessage());
        }
        return "UNKNOWN";
    }
}
