/*
 * Gives each broadcast kind an integer code from 0 to 2, with a linear lookup from code to
 * constant.
 */
package com.alnevio.online.type;

/***
 * 广播的类型
 * 
 *
 */
public enum BroadCastType {

	/***
	 * 主广播的类型
	 */
	MAIN_BROADCAST(0),
	/***
	 * 城市广播类型
	 */
	CITY_BROADCAST(1),
	
	/***
	 * 游戏广播
	 */
	GAME_BROADCAST(2);
	
	private int type;

	BroadCastType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int tp) {
		type = tp;
	}

	/**
	 * Returns null for a code that no constant holds, such as 5, so callers must check the result
	 * before use.
	 */
	public static BroadCastType getBroadCastTypeByValue(int value) {
		BroadCastType broadCast = null;
		BroadCastType[] types = values();
		for (BroadCastType broadCastType : types) {
			if (broadCastType.type == value) {
				broadCast = broadCastType;
				break;
			}
		}
		return broadCast;
	}
	
}
