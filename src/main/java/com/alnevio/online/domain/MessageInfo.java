/*
 * Abstract base for broadcast-style messages. It holds the image, thumbnail, content, push time,
 * display time and id as protected fields that subclass parsers such as ReplyMessageInfo assign
 * directly. Nothing here computes showTime from pushTime; both are plain values set by subclasses
 * or setters.
 */
package com.alnevio.online.domain;

/**
 * 广播信息
 * 
 */
public abstract class MessageInfo extends Domain {

	private static final long serialVersionUID = 1L;
	/** 图片URL */
	protected String imageUrl;
	/** 缩略图URL */
	protected String imageThumbUrl;
	/** 内容 */
	protected String content;
	/** 发布时间 */
	protected long pushTime;
	/** 显示时间 */
	protected String showTime;
	/** 广播ID */
	protected String msgId;

	public String getContent() {
		return content;
	}

	public String getImageThumbUrl() {
		return imageThumbUrl;
	}

	/**
	 * 获取图片地址
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 获取广播消息ID
	 * 
	 * @return 广播ID
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * Returns the raw long that subclasses assign; ReplyMessageInfo takes it from the
	 * "commentTime" key.
	 */
	public long getPushTime() {
		return pushTime;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageThumbUrl(String imageThumbUrl) {
		this.imageThumbUrl = imageThumbUrl;
	}

	/**
	 * 设置图片URL
	 * 
	 * @param imageUrl
	 *            图片URL
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * 设置消息ID
	 * 
	 * @param msgId
	 *            消息ID
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

}
