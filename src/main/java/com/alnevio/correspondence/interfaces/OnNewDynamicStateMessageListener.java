/*
 * Single notification carrying the time of a friend's new dynamic state.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 好友有新动态的通知
 */
public interface OnNewDynamicStateMessageListener {

	public void noticeNewDynamicStateMessage(long time);
}
