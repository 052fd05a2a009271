package com.alnevio.online.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnevio.online.type.NetworkType;

public class NetWorkUtil {

	/**
	 * The type of the connected network: WIFI, NET (any other connected network, e.g. mobile)
	 * or NONE when nothing is connected.
	 */
	public static NetworkType getConnctedNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service, no active network, or a network that is not yet
		// connected all count as NONE.
		NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkType.NETWORK_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.NETWORK_TYPE_WIFI;
		}
		return NetworkType.NETWORK_TYPE_NET;
	}
}
