/*
 * Holds a target object, a method name and the argument array for a later reflective call; the
 * varargs array is stored as passed, not copied.
 */
package com.alnevio.correspondence.domain;

/**
 * 反射调用方法的封装: 调用的实例, 方法名及参数值. 参数数组本身被返回,
 * 调用前可以替换其中的值(例如最后一个参数换成发送结果监听).
 */
public class Args {

	private Object obj;
	private String methodName;
	private Object[] args;

	public Args(Object obj, String methodName, Object... args) {
		this.obj = obj;
		this.methodName = methodName;
		this.args = args;
	}

	public Object getObj() {
		return obj;
	}

	public String getMethodName() {
		return methodName;
	}

	public Object[] getArgs() {
		return args;
	}
}
