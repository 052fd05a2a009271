/*
 * Result of fetching one group: the group info and an md5 string, or an error text.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * 单个组的信息
 */
public interface OnGetGroupInfoListener {

	public void onSuccessed(GroupInfo groupInfo, String md5Str);

	public void onFailed(String error);
}
