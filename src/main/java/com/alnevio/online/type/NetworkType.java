/*
 * Gives each network connection state a code from 0 to 2, with a lookup from code to constant.
 */
package com.alnevio.online.type;

/***
 * 网络类型
 * 
 */
public enum NetworkType {

	NETWORK_TYPE_WIFI(0),

	NETWORK_TYPE_NET(1), 
	
	NETWORK_TYPE_NONE(2);
	
	private int value;

	NetworkType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Returns null, not NETWORK_TYPE_NONE, for an unmatched code.
	 */
	public static NetworkType getNetworkTypeByValue(int value) {
		NetworkType networkType = null;
		NetworkType[] types = values();
		for (NetworkType type : types) {
			if(type.value == value) {
				networkType = type;
				break;
			}
		}
		
		return networkType;
	}
}
