/*
 * Result of fetching the relation chain: black-listed ids, friend infos and friend groups on
 * success, or an error text.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;

/**
 * 用户的关系链: 黑名单, 好友, 好友分组
 */
public interface OnGetUserAllFriendsListener {

	public void onSuccessed(long[] blackList, FriendInfo[] friendInfos, FGroupInfo[] groupInfos);

	public void onFailed(String error);
}
