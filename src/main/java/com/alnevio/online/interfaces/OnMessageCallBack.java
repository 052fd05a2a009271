/*
 * Message callback with two overloads: one that carries no data and one that receives a Message.
 */
package com.alnevio.online.interfaces;

import com.alnevio.online.domain.Message;

public interface OnMessageCallBack {
	/**
	 * 处理消息返回
	 */
	public void onCallBack();

	void onCallBack(Message msg);
}
