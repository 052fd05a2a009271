/*
 * Declares one method that receives the new NetworkType value.
 */
package com.alnevio.online.interfaces;

import com.alnevio.online.type.NetworkType;

/**
 * 网络变化的回调接口
 */
public interface OnNetworkChangeListener {
	void onNetworkTypeChange(NetworkType networkType);
}
