/*
 * Receives the outcome of an SNS authorization: SNSInfo on success, a String on error, or a cancel
 * signal.
 */
package com.alnevio.online.interfaces;

import com.alnevio.online.domain.SNSInfo;

public interface OnSNSAuthorizeListener {

	/***
	 * 授权成功的操作
	 * @param info
	 */
	public void onComplete(SNSInfo info);
	

	/***
	 * 授权失败的情况
	 */
	public void onError(String value);
	
	/***
	 * 授权的时候被取消
	 */
	public void onCancel();
}
