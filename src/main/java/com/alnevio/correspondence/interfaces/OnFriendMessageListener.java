/*
 * Pushed friend-relation events, each with its message id, its time and the relation info: one
 * method each for invite, accepted and refused.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.RelationInfoMsg;

/**
 * 好友关系链的推送消息: 邀请, 同意, 拒绝
 */
public interface OnFriendMessageListener {

	public void addFriendInviteMsg(long msgId, long time, RelationInfoMsg info);

	public void addFriendMsgAccepted(long msgId, long time, RelationInfoMsg info);

	public void addFriendMsgRefused(long msgId, long time, RelationInfoMsg info);
}
