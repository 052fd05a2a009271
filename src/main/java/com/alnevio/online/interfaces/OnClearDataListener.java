/*
 * Declares a single no-argument method that returns nothing.
 */
package com.alnevio.online.interfaces;

/**
 * 清空数据的回调接口
 */
public interface OnClearDataListener {
	void onClearData();
}
