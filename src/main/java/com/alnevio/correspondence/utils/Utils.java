/*
 * Helpers that build a message ID, call a method by name on the object an Args holds, and turn a
 * long into eight bytes.
 */
package com.alnevio.correspondence.utils;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.domain.Args;

import java.lang.reflect.Method;
import java.util.UUID;

public class Utils {

	
	/**
	 * 生成消息ID的方法
	 * @param curType 消息类型
	 * @return 消息ID（long）
	 */
	public static long createMsgID(int curType){
		// Adds the low 64 bits of a random UUID to the hash of the tag, the current time and the
		// type, then takes the absolute value.
		return Math.abs((Constants.TAG + System.currentTimeMillis()+"id"+curType).hashCode()+UUID.randomUUID().getLeastSignificantBits());
	}
	
	
	/**
	 * 通过反射调用方法的方法
	 * @param arg 反射调用方法的实例化，方法名及参数值的封装类
	 * @throws Exception 
	 */
	public static void invokeMethod(Args arg) throws Exception{
		Object[] args = arg.getArgs();
		Method[] ms =arg.getObj().getClass().getMethods();
		Method method = null;
		boolean flag = false;
		for(Method m:ms){
			// Matches by name only: the first public method with that name is invoked, whatever
			// its parameter types, so overloads are not told apart.
			if(m.getName().equals(arg.getMethodName())){
				method = m;
				method.setAccessible(true);
				flag = true;
				method.invoke(arg.getObj(), args);
				break;
			}
		}
		// Thrown only when no public method has that name; exceptions raised inside the invoked
		// method come out wrapped in InvocationTargetException.
		if(!flag)
			throw new NoSuchMethodException(arg.getObj()+" not found method "+arg.getMethodName());
	}
	
	public static byte[] longToByte(long number) {  
        long temp = number;  
        byte[] b = new byte[8];  
        for (int i = 0; i <= 7; i++) {  
            // Little-endian: b[0] holds the lowest 8 bits. For example, 258 gives {2, 1, 0, 0, 0,
            // 0, 0, 0}; negative numbers give their two's-complement bytes.
            b[i] = (byte) (temp % 256);  
            temp = temp >> 8;   
        }  
        return b;  
    }  
}
