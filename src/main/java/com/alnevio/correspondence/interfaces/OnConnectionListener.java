/*
 * Result of one connect attempt: success, or failure with a message.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 连接服务器的结果
 */
public interface OnConnectionListener {

	public void onConnectSuccessed();

	public void onConnectFailed(String msg);
}
