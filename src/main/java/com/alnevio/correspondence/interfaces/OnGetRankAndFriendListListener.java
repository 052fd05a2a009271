package com.alnevio.correspondence.interfaces;

import ZXIN.UserGameDetailData;

/**
 * 排行及玩家列表的结果, type: 1 好友排行, 2 全服排行, 3 同游戏玩家, 4 全平台玩家
 */
public interface OnGetRankAndFriendListListener {

	/**
	 * type says which of the four lists above the data belongs to.
	 */
	public void onSuccessed(UserGameDetailData[] userGameDetailDatas, long userRank, int type);

	public void onFailed(String error);
}
