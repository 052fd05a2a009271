/*
 * Login account record. parseJson fills loginName, password and sdkUserId from the keys "name",
 * "password" and "sdkUserPriId", passing "" and 0 to JSONUtil as defaults.
 */
package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

/**
 * 用户
 */
public class SdkUser extends Domain{
	
	private static final long serialVersionUID = 2L;
	/**
	 * Fields start as 0 and empty strings, so the getters do not return null before a parse or
	 * setter runs.
	 */
	private int sdkUserId = 0;
	private String loginName = "";
	private String password = "";
	
	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getPassword() {
		return password;
	}

	public int getSdkUserId() {
		return sdkUserId;
	}
	
	@Override
	public void parseJson(JSONObject jsonObject) throws Exception {
		this.loginName = JSONUtil.getString(jsonObject, "name", "");
		this.password = JSONUtil.getString(jsonObject, "password", "");
		this.sdkUserId = JSONUtil.getInt(jsonObject, "sdkUserPriId", 0);
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSdkUserId(int sdkUserId) {
		this.sdkUserId = sdkUserId;
	}

	@Override
	public String toString() {
		// Labels the text "Session" and prints every field.
		return "Session [sdkUserId=" + sdkUserId + ", loginName=" + loginName
				+ ", password=" + password + "]";
	}

}
