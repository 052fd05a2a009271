/*
 * Wraps one WifiManager and keeps snapshots of its connection info, scan results and configured
 * networks. The constructor fills only the connection info, while startScan refreshes all three.
 * As a result, getWifiList, getConfiguration, lookUpScan and connetionConfiguration see data only
 * after a startScan. The Wi-Fi lock methods share mWifiLock, which createWifiLock must set before
 * acquireWifiLock or releaseWifiLock is called.
 */
package com.alnevio.online.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtil {
    WifiManager.WifiLock mWifiLock;
    private WifiInfo mWifiInfo;
    /**
     * 扫描出来的网络连接
     */
    private List<ScanResult> mWifiList;
    /**
     * 网络连接列表
     */
    private List<WifiConfiguration> mWifiConfigurations;
    private WifiManager mWifiManager;

    public WifiUtil(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Snapshot taken at construction; the getters below keep returning it until startScan
        // replaces it.
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    /**
     * 锁定并绑定WifiLock
     */
    public void acquireWifiLock() {
        this.mWifiLock.acquire();
    }

    /**
     * 添加指定网络到已配置好的WifiConfiguration列表
     *
     * @param wcg
     */
    public int addNetWork(WifiConfiguration wcg) {
        return this.mWifiManager.addNetwork(wcg);
    }

    /**
     * 返回当前WIFI状态
     *
     * @return
     */
    public int checkState() {
        return this.mWifiManager.getWifiState();
    }

    /**
     * 关闭WIFI
     */
    public void closeWifi() {
        if (this.mWifiManager.isWifiEnabled()) {
            this.mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 连接到指定网络
     *
     * @param index
     */
    public void connetionConfiguration(WifiConfiguration index) {
        // Does nothing without a network, or before startScan has filled the configured list;
        // enableNetwork with true also disables the other configured networks.
        if (index == null || mWifiConfigurations == null)
            return;

        if (mWifiConfigurations.contains(index)) {
            this.mWifiManager.enableNetwork(index.networkId, true);
        }
    }

    /**
     * 创建WifilLock类
     */
    public void createWifiLock() {
        this.mWifiLock = this.mWifiManager.createWifiLock("xCloud");
    }

    /**
     * 断开指定网络
     *
     * @param netId
     */
    public void disConnectionWifi(int netId) {
        // Disables the given network first, then drops whatever connection is active.
        this.mWifiManager.disableNetwork(netId);
        this.mWifiManager.disconnect();
    }

    /**
     * 基本信息
     *
     * @return 当前连接的接入点BSSID
     */
    public String getBSSID() {
        return (mWifiInfo == null) ? "" : mWifiInfo.getBSSID();
    }

    /**
     * 返回已配置的网络列表
     */
    public List<WifiConfiguration> getConfiguration() {
        return mWifiConfigurations;
    }

    /**
     * 当前IP地址
     *
     * @return
     */
    public int getIpAddress() {
        // 0 when no snapshot exists; otherwise the address as WifiInfo packs it into an int.
        return (mWifiInfo == null) ? 0 : mWifiInfo.getIpAddress();
    }

    /**
     * MAC地址
     *
     * @return
     */
    public String getMacAddress() {
        return (mWifiInfo == null) ? "" : mWifiInfo.getMacAddress();
    }

    /**
     * 网络ID
     *
     * @return 当前连接的网络ID
     */
    public int getNetWordId() {
        // -1 without a snapshot, the same value WifiInfo reports when not connected to a network.
        return (mWifiInfo == null) ? -1 : mWifiInfo.getNetworkId();
    }

    /**
     * 返回连接信息
     *
     * @return 当前连接的信息
     */
    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    public List<ScanResult> getWifiList() {
        return mWifiList;
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * 查看搜索结果
     */
    public StringBuffer lookUpScan() {
        // Lines read Index_1:, Index_2: and so on, each followed by the scan result's toString and
        // a newline.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mWifiList.size(); i++) {
            buffer.append("Index_" + new Integer(i + 1).toString() + ":");
            buffer.append((mWifiList.get(i)).toString()).append("\n");
        }
        return buffer;
    }

    /**
     * 打开WIFI
     */
    public void openWifi() {
        if (!this.mWifiManager.isWifiEnabled()) {
            this.mWifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 解锁WifiLock
     */
    public void releaseWifiLock() {
        // Releases only when the lock is held, since releasing an unheld lock makes WifiLock
        // throw.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * 开始扫描网络
     */
    public void startScan() {
        // Refreshes all three snapshots in one call, reading the results right after requesting
        // the scan.
        mWifiManager.startScan();
        //得到扫描结果
        mWifiList = mWifiManager.getScanResults();
        //得到配置好的网络连接
        mWifiConfigurations = mWifiManager.getConfiguredNetworks();
        //得到连接信息
        mWifiInfo =
                mWifiManager.getConnectionInfo();
    }

    /**
     * 更新指定已配置好的网络
     *
     * @param wcg
     * @return
     */
    public int updateNetWork(WifiConfiguration wcg) {
        return this.mWifiManager.updateNetwork(wcg);
    }
}
