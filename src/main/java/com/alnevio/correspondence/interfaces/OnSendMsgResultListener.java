/*
 * Outcome of a send: a long value on success, or an error text.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 发送结果: 成功时给出任务id或服务器时间, 失败时给出错误信息
 */
public interface OnSendMsgResultListener {

	public void onSuccessed(long time);

	public void onFailed(String error);
}
