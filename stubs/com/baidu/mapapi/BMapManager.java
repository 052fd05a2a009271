/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager (the SDK is not served by any
 * registry). Only the members the app calls. The app shows no map; this manager holds the key
 * and listener from init until destroy and checks the key with no server, so it reports nothing
 * to the listener.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private Context context;
	private String key;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.key = key;
		this.listener = listener;
		return true;
	}

	public void destroy() {
		key = null;
		listener = null;
		context = null;
	}
}
