/*
 * Callbacks for an incoming file message: its arrival with type and size, progress updates,
 * completion with saved path and name, and failure.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.STMTYPE;

public interface OnFileMessageListener {

	/**
	 * 接收消息成功回调方法
	 */
	public void processMessage(long MsgID,long from,long to,STMTYPE msgType,long fileSize);
	/**
	 * 接收消息进度回调方法
	 */
	public void processMessageProgress(long MsgID,long from,long to,int progeress);
	/**
	 * 接收消息完成回调方法
	 */
	public void processMessageFinished(long MsgID,long from,long to,String filePath,String fileName);
	/**
	 * 接收消息失败回调方法
	 */
	public void processMessageFailed(long MsgID,long from,long to,STMTYPE msgType);
	
}
