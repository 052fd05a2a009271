/*
 * Builds a reply message and its sender from one JSON object, parsing the same object into both a
 * ReplyMessageInfo and a UserInfo. Call setServerTime before parseJson, because the message's
 * display time is worked out from serverTime and the message's pushTime, and serverTime is still 0
 * if it was not set.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.TimeUtil;

import org.json.JSONObject;

public class ReplyMessageResult extends Domain{

	private static final long serialVersionUID = 1L;

	private ReplyMessageInfo replyMessageInfo;
	private UserInfo userInfo;
	private long serverTime;
	
	@Override
	public JSONObject buildJson() {
		return null;
	}

	public ReplyMessageInfo getReplyMessageInfo() {
		return replyMessageInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public void parseJson(JSONObject jsonObject) throws Exception {
		replyMessageInfo = new ReplyMessageInfo();
		replyMessageInfo.parseJson(jsonObject);
		replyMessageInfo.setShowTime(TimeUtil.convertTime(serverTime, replyMessageInfo.pushTime));
		// A blank image path or the literal text "null" is cleared to null. Any other path gets
		// the server resource prefix, so "a.png" becomes SERVER_RESOURCE_SPREFIX + "a.png".
		if(StringUtil.isBlank(replyMessageInfo.imageUrl) || replyMessageInfo.imageUrl.equals("null")){
			replyMessageInfo.imageUrl = null;
		}else{
			replyMessageInfo.setImageUrl(HttpConstant.SERVER_RESOURCE_SPREFIX+replyMessageInfo.imageUrl);
		}
		
		userInfo = new UserInfo();
		userInfo.parseJson(jsonObject);
	}

	public void setReplyMessageInfo(ReplyMessageInfo replyMessageInfo) {
		this.replyMessageInfo = replyMessageInfo;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
