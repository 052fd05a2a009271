/*
 * Callback that receives the long group id and long user id of a kick from a group.
 */
package com.alnevio.online.interfaces;

public interface OnGroupKickUserCallBack {
	
	public void onKickUserCallBack(long groupId,long userId);
}
