/*
 * Gives each jump action an integer code, and getShareTypeByValue turns a code back into its
 * constant, falling back to UNKNOW.
 */
package com.alnevio.online.type;

/***
 * 跳转动作的类型
 * 
 */
public enum ActionType {
	
	UNKNOW(-1),
	/***
	 * 故事大王类型
	 */
	GRAB_NO(0),
	/***
	 * 游戏
	 */
	GAME(1),
	/***
	 * 充值
	 */
	RECHARGE(2),
	/***
	 * 世界聊天
	 */
	BROADCAST(3),
	/***
	 * 排行榜
	 */
	TOP(4),
	/***
	 * h5
	 */
	WEB(5),
	
	/***
	 * 应用市场
	 */
	APPSTORE(6);

	private int type;

	ActionType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	/**
	 * The code lives on a shared enum constant, so a change here is seen process-wide by every
	 * later lookup.
	 */
	public void setType(int tp) {
		type = tp;
	}

	public static ActionType getShareTypeByValue(int value) {
		ActionType valueType =UNKNOW;
		ActionType[] types = values();
		for (ActionType actionType : types) {
			if (actionType.type == value) {
				valueType = actionType;
				break;
			}
		}
		return valueType;
	}

}
