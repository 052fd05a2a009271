/*
 * Gives each chat message kind an integer code, and getMessageTypeValue maps a received code back
 * to its kind.
 */
package com.alnevio.online.type;

/***
 * 消息类型
 * 
 * 
 */
public enum MessageType {

	/**
	 * 文本
	 */
	TEXT(0),
	
	/**
	 * 语音
	 */
	VOICE(1),
	
	/**
	 * 图片
	 */
	PIC(2),
	
	/***
	 * 压缩包
	 */
	ZIP(3),

	/***
	 * 系统消息
	 */
	SYS(4),

	/***
	 * 新好友消息未加
	 */
	NEWF(5),

	/***
	 * 踢人消息
	 */
	KICK(6),
	
	/**
	 * 好友邀请
	 */
	FRIEND_INVITE(7),
	
   /***
    * 组队邀请
    */
	GROUP_INVITE(9);

	private int type;

	MessageType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int tp) {
		type = tp;
	}

	/**
	 * No constant has code 8, so 8, like any other unknown code, falls back to TEXT.
	 */
	public static MessageType getMessageTypeValue(int value) {
		MessageType valueType = TEXT;
		MessageType[] types = values();
		for (MessageType msgType : types) {
			if (msgType.type == value) {
				valueType = msgType;
				break;
			}
		}
		return valueType;
	}
}
