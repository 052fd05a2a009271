/*
 * Gives each friend-invite state a code from 0 to 5, and getTypeValue maps a code back to its
 * state.
 */
package com.alnevio.online.type;

public enum FriendInvite {
	/**
	 * 邀请
	 */
	FRIEND_INVITE(0),
	/**
	 * 拒绝
	 */
	FRIEND_INVITE_REFUSE(1),
	/**
	 * 同意
	 */
	FRIEND_INVITE_AGREE(2),
	
	FRIEND_INVITE_LOG(3),
	/***
	 * 被拒绝
	 */
	FRIEND_INVITE_REFUSED(4),

	
	/***
	 * 被同意
	 */
	FRIEND_INVITE_AGREED(5);

	private int type;

	FriendInvite(int value) {
		type = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int tp) {
		type = tp;
	}

	/**
	 * An unknown code, such as -1 or 6, falls back to FRIEND_INVITE rather than null, so a bad
	 * code reads as a plain invitation.
	 */
	public static FriendInvite getTypeValue(int value) {
		FriendInvite valueType = FRIEND_INVITE;
		FriendInvite[] types = values();
		for (FriendInvite actionType : types) {
			if (actionType.type == value) {
				valueType = actionType;
				break;
			}
		}
		return valueType;
	}

}
