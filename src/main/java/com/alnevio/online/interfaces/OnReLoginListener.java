/*
 * Parameterless callback that the implementer answers by handling a re-login.
 */
package com.alnevio.online.interfaces;

/**
 * 重新登录的回调接口
 */
public interface OnReLoginListener {
	
	void onReLogin();
}
