package com.alnevio.online.domain;

/**
 * 朋友圈广播ID
 * 
 */
public class NiceData {
	/** 表名 */
	public static final String TABLE_NAME = "t_nice";
	/** 广播ID */
	public static final String M_BROADCAST_ID = "t_id";
	/** 用户ID */
	public static final String M_USER_ID = "t_user_id";
	/** 是否点赞 */
	public static final String M_IS_NICE = "t_is_nice";
	/** 是否评论 */
	public static final String M_IS_REPLY = "t_is_reply";
	/** 日期 */
	public static final String M_DATE = "t_data";
	/** 广播id */
	private String broadCastId;
	/** 用户id */
	private String sdkUserID;
	/** 是否点赞 */
	private boolean isNice;
	/** 是否回复 */
	private boolean isReply;

	/**
	 * 获取广播的ID
	 * 
	 * @return 广播的ID
	 */
	public String getBroadCastId() {
		return broadCastId;
	}

	/**
	 * 获取用户的ID
	 * 
	 * @return 用户的ID
	 */
	public String getSdkUserID() {
		return sdkUserID;
	}

	/**
	 * 是否点赞
	 * 
	 * @return 点赞
	 */
	public boolean isNice() {
		return isNice;
	}

	/**
	 * 是否已经回复
	 * 
	 * @return 是否已回复
	 */
	public boolean isReply() {
		return isReply;
	}

	/**
	 * 设置广播ID
	 * 
	 * @param broadCastId
	 *            广播ID
	 */
	public void setBroadCastId(String broadCastId) {
		this.broadCastId = broadCastId;
	}

	/**
	 * 设置是否点赞
	 * 
	 * @param isNice
	 *            是否点赞
	 */
	public void setNice(boolean isNice) {
		this.isNice = isNice;
	}

	/**
	 * 设置是否评论
	 * 
	 * @param isReply
	 *            是否评论
	 */
	public void setReply(boolean isReply) {
		this.isReply = isReply;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param sdkUserID
	 *            用户ID
	 */
	public void setSdkUserID(String sdkUserID) {
		this.sdkUserID = sdkUserID;
	}

}
