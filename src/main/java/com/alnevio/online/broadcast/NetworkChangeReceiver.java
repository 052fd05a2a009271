/*
 * Tracks network connectivity changes and forwards them to the rest of the app. onReceive reads
 * the Wi-Fi and mobile states from ConnectivityManager, ignores broadcasts while either is in a
 * transitional state, and compares the result with static flags remembered from earlier broadcasts
 * to decide whether anything really changed. On a change it recomputes the network type, stores it
 * in Global, and, if Global reports a running activity, passes it to every listener in the static
 * list. Listeners are added and removed through synchronized static methods, so the list is shared
 * by all receiver instances.
 */
package com.alnevio.online.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnNetworkChangeListener;
import com.alnevio.online.type.NetworkType;
import com.alnevio.online.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化BroadReceiver
 *
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Static so registrations outlive each receiver instance; it holds no nulls or duplicates.
     */
    private static List<OnNetworkChangeListener> onNetworkChangeListenerList = new ArrayList<OnNetworkChangeListener>();

    /**
     * Last state reported by onReceive; each branch leaves exactly one of the three flags true,
     * and all start false so the first stable broadcast always counts as a change.
     */
    static boolean isWifiConnected = false;
    /**
     * SSID saved when Wi-Fi was last reported, so a switch between access points while Wi-Fi stays
     * connected still counts as a change.
     */
    static String wifiNameConnected = "";
    static boolean isGPRSConnected = false;
    static boolean isNoConnecte = false;

    /**
     * A missing NetworkInfo is treated as UNKNOWN, and since Wi-Fi UNKNOWN satisfies the condition
     * below, the type is still recomputed when Wi-Fi info is absent.
     */
    private void checkNetworkTypeAndSet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State mobile = State.UNKNOWN;
        if (mobileInfo != null) {
            mobile = mobileInfo.getState();
        }
        State wifi = State.UNKNOWN;
        if (wifiInfo != null) {
            wifi = wifiInfo.getState();
        }
        if (mobile.equals(State.CONNECTED) || mobile.equals(State.DISCONNECTED) ||
                wifi.equals(State.CONNECTED) || wifi.equals(State.DISCONNECTED) ||
                wifi.equals(State.UNKNOWN)) {
            // The type lookup runs on a new thread, so the stored type is updated after this
            // method returns.
            new Thread() {
                public void run() {
                    Global.getInstance().setNetworkType(NetWorkUtil.getConnctedNetworkType(context));
                }
            }.start();
        }
    }

    /**
     * 通知当前正在显示的Activity网络状态发生变化
     *
     * @param networkType
     */

    private void notifyNetworkChange(NetworkType networkType) {
        try {
            // An exception from one listener is caught outside the loop, so listeners after it
            // miss that change.
            for (OnNetworkChangeListener onListener : onNetworkChangeListenerList) {
                onListener.onNetworkTypeChange(networkType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册网络变化的监听器，监听器用于接收网络变化事件
     *
     * @param onNetworkChangeListener
     */
    public static synchronized void registerOnNetworkChange(OnNetworkChangeListener onNetworkChangeListener) {

        // contains relies on equals, so an equal listener registered twice is kept only once.
        if ((onNetworkChangeListener != null) && !onNetworkChangeListenerList.contains(onNetworkChangeListener)) {
            onNetworkChangeListenerList.add(onNetworkChangeListener);
        }
    }

    /**
     * 取消网络变化的监听器
     *
     * @param onNetworkChangeListener
     */

    public static synchronized void unregisterOnNetworkChange(OnNetworkChangeListener onNetworkChangeListener) {

        if ((onNetworkChangeListener != null) && onNetworkChangeListenerList.contains(onNetworkChangeListener)) {
            onNetworkChangeListenerList.remove(onNetworkChangeListener);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d("SocialSdk-Online", "MSG: NetworkChangeReceiver -- " + intent.getAction());
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        State wifiState = null;
        State mobileState = null;
        if (wifiInfo != null) {
            wifiState = wifiInfo.getState();
        }
        if (mobileInfo != null) {
            mobileState = mobileInfo.getState();
        }

        // Nothing happens unless both NetworkInfo objects exist and neither is connecting,
        // suspended or disconnecting, so a device with no mobile network info never reports
        // changes here.
        if ((wifiState != null) && (mobileState != null) &&
                wifiState != State.CONNECTING && wifiState != State.SUSPENDED &&
                wifiState != State.DISCONNECTING && mobileState != State.CONNECTING &&
                mobileState != State.SUSPENDED && mobileState != State.DISCONNECTING) {
            boolean isStateChanged = false;
            // Example: Wi-Fi DISCONNECTED, mobile CONNECTED, all flags false; this branch sets
            // only isGPRSConnected, and a repeat broadcast with the same states is then ignored.
            if ((wifiState != null) && (mobileState != null) && NetworkInfo.State.CONNECTED != wifiState &&
                    NetworkInfo.State.CONNECTED == mobileState && !isGPRSConnected) {
                Log.d("SocialSdk-Online", "手机网络连接成功");
                isWifiConnected = false;
                isGPRSConnected = true;
                isNoConnecte = false;
                isStateChanged = true;
            } else if ((wifiState != null) && (mobileState != null) && NetworkInfo.State.CONNECTED != wifiState &&
                    NetworkInfo.State.CONNECTED != mobileState && !isNoConnecte) {
                Log.d("SocialSdk-Online", "无任何网络");
                isWifiConnected = false;
                isGPRSConnected = false;
                isNoConnecte = true;
                isStateChanged = true;
            } else if (((wifiState != null) && NetworkInfo.State.CONNECTED == wifiState) && !isWifiConnected ||
                    isWifiConnected && wm != null && wm.getConnectionInfo() != null && wm.getConnectionInfo().getSSID() != null
                            && !wm.getConnectionInfo().getSSID().equals(wifiNameConnected)) {
                Log.d("SocialSdk-Online", "无线网络连接成功");

                isWifiConnected = true;
                isGPRSConnected = false;
                isNoConnecte = false;
                wifiNameConnected = wm.getConnectionInfo().getSSID();
                if (!Global.getInstance().hasActivityRunning()) {
                }
                isStateChanged = true;
            }
            if (isStateChanged) {
                Log.d("SocialSdk-Online", "网络状态发生变化");
                // The reported type comes from NetWorkUtil, not from the flags above, which only
                // decide whether to report.
                NetworkType networkType = NetWorkUtil.getConnctedNetworkType(context);
                Log.d("SocialSdk-Online", "设置网络:" + networkType);
                Global.getInstance().setNetworkType(networkType);
                // The type is stored in Global either way; listeners are called only while Global
                // reports a running activity.
                if (Global.getInstance().hasActivityRunning()) {
                    notifyNetworkChange(networkType);
                }
            }
        }
    }
}
