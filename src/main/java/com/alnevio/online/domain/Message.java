package com.alnevio.online.domain;

import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.TimeUtil;

/**
 * 单条消息（群或单）
 * 
 */
public class Message {
	/******************************* 消息状态 ****************************************************/
	/** 正在发送 */
	public static final int STATUS_GOING = 0;
	/** 发送成功 */
	public static final int STATUS_SUCCESSED = 1;
	/** 发送失败 */
	public static final int STATUS_FAILED = 2;
	/******************************* 存储字段 *****************************************************/
	/** 存储表名 */
	public static final String TABLE_NAME = "t_message";
	/** 消息完全ID */
	public static final String M_MSG_ID = "t_msg_id";
	/** 消息类型column */
	public static final String M_TYPE = "t_type";
	/** 消息内容column */
	public static final String M_CONTENT = "t_content";
	/** 用户ID恢复key */
	public static final String M_USER_ID = "t_user_id";
	/** 时间column */
	public static final String M_DATE = "t_data";
	/** 是否属于自己 */
	public static final String M_ISONESELF = "t_isonself";
	/** FROM USER ID table column */
	public static final String M_FROM_USER_ID = "t_from_user_id";
	/** 是否已读column */
	public static final String M_ISREAD = "t_isread";
	/** 是不是一对一的单聊 */
	public static final String M_IS_SINGLE_READ = "t_is_single_read";
	/** FROM GROUP ID table column */
	public static final String M_FROM_GROUP_ID = "t_from_group_id";

	/** 标题column */
	public static final String M_TITLE = "t_title";
	/** 发送状态column */
	public static final String M_STATUS = "t_status";
	/** 备用字段column */
	public static final String M_RESERVED = "t_reserved";
	/** 备用字段(int)column */
	public static final String M_RESERVED_INT = "t_reserved_int";

	/**
	 * Row id assigned by the database; it stays 0 until setMsgId is called after insert.
	 */
	private long msgId;// 数据库自增ID
	private MessageType messageType;// 消息类型
	private String content;// 内容（内容为路径或文本内容）
	private boolean isRead = false;// 是否已读
	private boolean isSingleRead = false; // 是否单条记录已读,如果为1v1的情况下需要使用
	private long fromGroupId = 0; // 消息来自哪个群ID
	private int fromUserId = 0; // 消息来自哪个用户ID
	private boolean isOneSelf;// 是否发送者是自己
	private boolean isPlaying = false; // 是否正在播放语音
	private String showTime;// 显示时间
	/**
	 * -1 means no time was set; only the no-argument constructor leaves it at -1.
	 */
	private long time = -1;// 时间
	private String title;// 用于播放或匹配显示
	private String reserved = "";// 备用字段
	private int reservedInt = 0;// 备用字段(int)
	/**
	 * Defaults to success, so messages built from stored rows need no status set unless they
	 * failed or are still sending.
	 */
	private int status = STATUS_SUCCESSED;// 发送状态

	/**
	 * class Message's Construction
	 * 
	 * @param fromgroupId
	 *            从哪个群发送
	 * @param messageType
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param isRead
	 *            消息是否已读
	 * @param fromUserId
	 *            消息从哪个用户发来
	 * @param isOneSelf
	 *            是否是自己
	 * @param time
	 *            时间
	 */
	public Message(long fromgroupId, MessageType messageType, String content,
			boolean isRead, int fromUserId, boolean isOneSelf, long time,
			boolean isSingleRead) {
		super();
		this.fromGroupId = fromgroupId;
		this.messageType = messageType;
		this.content = content;
		this.isRead = isRead;
		this.fromUserId = fromUserId;
		this.isOneSelf = isOneSelf;
		this.time = time;
		this.isSingleRead = isSingleRead;
		// showTime is relative to the device clock at construction, so it goes stale as time
		// passes unless setTime is called again.
		this.showTime = TimeUtil.convertMsgTime(System.currentTimeMillis(),
				time);
	}

	/**
	 * class Message's Construction
	 * 
	 * @param fromgroupId
	 *            从哪个群发送
	 * @param messageType
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param isRead
	 *            消息是否已读
	 * @param fromUserId
	 *            消息从哪个用户发来
	 * @param isOneSelf
	 *            是否是自己
	 * @param time
	 *            时间
	 * @param reserved
	 *            备用字段
	 */
	public Message(long fromgroupId, MessageType messageType, String content,
			boolean isRead, int fromUserId, boolean isOneSelf, long time,
			String reserved, boolean isSingleRead) {
		super();
		this.fromGroupId = fromgroupId;
		this.messageType = messageType;
		this.content = content;
		this.isRead = isRead;
		this.fromUserId = fromUserId;
		this.isOneSelf = isOneSelf;
		this.time = time;
		this.reserved = reserved;
		this.isSingleRead = isSingleRead;
		this.showTime = TimeUtil.convertMsgTime(System.currentTimeMillis(),
				time);
	}

