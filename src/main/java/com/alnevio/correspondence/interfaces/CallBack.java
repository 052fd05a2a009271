/*
 * Reports the outcome of one operation: success with no data, or failure with an error text.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 一次操作的结果回调
 */
public interface CallBack {

	public void onSuccessed();

	public void onFailed(String error);
}
