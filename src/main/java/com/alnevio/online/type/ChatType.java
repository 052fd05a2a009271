/*
 * Gives each chat identity kind a code from 0 to 2, and createEnum maps a code back to its kind.
 */
package com.alnevio.online.type;

/***
 * 聊天身份的类型
 *
 */
public enum ChatType {

	/***
	 * 聊天用户的类型
	 */
	CHAT_USER(0),
	/***
	 * 聊天房间的类型
	 */
	CHAT_ROOM(1),
	/***
	 * 本地房间的类型
	 */
	CHAT_HOTEL(2);
	
	private int value;

	private ChatType(int value) {
		this.value = value;
	}

	/**
	 * An unknown code, such as 9, yields CHAT_USER rather than null.
	 */
	public static ChatType createEnum(int value) {
		ChatType retu = CHAT_USER;
		ChatType[] types = ChatType.values();
		for (ChatType msgType : types) {
			if (msgType.value == value) {
				retu = msgType;
				break;
			}
		}

		return retu;
	}

	public  int value() {
		return value;
	}
}
