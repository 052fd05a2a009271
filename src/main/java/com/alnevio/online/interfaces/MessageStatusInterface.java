package com.alnevio.online.interfaces;

import com.alnevio.online.domain.Message;

import java.util.List;

/**
 * 获取消息接口
 * 
 */
public interface MessageStatusInterface {
	
	/**
	 * 获取消息列表
	 * @return
	 */
	public List<Message> getMessageList();

}
