/*
 * Delivers one invite: group, own and sender ids, the invited ids, text and send time.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 邀请消息
 */
public interface OnInviteMessageListener {

	public void processInviteMessage(long grpId, long myId, long fromUid, long[] toUids, String message, long sendTime);
}
