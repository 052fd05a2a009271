/*
 * Single callback carrying the id of a group the user no longer belongs to.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 组已删除或当前用户已被移出组
 */
public interface OnGroupMoveMessageListener {

	public void onGroupMove(long grpId);
}
