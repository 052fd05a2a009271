/*
 * Result of creating a group: the new group id, or an error text.
 */
package com.alnevio.correspondence.interfaces;

/**
 * 创建组的结果
 */
public interface OnGroupCreateListener {

	public void onCreateSuccessed(long grpId);

	public void onCreateFailed(String error);
}
