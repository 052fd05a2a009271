/*
 * Callback that delivers the long id of a new dynamic state message.
 */
package com.alnevio.online.interfaces;

public interface OnNewDynamicStateMessageCallBack {
	
	public void noticeNewDynamicStateMessage(long newId);
}
