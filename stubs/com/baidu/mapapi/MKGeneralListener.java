/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.MKGeneralListener (the SDK is not served by
 * any registry). Only the members the app calls.
 */
package com.baidu.mapapi;

/**
 * Told by {@link BMapManager} of network and key-permission errors.
 */
public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
