package com.alnevio.correspondence.interfaces;

/**
 * Receives the outcome of a login attempt.
 */
public interface OnLoginListener {

	/**
	 * 登录成功要执行的方法
	 */
	public void onLoginSuccessed();
	
	/**
	 * 登录失败要执行的方法
	 * @params error 失败回传的错误信息
	 */
	public void onLoginFailed(String error, boolean finish);
}
