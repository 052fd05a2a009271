/*
 * Holds one message-center entry parsed from server JSON. The keys icon, content, createTime,
 * name, id and endTime map onto head, content, publishTime, nickName, msgId and endTime. showTime
 * is derived during parsing from publishTime and serverTime via TimeUtil.convertMsgTime, so
 * setServerTime has to run before parseJson. messageType, msgTranstoId and sdkUserId are not
 * parsed and only change through their setters.
 */
package com.alnevio.online.domain;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.TimeUtil;

import org.json.JSONObject;

public class MessageCenter extends Domain {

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
	 * Stays 0 until setServerTime is called. parseJson passes it where Message passes
	 * System.currentTimeMillis() to convertMsgTime.
	 */
	private long serverTime;
	private long endTime;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public String getContent() {
		return content;
	}

	public long getEndTime() {
		return endTime;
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

	public long getServerTime() {
		return serverTime;
	}

	public String getShowTime() {
		return showTime;
	}

	@Override
	public void parseJson(JSONObject jobj) throws Exception {
		String headPath = JSONUtil.getString(jobj, "icon", "");
		// A blank icon leaves head untouched, so on a fresh object it stays null instead of
		// becoming the bare resource prefix.
		if (!StringUtil.isBlank(headPath)) {
			this.head = HttpConstant.SERVER_RESOURCE_SPREFIX + headPath;
		}
		this.content = JSONUtil.getString(jobj, "content", "");
		this.publishTime = JSONUtil.getLong(jobj, "createTime", 0);
		this.nickName = JSONUtil.getString(jobj, "name", "");
		this.msgId = JSONUtil.getString(jobj, "id", "");
		// Kept as the raw long with a 0 default, whereas GragnoInfo formats its end time into
		// text.
		this.endTime = JSONUtil.getLong(jobj, "endTime", 0);
		this.showTime = TimeUtil.convertMsgTime(serverTime, publishTime);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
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
