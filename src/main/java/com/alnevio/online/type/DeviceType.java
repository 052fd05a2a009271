/*
 * Gives each device kind a code from 0 to 2, and getTypeByValue maps a code back to its kind.
 */
package com.alnevio.online.type;

/***
 * 设备类型
 * 
 *
 */
public enum DeviceType {
	UNKONW(0),
	
	/***
	 * 
	 * android
	 */
	ANDROID(1),
	
	/***
	 * 苹果设备
	 */
	IOS(2);
	
	/**
	 * The -1 initializer is overwritten by every constructor call.
	 */
	private int value = -1;
	
	DeviceType(int type) {
		this.value = type;
	}
	
	public int getValue() {
		return value;
	}
	
	public static DeviceType getTypeByValue(int value) {
		// An unmatched code falls back to UNKONW, which itself carries code 0.
		DeviceType type = UNKONW;
		DeviceType[] types = values();
		for (DeviceType deviceType : types) {
			if(deviceType.value==value) {
				type = deviceType;
				break;
			}
		}
		return type;
	}
	
}