	/**
	 * class Message's Construction
	 * 
	 * @param messageType
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param isRead
	 *            消息是否已读
	 * @param fromUserId
	 *            消息从哪个用户发来
	 * @param isOneSelf
	 *            是否是自己
	 * @param time
	 *            时间
	 */
	public Message(MessageType messageType, String content, boolean isRead,
			int fromUserId, boolean isOneSelf, long time, boolean isSingleRead) {
		// Leaves fromGroupId at 0, which marks the message as not coming from a group.
		super();
		this.messageType = messageType;
		this.content = content;
		this.isRead = isRead;
		this.fromUserId = fromUserId;
		this.isOneSelf = isOneSelf;
		this.isSingleRead = isSingleRead;
		this.time = time;
		this.showTime = TimeUtil.convertMsgTime(System.currentTimeMillis(),
				time);
	}

	/**
	 * class Message's Construction
	 * 
	 * @param messageType
	 *            消息类型
	 * @param content
	 *            消息内容
	 * @param isRead
	 *            消息是否已读
	 * @param fromUserId
	 *            消息从哪个用户发来
	 * @param isOneSelf
	 *            是否是自己
	 * @param time
	 *            时间
	 * @param reserved
	 *            备用字段
	 */
	public Message(MessageType messageType, String content, boolean isRead,
			int fromUserId, boolean isOneSelf, long time, String reserved,
			boolean isSingleRead) {
		super();
		this.messageType = messageType;
		this.content = content;
		this.isRead = isRead;
		this.fromUserId = fromUserId;
		this.isOneSelf = isOneSelf;
		this.isSingleRead = isSingleRead;
		this.time = time;
		this.reserved = reserved;
		this.showTime = TimeUtil.convertMsgTime(System.currentTimeMillis(),
				time);
	}

	/**
	 * class Message's Construction
	 */
	public Message() {
		// Leaves time at -1 and showTime null until setTime is called.
		super();
	}

	/**
	 * 获取群消息内容
	 * 
	 * @return 群消息内容 获取消息内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 获取停留在哪个群
	 * 
	 * @return 群ID 获取停留在哪个群
	 */
	public long getFromGroupId() {
		return fromGroupId;
	}

	/**
	 * 获得这条消息来自于哪个用户
	 * 
	 * @return 用户ID 获取用户ID
	 */
	public int getFromUserId() {
		return fromUserId;
	}

	/***
	 * 获得消息类型
	 * 
	 * @return 消息类型
	 */
	public MessageType getMessageType() {
		return messageType;
	}

	/**
	 * The database increment ID.
	 */
	public long getMsgId() {
		return this.msgId;
	}

	public String getReserved() {
		return reserved;
	}

	public int getReservedInt() {
		return reservedInt;
	}

	public String getShowTime() {
		return showTime;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 获取时间
	 * 
	 * @return 时间
	 */
	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 是否是自己
	 * 
	 * @return 是否是自己
	 */
	public boolean isOneSelf() {
		return isOneSelf;
	}

	/**
	 * 是否正在播放音频中
	 * 
	 * @return 是否播放音频
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * 是否已读
	 * 
	 * @return 是否已读
	 */
	public boolean isRead() {
		return isRead;
	}

	public boolean isSingleRead() {
		return isSingleRead;
	}

	/**
	 * 设置聊天内容
	 * 
	 * @param content
	 *            消息内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public void setFromGroupId(long fromGroupId) {
		this.fromGroupId = fromGroupId;
	}

	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}

	/**
	 * Copies only content-related fields; msgId, time, showTime, read flags, isOneSelf, isPlaying
	 * and reservedInt keep this instance's values.
	 */
	public void setMessage(Message message) {
		this.fromGroupId = message.getFromGroupId();
		this.messageType = message.getMessageType();
		this.content = message.getContent();
		this.fromUserId = message.getFromUserId();
		this.status = message.getStatus();
		this.reserved = message.getReserved();
		this.title = message.getTitle();
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setOneSelf(boolean isOneSelf) {
		this.isOneSelf = isOneSelf;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public void setReservedInt(int reservedInt) {
		this.reservedInt = reservedInt;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public void setSingleRead(boolean isSingleRead) {
		this.isSingleRead = isSingleRead;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 设置消息的时间 同时生成显示消息的时间
	 * 
	 * @param time
	 *            时间
	 */
	public void setTime(long time) {
		// showTime is derived from the new time against the current device clock each time this is
		// called.
		this.showTime = TimeUtil.convertMsgTime(System.currentTimeMillis(),
				time);
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "Message [msgId=" + msgId + ", messageType=" + messageType
				+ ", title=" + title + ", content=" + content + ", isRead="
				+ isRead + ", isSingleRead=" + isSingleRead
				+ ", fromGroupId=" + fromGroupId + ", fromUserId="
				+ fromUserId + ", isOneSelf=" + isOneSelf + ", isPlaying="
				+ isPlaying + ", showTime=" + showTime + ", time=" + time
				+ ", reserved=" + reserved + ", reservedInt=" + reservedInt
				+ ", status=" + status + "]";
	}

}
