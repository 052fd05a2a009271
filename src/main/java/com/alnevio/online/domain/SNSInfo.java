/*
 * Holds one third-party account binding: the user's id on that platform, access and refresh
 * tokens, an expiry time and the platform type. The TABLE_NAME and M_ constants name a table and
 * its columns, but nothing in this class reads them. UserInfo creates instances with only the type
 * set.
 */
package com.alnevio.online.domain;

import com.alnevio.online.type.SNSType;

import org.json.JSONObject;

public class SNSInfo extends Domain {

	public static final String TABLE_NAME = "t_sns";
	public static final String M_DATE = "t_data";
	public static final String M_USER_ID = "t_uid";
	public static final String M_TOKEN = "t_token";
	public static final String M_REFRESH_TOKEN = "t_refresh_token";
	public static final String M_EXPIRESTIME = "t_expiresTime";
	public static final String M_TYPE = "t_type";

	private static final long serialVersionUID = 1L;

	private String uid; // 用户在第三方帐号类型下的唯一标识
	private String accessToken; // accessToken
	private String refreshToken; // refreshToken
	/**
	 * Expiry as epoch milliseconds, since isSessionValid compares it with
	 * System.currentTimeMillis(). The default of 0 makes the session invalid until this is set.
	 */
	private long expiresTime; // 凭证失效时间
	private SNSType snsType; // 第三方账号类型

	public SNSInfo() {

	}

	public SNSInfo(SNSType type) {
		this.snsType = type;
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public SNSType getSnsType() {
		return snsType;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Valid only strictly before expiry: with expiresTime 5000, time 4999 is valid and 5000 is
	 * not.
	 */
	public boolean isSessionValid() {
		return System.currentTimeMillis() < expiresTime;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {

	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setSnsType(SNSType snsType) {
		this.snsType = snsType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
