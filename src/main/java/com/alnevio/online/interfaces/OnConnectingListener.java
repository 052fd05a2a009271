/*
 * Declares a single no-argument method with no return value.
 */
package com.alnevio.online.interfaces;

/**
 * 开始连接服务器的回调接口
 */
public interface OnConnectingListener {
	void onConnecting();
}
