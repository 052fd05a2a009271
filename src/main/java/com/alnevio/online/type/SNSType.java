/*
 * Gives each account source a code from 0 to 3, from phone to three social platforms, with a
 * lookup from code back to constant.
 */
package com.alnevio.online.type;

/***
 * 用户信息枚举类而定
 * 
 */
public enum SNSType {
	/**
	 * 手机号
	 */
	PHONE(0),
	
	/**
	 * 新浪时间线
	 */
	SINA_WEIBO(1),
	
	/**
	 * 腾讯时间线
	 */
	TENCENT_WEIBO(2),
	/***
	 * qq互联的平台
	 */
	QQZONE(3);
	
	private int type;

	SNSType(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int tp) {
		type = tp;
	}

	/**
	 * Yields null for an unmatched code; the loop variable shadows the enum's own name inside the
	 * loop.
	 */
	public static SNSType getShareTypeByValue(int value) {
		SNSType valueType = null;
		SNSType[] types = values();
		for (SNSType SNSType : types) {
			if (SNSType.type == value) {
				valueType = SNSType;
				break;
			}
		}
		return valueType;
	}
}
