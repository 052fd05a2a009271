/*
 * Declares one no-argument method, onChage, that returns nothing.
 */
package com.alnevio.online.interfaces;

/**
 * 会话列表或群列表变化的回调接口
 */
public interface OnMessageListChangeListener {
	void onChage();
}
