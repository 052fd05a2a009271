/*
 * Gives each data format kind a code from 0 to 5, with a linear lookup from code to constant.
 */
package com.alnevio.online.type;

/***
 * 数据格式的类型
 * 
 *
 */
public enum DataType {

	/***
	 * 字符的类型
	 */
	STRING(0),
	/***
	 * 布尔类型
	 */
	BOOLEAN(1),
	
	/***
	 * 数值类型
	 */
	INT(2),
	/***
	 * 二进制数据
	 */
	DATA(3),
	/***
	 * 长整型
	 */
	LONG(4),
	
	/***
	 * 浮点型
	 */
	FLOAT(5);
	
	private int value;

	DataType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value ;
	}
	
	/**
	 * This mutates the shared constant, so getDataTypeByValue matches against the new value
	 * afterwards.
	 */
	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Returns null when no constant carries the code.
	 */
	public static DataType getDataTypeByValue(int value) {
		DataType dataType = null;
		DataType[] types = values() ;
		for (DataType msgType : types) {
			if(msgType.value == value) {
				dataType = msgType;
				break;
			}
		}
		
		return dataType ;
	}
}
