/*
 * Declares the client's outgoing requests: login, one-to-one and group text and file messages,
 * friend requests, friend removal and blacklist, group create, join, exit, invite, kick, rename
 * and head image, rank lists, friend lists and game data updates. Every method returns void and
 * takes an OnSendMsgResultListener, so the caller learns the outcome of a request only through
 * that listener.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.UserGameDetailData;

public interface SendInterface {
	
	/**
	 * 发送用户登录 登录过程有可能会返回登录失败的通知，那么就要重新登录
	 * 
	 */
	public void login(String userName, String pwd, String sessionID, long userID, String appID, String channel, String lang, byte[] signKey, OnSendMsgResultListener resultListener);

	
	/**
	 * 发送一般文本消息
	 * @param from
	 * @param to
	 * @param data
	 * @param sessionid
	 */
	public void sendMsg(long from,long to,String data,int sessionid,OnSendMsgResultListener resultListener) ;
	/**
	 * Takes the same arguments as sendMsg, but for a file message between two users.
	 */
	public void sendFileMsg(long from,long to,String data,int sessionid, OnSendMsgResultListener resultListener);
	/**
	 * Same arguments as sendFileMsg, for a file message sent to a group.
	 */
	public void sendGroupFileMsg(long from, long to, String data, int sessionid, OnSendMsgResultListener resultListener);
	/**
	 * Takes a sender and request data, but no session ID.
	 */
	public void sendGetGroupInfo(long from, String data, OnSendMsgResultListener resultListener);//获取单个群组
	public void inviteFriend(long from,long to,String data,int sessionid, OnSendMsgResultListener resultListener);// 邀请好友
	/**
	 * Unlike sendGetGroupInfo, this takes no sender ID, only the request data.
	 */
	public void sendGetGroupInfos(String data,OnSendMsgResultListener resultListener);
	/**
	 * Takes only the user and session; no request data is passed.
	 */
	public void selectUserAllFriends(long from, int sessionid, OnSendMsgResultListener resultListener);
	
	/**
	 * Here the target and the data are Strings, unlike the long recipient that the message methods
	 * take.
	 */
	public void getGameRankList(long from, String to, String data, OnSendMsgResultListener resultListener);
	public void getFriendRankList(long from, String to, String data, OnSendMsgResultListener resultListener);
	/**
	 * Same arguments as sendMsg, for a text message sent to a group.
	 */
	public void sendGroupMsg(long from, long to, String data, int sessionid,OnSendMsgResultListener resultListener);
	/**
	 * Recipients arrive as one String here, while groupInvite and groupKickUser take a long array.
	 */
	public void createGroup(long from, String to, OnSendMsgResultListener resultListener);
	/**
	 * Takes only the caller's ID, with no group or session argument.
	 */
	public void joinGroup(long from,OnSendMsgResultListener resultListener);
	/**
	 * Same single-ID form as joinGroup.
	 */
	public void exitGroup(long from,OnSendMsgResultListener resultListener);
	/**
	 * 发送加好友消息
	 * @param from 加好友的用户id
	 * @param to 被加好友的用户id
	 * @param sessionid
	 */
	public void addFriend(long from,long to,int sessionid,OnSendMsgResultListener resultListener);
	
	/**
	 * 拒绝好友请求
	 * @param from
	 * @param to
	 * @param sessionid
	 */
	public void reFuseFriend(long from,long to,int sessionid,OnSendMsgResultListener resultListener);
	
	/**
	 * This method and the two blacklist methods below share the arguments of addFriend.
	 */
	public void deleteFriend(long from,long to,int sessionid,OnSendMsgResultListener resultListener);
	public void addFriendToBlackList(long from,long to,int sessionid,OnSendMsgResultListener resultListener);
	public void deleteFriendFromBlackList(long from,long to,int sessionid,OnSendMsgResultListener resultListener);
	/**
	 * Takes several target users at once as an array.
	 */
	public void groupInvite(long from, long[] to, OnSendMsgResultListener resultListener);
	/**
	 * Same array form as groupInvite.
	 */
	public void groupKickUser(long from, long[] to, OnSendMsgResultListener resultListener);
	/**
	 * The new name is passed as a String.
	 */
	public void groupRename(long from, String data, OnSendMsgResultListener resultListener);
	/**
	 * The head image is passed as raw bytes, not as a String.
	 */
	public void groupUpdateHead(long from, byte[] data, OnSendMsgResultListener resultListener);
	/**
	 * The target is a String here, as in the rank list methods.
	 */
	public void getOneGameFriendList(long from, String to, OnSendMsgResultListener resultListener);
	public void getAllFriendList(long from, String to, OnSendMsgResultListener resultListener);
	/**
	 * The only request that takes a structured object instead of IDs and strings.
	 */
	public void updateUserGameData(UserGameDetailData data, OnSendMsgResultListener resultListener);
}
