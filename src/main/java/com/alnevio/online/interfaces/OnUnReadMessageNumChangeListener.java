package com.alnevio.online.interfaces;

/**
 * 未读消息总数变化的回调接口
 */
public interface OnUnReadMessageNumChangeListener {
	/**
	 * @param unReadNum 未读消息总数(单聊、群聊、系统消息和新动态)
	 */
	void onUnReadMsgChage(int unReadNum);
}
