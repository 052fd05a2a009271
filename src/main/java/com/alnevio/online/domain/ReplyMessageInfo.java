/*
 * Reply to a broadcast. parseJson fills it from the keys id, broadMsgid, content, icon and
 * commentTime, writing into the inherited MessageInfo fields plus broadMsgId.
 */
package com.alnevio.online.domain;

import com.alnevio.online.utils.JSONUtil;

import org.json.JSONObject;

/**
 * 消息回复类型
 */
public class ReplyMessageInfo extends MessageInfo {

	private static final long serialVersionUID = 1L;
	/** 广播ID */
	private String broadMsgId;

	@Override
	public JSONObject buildJson() {
		return null;
	}

	/** 获取广播消息ID */
	public String getBroadMsgId() {
		return broadMsgId;
	}

	@Override
	public void parseJson(JSONObject jobj) throws Exception {
		this.msgId = JSONUtil.getString(jobj, "id", "");
		this.broadMsgId = JSONUtil.getString(jobj, "broadMsgid", "");
		this.content = JSONUtil.getString(jobj, "content", "");
		// The icon path is stored as given, without the server resource prefix that other parsers
		// add. showTime and imageThumbUrl are not set here.
		this.imageUrl = JSONUtil.getString(jobj, "icon", "");
		this.pushTime = JSONUtil.getLong(jobj, "commentTime", 0);
	}

	/**
	 * 设置广播ID
	 * 
	 * @param broadMsgId
	 *            广播ID
	 */
	public void setBroadMsgId(String broadMsgId) {
		this.broadMsgId = broadMsgId;
	}

}
