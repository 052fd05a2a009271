/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (the SDK is not
 * served by any registry). Only the members the app calls.
 */
package com.baidu.location;

/**
 * Receives the fixes of a {@link LocationClient} it is registered with, on the main thread.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
