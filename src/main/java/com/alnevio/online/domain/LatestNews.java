/*
 * Holds one news item parsed from server JSON, plus a readable showTime computed from its publish
 * time relative to serverTime. Callers must call setServerTime before parseJson, because parseJson
 * reads serverTime to build showTime and an unset value stays 0. Some fields come from differently
 * named keys, such as sdkUserId from "sdkUserPriId".
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.TimeUtil;

import org.json.JSONObject;

public class LatestNews extends Domain {

	private static final long serialVersionUID = 1L;
	private String head;
	private String content;
	private String showTime;
	private String messageType;
	private String msgTranstoId;
	private String nickName;
	private String sdkUserId;
	private String msgId;
	private Long publishTime;
	/**
	 * Reference time for showTime. Only setServerTime changes it, and there is no getter.
	 */
	private long serverTime;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getContent() {
		return content;
	}

	public String getHead() {
		return head;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgTranstoId() {
		return msgTranstoId;
	}

	public String getNickName() {
		return nickName;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public String getSdkUserId() {
		return sdkUserId;
	}

	public String getShowTime() {
		return showTime;
	}

	@Override
	public void parseJson(JSONObject jobj) throws Exception {
		this.content = JSONUtil.getString(jobj, "content", "");
		// A missing publishTime takes the 0 default passed here, which is then boxed into the Long
		// field.
		this.publishTime = JSONUtil.getLong(jobj, "publishTime", 0);
		this.nickName = JSONUtil.getString(jobj, "nickName", "");
		this.msgId = JSONUtil.getString(jobj, "msgId", "");
		// Unlike MessageCenter, the prefix is added even when the head path is empty.
		this.head = HttpConstant.SERVER_RESOURCE_SPREFIX
				+ JSONUtil.getString(jobj, "head", "");
		this.messageType = JSONUtil.getString(jobj, "messageType", "");
		this.sdkUserId = JSONUtil.getString(jobj, "sdkUserPriId", "");
		this.msgTranstoId = JSONUtil.getString(jobj, "msgTranstoId", "");
		// Must stay last, because it depends on publishTime assigned above and on serverTime from
		// setServerTime. Calling parseJson again after a new setServerTime recomputes it.
		this.showTime = TimeUtil.convertTime(serverTime, publishTime);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgTranstoId(String msgTranstoId) {
		this.msgTranstoId = msgTranstoId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	public void setSdkUserId(String sdkUserId) {
		this.sdkUserId = sdkUserId;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

}
