/*
 * Defines where a friend came from, each constant carrying an integer code, and maps a code back
 * to its constant.
 */
package com.alnevio.online.type;

/***
 * 好友来源的类型
 * 
 *
 */
public enum FriendSource {
	/***
	 * 其它的类型
	 */
	OTHER(-1),
	
	/***
	 * 附近的人
	 */
	NEARBY(0),
	/***
	 * 搜索
	 */
	SEARCH(1),
	/***
	 * 世界聊天
	 */
	WORLDCHAT(2),
	/***
	 * 私聊
	 */
	CHAT(3),
	
	/***
	 * 群聊
	 */
	ROOMCHAT(4),
	/***
	 * 好友
	 */
	FRIEND(5),
	/***
	 * 新鲜事
	 */
	NEWSTATE(6);
	
	private int value;

	FriendSource(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Scans the constants in declaration order and returns the first whose code matches, so 3
	 * gives CHAT, while an unmatched code such as 99 gives OTHER.
	 */
	public static FriendSource getFriendSource(int value) {
		FriendSource source = OTHER;
		FriendSource[] typeValues = values() ;
		for (FriendSource friendSource : typeValues) {
			if(friendSource.value == value) {
				source = friendSource;
				break;
			}
		}
		return source;
	}
}
