package com.alnevio.online.interfaces;

import android.os.Bundle;

/***
 * 社交结果处理
 * 
 *
 */
public interface OnSNSEventsListener {

	/**
	 * 完成操作处理页面
	 * @param bundle
	 */
	public void onComplete(Bundle bundle);
	
	/**
	 * 第三方登录错误
	 * @param value 错误消息
	 */
	public void onError(String value);
	
	/**
	 * 授权的时候被取消
	 */
	public void OnCancel();
}
