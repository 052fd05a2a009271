/*
 * Callback that delivers the long id of a newly arrived system message.
 */
package com.alnevio.online.interfaces;

/**
 * 消息的回调主要来获取自己新的消息，比如新的好友邀请
 */
public interface OnSystemMessageCallBack {

	public void noticeSysMessage(long messageId) ;
}
