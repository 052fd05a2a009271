/*
 * Result of fetching all of the user's groups: the infos and an md5 string, or an error text.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.GroupInfo;

/**
 * 用户所有组的信息
 */
public interface OnGetGroupInfosListener {

	public void onSuccessed(GroupInfo[] groupInfos, String md5Str);

	public void onFailed(String error);
}
