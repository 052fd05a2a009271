package com.alnevio.correspondence.interfaces;

/**
 * 连接断开通知, isServerErr 为 true 时是服务器导致的断开(如帐号在别处登录)
 */
public interface OnDisConnectionListener {

	/**
	 * false means the disconnect did not come from the server side.
	 */
	public void onDisconnect(boolean isServerErr);
}
