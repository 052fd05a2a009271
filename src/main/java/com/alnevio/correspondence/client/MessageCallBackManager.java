/*
 * Keeps the registries through which server replies and pushed events reach application code, and
 * routes each incoming event to the matching registry. A caller registers a listener before
 * sending a request, and may also pass a Timer to registerTimeOut keyed by that listener's
 * hashCode. When the reply arrives, the matching on...CallBack method invokes the listener and
 * unRegisterTimeOut cancels that Timer. Request-result registries are one-shot: the keyed maps and
 * most reply lists are emptied as they are answered. Push-event lists such as chat, system,
 * invite, disconnection and group-change listeners stay registered until removed or until stop()
 * clears everything.
 */
package com.alnevio.correspondence.client;

import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.RelationInfoMsg;
import ZXIN.SCLogin;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnFriendMessageListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGetRankAndFriendListListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnGroupCreateListener;
import com.alnevio.correspondence.interfaces.OnGroupMoveMessageListener;
import com.alnevio.correspondence.interfaces.OnGroupUpdateMessageListener;
import com.alnevio.correspondence.interfaces.OnInviteMessageListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnMessageListener;
import com.alnevio.correspondence.interfaces.OnNewDynamicStateMessageListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.OnSystemMessageListener;
import com.alnevio.correspondence.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * In the keyed CallBack maps, the id given at registration is only a slot: a second registration
 * under the same id replaces the first, and each result method ignores the key and answers every
 * entry. The Timer map is keyed by listener hashCode, so two listeners with equal hash codes share
 * one timeout slot. Every collection is a synchronized wrapper, so single add, put and remove
 * calls may come from different threads.
 */
public class MessageCallBackManager {

	/**
	 * 超过时间
	 * */
	private Map<Integer, Timer> timeOutMaps = Collections
			.synchronizedMap(new HashMap<Integer, Timer>());

	/**
	 * 保存登陆回调方法
	 * */
	private List<OnLoginListener> onLoginListeners = Collections
			.synchronizedList(new ArrayList<OnLoginListener>());

	/**
	 * 保存发送信息,发送回复的回调方法
	 * */
	private Map<Long, OnSendMsgResultListener> onSendMsgListeners = Collections
			.synchronizedMap(new HashMap<Long, OnSendMsgResultListener>());

	/**
	 * 保存邀请消息回调方法
	 * */
	private List<OnInviteMessageListener> onInviteMessageListeners = Collections
			.synchronizedList(new ArrayList<OnInviteMessageListener>());

	/**
	 * 保存聊天消息回调方法
	 * */
	private List<OnMessageListener> onMessageListeners = Collections
			.synchronizedList(new ArrayList<OnMessageListener>());

	/**
	 * 系统消息回调方法
	 */
	private List<OnSystemMessageListener> onSystemMessageListeners = Collections
			.synchronizedList(new ArrayList<OnSystemMessageListener>());

	/**
	 * 动态消息回调方法
	 */
	private List<OnNewDynamicStateMessageListener> onNewDynamicStateMessageListeners = Collections
			.synchronizedList(new ArrayList<OnNewDynamicStateMessageListener>());

	/**
	 * 群信息发生改变
	 * */
	private List<OnGroupUpdateMessageListener> onGroupUpdateMessageListeners = Collections
			.synchronizedList(new ArrayList<OnGroupUpdateMessageListener>());
	/**
	 * 群已迁移
	 * */
	private List<OnGroupMoveMessageListener> onGroupMoveMessageListeners = Collections
			.synchronizedList(new ArrayList<OnGroupMoveMessageListener>());

	/**
	 * 保存附件信息回调方法
	 * */
	protected List<OnFileMessageListener> onFileMessageListeners = Collections
			.synchronizedList(new ArrayList<OnFileMessageListener>());
	/**
	 * 保存断开连接监听回调方法
	 * */
	protected List<OnDisConnectionListener> onDisConnectionListeners = Collections
			.synchronizedList(new ArrayList<OnDisConnectionListener>());
	/**
	 * 保存创建群组信息回调方法
	 * */
	protected List<OnGroupCreateListener> onGroupCreateListeners = Collections
			.synchronizedList(new ArrayList<OnGroupCreateListener>());

	/**
	 * 保存获取群组(GroupInfo)信息回调方法
	 * */
	private Map<Long, OnGetGroupInfoListener> onGetGroupInfoListeners = Collections
			.synchronizedMap(new HashMap<Long, OnGetGroupInfoListener>());
	/**
	 * 保存加入群组信息回调方法
	 * */
	private Map<Long, CallBack> onJoinListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存邀请群成员回调方法
	 * */
	private Map<Long, CallBack> onGroupInviteListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存群踢人回调方法
	 * */
	private Map<Long, CallBack> onGroupKickUserListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存群头像回调方法
	 * */
	private Map<Long, CallBack> onGroupUpdateHeadListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存改变群名称回调方法
	 * */
	private Map<Long, CallBack> onGroupReNameListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存退出群组回调方法
	 * */
	private Map<Long, CallBack> onExitGroupListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存批量获取群组信息(GroupInfo[])的回调方法
	 * */
	protected List<OnGetGroupInfosListener> onGetGroupInfosListeners = Collections
			.synchronizedList(new ArrayList<OnGetGroupInfosListener>());

	/**
	 * 保存邀请好友添加回调方法
	 * */
	private Map<Long, CallBack> onInviteFriendListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存拒绝好友添加回调方法
	 * */
	private Map<Long, CallBack> onRefuseFriendListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存同意好友添加请求回调方法
	 * */
	private Map<Long, CallBack> onAddFriendListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存删除好友回调方法
	 * */
	private Map<Long, CallBack> onDeleteFriendListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存屏蔽好友回调方法
	 * */
	private Map<Long, CallBack> onAddFriendToBlackListListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存移除屏蔽回调方法
	 * */
	private Map<Long, CallBack> onDeleteFriendFromBlackListListeners = Collections
			.synchronizedMap(new HashMap<Long, CallBack>());
	/**
	 * 保存数据包回调通知
	 */
	protected List<OnGetUserAllFriendsListener> onSelectUserAllFriendsListeners = Collections
			.synchronizedList(new ArrayList<OnGetUserAllFriendsListener>());
	/**
	 * 保存好友列表游戏数据更新黑名单回调方法
	 * */
	private List<CallBack> onUpdateUserGameDataBlackListListeners = Collections
			.synchronizedList(new ArrayList<CallBack>());
	/**
	 *保存所有游戏好友排行列表回调方法
	 */
	protected List<OnGetRankAndFriendListListener> onGetFriendRankBackListeners = Collections
			.synchronizedList(new ArrayList<OnGetRankAndFriendListListener>());
	/**
	 * 保存全服好友排行列表回调方法
	 */
	protected List<OnGetRankAndFriendListListener> onGetGameFriendBackListeners = Collections
			.synchronizedList(new ArrayList<OnGetRankAndFriendListListener>());
	/**
	 * 保存游戏好友列表回调方法
	 * */
	protected List<OnGetRankAndFriendListListener> onGetOneGameFriendBackListeners = Collections
			.synchronizedList(new ArrayList<OnGetRankAndFriendListListener>());
	/**
	 *保存所有好友列表回调方法
	 */
	protected List<OnGetRankAndFriendListListener> onGetAllFriendListBackListeners = Collections
			.synchronizedList(new ArrayList<OnGetRankAndFriendListListener>());
	/**
	 * 保存好友添加的各种状态回调
	 * */
	private List<OnFriendMessageListener> onFriendMessageListeners = Collections
			.synchronizedList(new ArrayList<OnFriendMessageListener>());

	/**
	 * Answers every pending accept-friend callback with the same outcome: onSuccessed when
	 * errorMsg is null, onFailed otherwise. Each entry then has its timeout cancelled and is
	 * removed through the iterator, so the map ends empty. Example: with callbacks stored under
	 * ids 7 and 9 and errorMsg "busy", both get onFailed("busy"), and a later reply finds no
	 * callbacks.
	 */
	protected void onAddFriendCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onAddFriendListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			// The lookup uses the callback's hashCode, which must equal the value given to
			// registerTimeOut when the request was sent; otherwise that Timer keeps running after
			// this reply.
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Pushes a friend-invite notice to every friend-message listener. Listeners are not removed,
	 * so they stay subscribed for later notices. However, any Timer registered under a listener's
	 * hashCode is cancelled by the first notice of any of the three friend-message kinds.
	 */
	protected void onAddFriendInviteMessageCallBack(long userId, long roomId,
			RelationInfoMsg relationInfo) {
		LogUtils.out("收到邀请添加好友的消息");
		for (OnFriendMessageListener onFriendMessageListener : onFriendMessageListeners) {
			onFriendMessageListener.addFriendInviteMsg(userId, roomId,
					relationInfo);
			unRegisterTimeOut(onFriendMessageListener.hashCode());
		}
	}

	/**
	 * Same delivery as the invite notice, calling addFriendMsgAccepted; listeners stay registered
	 * and their timeouts are cancelled.
	 */
	protected void onAddFriendMessageAcceptedCallBack(long userId, long roomId,
			RelationInfoMsg relationInfo) {
		LogUtils.out("收到同意添加好友的消息");
		for (OnFriendMessageListener onFriendMessageListener : onFriendMessageListeners) {
			onFriendMessageListener.addFriendMsgAccepted(userId, roomId,
					relationInfo);
			unRegisterTimeOut(onFriendMessageListener.hashCode());
		}
	}

	/**
	 * Same delivery as the invite notice, calling addFriendMsgRefused; listeners stay registered
	 * and their timeouts are cancelled.
	 */
	protected void onAddFriendMessageRefusedCallBack(long userId, long roomId,
			RelationInfoMsg relationInfo) {
		LogUtils.out("收到拒绝添加好友的消息");
		for (OnFriendMessageListener onFriendMessageListener : onFriendMessageListeners) {
			onFriendMessageListener.addFriendMsgRefused(userId, roomId,
					relationInfo);
			unRegisterTimeOut(onFriendMessageListener.hashCode());
		}
	}

	/**
	 * Answers and drains every pending block callback, with the same outcome choice, timeout
	 * cancel and removal as onAddFriendCallBack.
	 */
	protected void onAddFriendToBlackListCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onAddFriendToBlackListListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Every registered group-create listener receives grpId on success or errorMsg on failure. The
	 * list is then drained through the iterator, so a listener must register again before the next
	 * create request.
	 */
	public void onCreateGroupCallBack(long grpId, String errorMsg) {
		Iterator<OnGroupCreateListener> iterator = onGroupCreateListeners
				.iterator();
		while (iterator.hasNext()) {
			OnGroupCreateListener entry = iterator.next();
			if (errorMsg == null) {
				entry.onCreateSuccessed(grpId);
			} else {
				entry.onCreateFailed(errorMsg);
			}
			unRegisterTimeOut(entry.hashCode());
			iterator.remove();
		}
	}

	/**
	 * Drains the delete-friend callbacks with the shared one-shot pattern: the outcome follows
	 * whether errorMsg is null, the timeout is cancelled and the entry is removed.
	 */
	protected void onDeleteFriendCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onDeleteFriendListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Drains the unblock callbacks with the same one-shot pattern as the other keyed maps.
	 */
	protected void onDeleteFriendFromBlackListCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onDeleteFriendFromBlackListListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * 断开连接回调
	 * */
	public void onDisConnectionCallBack(boolean errorMsg) {
		// The boolean is forwarded unchanged to every disconnection listener. The list is not
		// cleared, so listeners survive a disconnect and hear later ones too. No timeout is
		// cancelled here.
		for (OnDisConnectionListener listener : onDisConnectionListeners) {
			listener.onDisconnect(errorMsg);
		}
	}

	/**
	 * Drains the exit-group callbacks with the shared one-shot pattern; every stored entry gets
	 * the same outcome, whatever id it was registered under.
	 */
	protected void onExitGroupCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onExitGroupListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Answers every all-friends list listener, passing 0L as the rank and 4 as the third argument.
	 * The three sibling list replies pass 1, 2 and 3, which is what tells them apart for a
	 * listener registered in more than one list.
	 */
	protected void onGetFriendAllCallBack(UserGameDetailData[] userGameDetailData,
			String errorMsg) {
		for (OnGetRankAndFriendListListener onGetRankAndFriendListListener : onGetAllFriendListBackListeners) {
			if (errorMsg == null) {
				onGetRankAndFriendListListener.onSuccessed(userGameDetailData,
						0L, 4);
			} else {
				onGetRankAndFriendListListener.onFailed(errorMsg);
			}
			unRegisterTimeOut(onGetRankAndFriendListListener.hashCode());
		}
		// clear() runs after the loop rather than removing inside it, because removing from the
		// backing ArrayList during a for-each loop would throw ConcurrentModificationException.
		// After this, a listener must register again for the next request.
		onGetAllFriendListBackListeners.clear();
	}

	/**
	 * Same delivery as onGetFriendAllCallBack, for the one-game friend list, with 3 as the third
	 * argument; the list is emptied afterwards.
	 */
	protected void onGetFriendOneGameCallBack(UserGameDetailData[] userGameDetailData,
			String errorMsg) {
		for (OnGetRankAndFriendListListener onGetRankAndFriendListListener : onGetOneGameFriendBackListeners) {
			if (errorMsg == null) {
				onGetRankAndFriendListListener.onSuccessed(userGameDetailData,
						0L, 3);
			} else {
				onGetRankAndFriendListListener.onFailed(errorMsg);
			}
			unRegisterTimeOut(onGetRankAndFriendListListener.hashCode());
		}
		onGetOneGameFriendBackListeners.clear();
	}

	/**
	 * 获取好友排行列表回调
	 */
	protected void onGetFriendRankListCallBack(
			UserGameDetailData[] userGameDetailDatas, long userRank,
			String errorMsg) {
		// Unlike the two friend-list replies, userRank is passed through instead of 0L, with 1 as
		// the third argument. The list is emptied after every listener has been answered.
		for (OnGetRankAndFriendListListener onGetRankAndFriendListListener : onGetFriendRankBackListeners) {
			if (errorMsg == null) {
				onGetRankAndFriendListListener.onSuccessed(userGameDetailDatas,
						userRank, 1);
			} else {
				onGetRankAndFriendListListener.onFailed(errorMsg);
			}
			unRegisterTimeOut(onGetRankAndFriendListListener.hashCode());
		}
		onGetFriendRankBackListeners.clear();

	}

	/**
	 * 获取游戏排行列表回调
	 */
	protected void onGetGameFriendRankListCallBack(
			UserGameDetailData[] userGameDetailDatas, long userRank,
			String errorMsg) {
		// Same delivery as the friend ranking, with 2 as the third argument; this list is also
		// emptied after delivery.
		for (OnGetRankAndFriendListListener onGetRankAndFriendListListener : onGetGameFriendBackListeners) {
			if (errorMsg == null) {
				onGetRankAndFriendListListener.onSuccessed(userGameDetailDatas,
						userRank, 2);
			} else {
				onGetRankAndFriendListListener.onFailed(errorMsg);
			}
			unRegisterTimeOut(onGetRankAndFriendListListener.hashCode());
		}
		onGetGameFriendBackListeners.clear();

	}

	/**
	 * Answers only the listener registered under grpId, so a reply for one group never reaches
	 * listeners for another. The listener is left in the map after delivery and only its timeout
	 * is cancelled. It keeps receiving results for this grpId until
	 * unRegisterOnGetGroupInfoListener removes it or a new registration replaces it.
	 */
	protected void onGetGroupInfoCallBack(GroupInfo groupInfo, String gameUserId,
			long grpId, String errorMsg) {
		OnGetGroupInfoListener listener = onGetGroupInfoListeners.get(grpId);
		// A reply for a grpId with no registered listener is dropped without logging.
		if (listener != null) {
			if (errorMsg != null) {
				LogUtils.out("获取组[" + grpId + "]信息失败\t" + errorMsg);
				listener.onFailed(errorMsg);
			} else {
				LogUtils.out("获取组[" + grpId + "]信息成功");
				listener.onSuccessed(groupInfo, gameUserId);
			}
			unRegisterTimeOut(listener.hashCode());
		}

	}

	/**
	 * Delivers one batch of group infos to every registered batch listener. isClean decides
	 * whether the listeners are dropped afterwards. With false they stay, so a reply split into
	 * several calls reaches the same listeners each time; only a call with true empties the list.
	 * Timeouts are cancelled on every batch either way.
	 */
	protected void onGetGroupInfosCallBack(GroupInfo[] groupInfos, String fromGameUserId,
			String errorMsg, boolean isClean) {
		for (OnGetGroupInfosListener listener : onGetGroupInfosListeners) {
			if (errorMsg == null) {
				listener.onSuccessed(groupInfos, fromGameUserId);
			} else {
				listener.onFailed(errorMsg);
			}
			unRegisterTimeOut(listener.hashCode());
		}
		if (isClean) {
			onGetGroupInfosListeners.clear();
		}
	}

	/**
	 * Drains the group-invite callbacks with the shared one-shot pattern.
	 */
	protected void onGroupInviteCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onGroupInviteListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Drains the kick-user callbacks with the shared one-shot pattern.
	 */
	protected void onGroupKickUserCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onGroupKickUserListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}

	}

	/**
	 * Tells every group-move listener that grpId is gone; the log text reports it as deleted.
	 * Listeners persist and no timeout is touched.
	 */
	protected void onGroupMoveMessageCallBack(long grpId) {
		LogUtils.out("组[" + grpId + "]已删除");
		for (OnGroupMoveMessageListener listener : onGroupMoveMessageListeners) {
			listener.onGroupMove(grpId);
		}
	}

	/**
	 * Drains the rename callbacks with the shared one-shot pattern.
	 */
	protected void onGroupReNameCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onGroupReNameListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Drains the group-avatar callbacks with the shared one-shot pattern.
	 */
	protected void onGroupUpdateHeadCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onGroupUpdateHeadListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Broadcasts a group change to every group-update listener. Listeners persist, but each
	 * listener's Timer, if any, is cancelled by this notice and by the join and exit notices
	 * further down.
	 */
	protected void onGroupUpdateMessageCallBack(long grpId) {
		LogUtils.out("组[" + grpId + "]组信息发生变化");
		for (OnGroupUpdateMessageListener listener : onGroupUpdateMessageListeners) {
			listener.onGroupUpdate(grpId);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Drains the invite-friend callbacks with the shared one-shot pattern.
	 */
	protected void onInviteFriendCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onInviteFriendListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}

	}

	/**
	 * Forwards an invite message, with all its fields unchanged, to every invite listener. Nothing
	 * is removed and no timeout is cancelled.
	 */
	protected void onInviteMessageCallBack(long grpId, long myId, long fromUid,
			long[] toUids, String message, long sendTime) {
		LogUtils.out("用户[" + fromUid + "]发来邀请消息\t邀请消息:" + message);
		for (OnInviteMessageListener listener : onInviteMessageListeners) {
			listener.processInviteMessage(grpId, myId, fromUid, toUids,
					message, sendTime);
		}
	}

	/**
	 * Drains the join-group callbacks with the shared one-shot pattern.
	 */
	protected void onJoinGroupCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onJoinListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * 登陆回调方法
	 * */
	protected void onLoginCallBack(SCLogin loginInfo, String errorMsg) {
		// Success or failure is chosen by whether loginInfo is null, not by errorMsg, so a
		// non-null loginInfo is treated as success whatever errorMsg holds. On failure, false is
		// passed as the second argument of onLoginFailed.
		if (loginInfo == null) {
			for (OnLoginListener listener : onLoginListeners) {
				listener.onLoginFailed(errorMsg, false);
				unRegisterTimeOut(listener.hashCode());
			}
		} else {
			for (OnLoginListener listener : onLoginListeners) {
				listener.onLoginSuccessed();
				unRegisterTimeOut(listener.hashCode());
			}
		}
		// All login listeners are dropped after either outcome, so each login attempt needs a
		// fresh registerOnLoginListener.
		onLoginListeners.clear();
	}

	protected void onMessageCallBack(long grpId, long myId, long fromUid,
			String msg, long sendTime) {
		LogUtils.out("用户[" + fromUid + "]发来消息\t消息:" + msg);
		// Message listeners are never removed by delivery. Delivery walks a copy taken under the
		// list's lock, so listeners may register or unregister while messages are delivered.
		for (OnMessageListener listener : new ArrayList<OnMessageListener>(onMessageListeners)) {
			// Each listener receives the same five values in registration order; an exception
			// thrown by one listener stops delivery to those after it.
			listener.processMessage(grpId, myId, fromUid, msg, sendTime);
		}
	}

	/**
	 * Announces a new dynamic-state id to every subscriber; the list persists and no timeout is
	 * handled.
	 */
	protected void onNewDynamicStateCallBack(long id) {
		LogUtils.out("[[收到最新动态]]" + id);
		for (OnNewDynamicStateMessageListener onNewDynamicStateMessageListener : onNewDynamicStateMessageListeners) {
			onNewDynamicStateMessageListener.noticeNewDynamicStateMessage(id);
		}
	}

	/**
	 * Drains the refuse-friend callbacks with the shared one-shot pattern.
	 */
	protected void onRefuseFriendCallBack(String errorMsg) {
		Iterator<Map.Entry<Long, CallBack>> iterator = onRefuseFriendListeners
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, CallBack> entry = iterator.next();
			if (errorMsg == null) {
				entry.getValue().onSuccessed();
			} else {
				entry.getValue().onFailed(errorMsg);
			}
			unRegisterTimeOut(entry.getValue().hashCode());
			iterator.remove();
		}
	}

	/**
	 * Answers every all-friends listener with the three arrays on success, or with errorMsg on
	 * failure. The list is not cleared, so registered listeners also receive later replies until
	 * unRegisterOnSelectAllFriendsListener removes them.
	 */
	protected void onSelectUserAllFriendsCallBack(long[] gameUserIds, FriendInfo[] friendInfos,
			FGroupInfo[] fGrpInfos, String errorMsg) {
		for (OnGetUserAllFriendsListener onGetUserAllFriendsListener : onSelectUserAllFriendsListeners) {
			if (errorMsg == null) {
				onGetUserAllFriendsListener.onSuccessed(gameUserIds, friendInfos,
						fGrpInfos);
			} else {
				onGetUserAllFriendsListener.onFailed(errorMsg);
			}
			unRegisterTimeOut(onGetUserAllFriendsListener.hashCode());
		}

	}

	/**
	 * 消息发送成功回调方法
	 * */
	protected void onSendMessageCallBack(long msgId, String errorMsg,
			long serverTime) {
		// Answers only the listener stored under msgId, so many sends can be waiting at once. The
		// listener is removed before its timeout is cancelled, so a repeated reply for the same
		// msgId finds nothing and is ignored.
		OnSendMsgResultListener listener = onSendMsgListeners.get(msgId);
		if (listener != null) {
			LogUtils.out("消息ID:[" + msgId + "]发送成功!!!");
			if (errorMsg != null) {
				listener.onFailed(errorMsg);
			} else {
				listener.onSuccessed(serverTime);
			}
			onSendMsgListeners.remove(msgId);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * Notifies every system-message subscriber with userId; subscribers persist and no timeout is
	 * handled.
	 */
	protected void onSystemCallBack(long userId) {
		LogUtils.out("[[收到系统消息]]" + userId);
		for (OnSystemMessageListener onSystemMsgListener : onSystemMessageListeners) {
			onSystemMsgListener.noticeSysMessage(userId);
		}
	}

	/**
	 * This list is drained through the iterator like the keyed maps, so each registered callback
	 * answers one update reply and must be added again for the next one.
	 */
	protected void onUpdateUserGameDataBlackListCallBack(String errorMsg) {
		Iterator<CallBack> iterator = onUpdateUserGameDataBlackListListeners
				.iterator();
		while (iterator.hasNext()) {
			CallBack callBack = iterator.next();
			if (errorMsg == null) {
				callBack.onSuccessed();
			} else {
				callBack.onFailed(errorMsg);
			}
			unRegisterTimeOut(callBack.hashCode());
			iterator.remove();
		}

	}

	/**
	 * 向群组内发送用户加入群组通知
	 * */
	protected void onUserAddGroupMessageCallBack(long grpId, long myId,
			long[] toUsers, GroupMsg sysMsgData) {
		// The log line reads toIds and grpName from sysMsgData, so a null sysMsgData throws here
		// before any listener is called.
		LogUtils.out("创建房间后邀请或者房间邀请用户["
				+ Arrays.toString(sysMsgData.toIds) + "]加入组["
				+ sysMsgData.grpName + "]");
		// Listeners receive toUsers as passed in, which need not be the same array as the
		// sysMsgData.toIds shown in the log.
		for (OnGroupUpdateMessageListener listener : onGroupUpdateMessageListeners) {
			listener.onUserAddGroupUpdate(grpId, myId, toUsers, sysMsgData);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * 接收用户退出群通知
	 * */
	protected void onUserExitGroupMessageCallBack(long grpId, long myId, GroupMsg data) {
		// A fromId that prints as "0" is logged with the first wording and any other value with
		// the second. Only the log text depends on this choice; listeners get data unchanged.
		// Example: fromId 0 logs "退出", fromId 1234 logs "被踢出".
		String string = String.valueOf(data.fromId).equals("0") ? "退出" : "被踢出";
		LogUtils.out("用户[" + Arrays.toString(data.toIds) + "]" + string + "["
				+ data.grpName + "]");
		for (OnGroupUpdateMessageListener listener : onGroupUpdateMessageListeners) {
			listener.onUserExitGroupUpdate(grpId, myId, data);
			unRegisterTimeOut(listener.hashCode());
		}
	}

	/**
	 * 同意添加好友回调处理
	 * */
	public void registerOnAddFriendListeners(long roomId, CallBack call) {
		// put replaces any callback already stored under roomId. The replaced callback is never
		// answered, and any Timer registered for it is not cancelled by this class.
		onAddFriendListeners.put(roomId, call);
	}

	/**
	 * 屏蔽好友回调处理
	 * */
	public void registerOnAddFriendToBlackListListeners(long roomId, CallBack call) {
		// Same replace-on-same-id behaviour as the other keyed registrations; the result method
		// answers every stored entry regardless of roomId.
		onAddFriendToBlackListListeners.put(roomId, call);
	}

	/**
	 * 移除屏蔽回调处理
	 * */
	public void registerOnDeleteFriendFromBlackListListeners(long myId,
			CallBack call) {
		// Keyed by myId; a second registration with the same myId replaces the first without
		// answering it.
		onDeleteFriendFromBlackListListeners.put(myId, call);
	}

	/**
	 * 删除好友回调处理
	 * */
	public void registerOnDeleteFriendListeners(long myId, CallBack call) {
		// Keyed by myId; a second registration with the same myId replaces the first without
		// answering it.
		onDeleteFriendListeners.put(myId, call);
	}

	/**
	 * 注册回调函数
	 * */
	public void registerOnDisConnectionListener(OnDisConnectionListener listener) {
		// contains compares with equals, so registering the same listener twice keeps one copy,
		// and that listener is notified once per disconnect.
		if (!onDisConnectionListeners.contains(listener)) {
			onDisConnectionListeners.add(listener);
		}
	}

	/**
	 * 组退出回调处理
	 * */
	public void registerOnExitGroupListener(long roomId, CallBack call) {
		onExitGroupListeners.put(roomId, call);
	}

	/**
	 * 注册回调函数
	 * */
	public void registerOnFileMessageListener(OnFileMessageListener listener) {
		// Duplicate registrations are ignored; this list is otherwise only emptied by stop() or by
		// unregistering.
		if (!onFileMessageListeners.contains(listener)) {
			onFileMessageListeners.add(listener);
		}
	}

	/**
	 * 注册好友添加回调
	 * */
	public void registerOnFriendMessageListener(
			OnFriendMessageListener onFriendMessageListener) {
		// Duplicates are ignored; these listeners stay registered across friend notices.
		if (!onFriendMessageListeners.contains(onFriendMessageListener)) {
			onFriendMessageListeners.add(onFriendMessageListener);
		}
	}

	/**
	 * 处理好友列表数据
	 * **/
	public void registerOnGetAllFriendListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		// There is no duplicate check, so a listener added twice is called twice for one reply;
		// both copies go when onGetFriendAllCallBack clears the list.
		onGetAllFriendListBackListeners.add(onGetRankAndFriendListListener);
	}

	/**
	 * 获取玩家排行列表
	 * */
	public void registerOnGetFriendRankListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		// No duplicate check; the list is emptied by onGetFriendRankListCallBack after each reply.
		onGetFriendRankBackListeners.add(onGetRankAndFriendListListener);
	}

	/**
	 * 获取玩家游戏排行榜
	 * */
	public void registerOnGetGameRankListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		// No duplicate check; the list is emptied by onGetGameFriendRankListCallBack after each
		// reply.
		onGetGameFriendBackListeners.add(onGetRankAndFriendListListener);
	}

	/**
	 * 获取组信息回调处理
	 * */
	public void registerOnGetGroupInfoListener(long roomId,
			OnGetGroupInfoListener listener) {
		// Together with the send-result map, this is one of two keyed registries whose result
		// method looks up a single entry instead of answering all of them.
		onGetGroupInfoListeners.put(roomId, listener);
	}

	/**
	 * 注册回调函数
	 * */
	public void registerOnGetGroupInfosListener(OnGetGroupInfosListener listener) {
		// Duplicates are ignored; the list is only emptied by a batch delivered with isClean true,
		// by unregistering or by stop().
		if (!onGetGroupInfosListeners.contains(listener)) {
			onGetGroupInfosListeners.add(listener);
		}
	}

	/**
	 * 获取玩家游戏列表
	 * */
	public void registerOnGetOneGameFrdListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		// No duplicate check; the list is emptied by onGetFriendOneGameCallBack after each reply.
		onGetOneGameFriendBackListeners.add(onGetRankAndFriendListListener);
	}

	/**
	 * 注册组创建回调
	 * */
	public void registerOnGroupCreateListener(OnGroupCreateListener listener) {
		// Duplicates are ignored; onCreateGroupCallBack drains the list after each result.
		if (!onGroupCreateListeners.contains(listener)) {
			onGroupCreateListeners.add(listener);
		}
	}

	/**
	 * 处理组成员邀请操作
	 * */
	public void registerOnGroupInviteListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onGroupInviteListeners.put(roomId, call);
	}

	/**
	 * 踢人回调操作处理
	 * */
	public void registerOnGroupKickUserListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onGroupKickUserListeners.put(roomId, call);
	}

	/**
	 * 注册群信息移动回调接口
	 * */
	public void registerOnGroupMoveMessageListener(
			OnGroupMoveMessageListener listener) {
		// Duplicates are ignored; move listeners persist across notices.
		if (!onGroupMoveMessageListeners.contains(listener)) {
			onGroupMoveMessageListeners.add(listener);
		}
	}

	/**
	 * 修改名称回调处理
	 * */
	public void registerOnGroupReNameListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onGroupReNameListeners.put(roomId, call);
	}

	/**
	 * 修改头像回调处理
	 * */
	public void registerOnGroupUpdateHeadListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onGroupUpdateHeadListeners.put(roomId, call);
	}

	/**
	 * 注册组信息发生变化回调接口
	 * */
	public void registerOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener listener) {
		// Duplicates are ignored; the same listeners serve change, join and exit notices.
		if (!onGroupUpdateMessageListeners.contains(listener)) {
			onGroupUpdateMessageListeners.add(listener);
		}
	}

	/**
	 * 处理邀请添加好友操作
	 * */
	public void registerOnInviteFriendListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onInviteFriendListeners.put(roomId, call);
	}

	/**
	 * 注册回调函数
	 * */
	public void registerOnInviteMessageListener(
			OnInviteMessageListener listener) {
		// Duplicates are ignored; invite listeners persist across messages.
		if (!onInviteMessageListeners.contains(listener)) {
			onInviteMessageListeners.add(listener);
		}
	}

	/**
	 * 加入组回调处理
	 * */
	public void registerOnJoinListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onJoinListeners.put(roomId, call);
	}

	/**
	 * 处理登陆信息
	 * */
	public void registerOnLoginListener(OnLoginListener listener) {
		// Duplicates are ignored; the list is cleared after every login result.
		if (!onLoginListeners.contains(listener)) {
			onLoginListeners.add(listener);
		}

	}

	/**
	 * 注册回调函数
	 * */
	public void registerOnMessageListener(OnMessageListener listener) {
		// Duplicates are ignored, so a listener never sees one chat message twice.
		if (!onMessageListeners.contains(listener)) {
			onMessageListeners.add(listener);
		}
	}

	/**
	 * 注册 动态消息回调接口
	 * */
	public void registerOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener listener) {
		// Duplicates are ignored; subscribers persist.
		if (!onNewDynamicStateMessageListeners.contains(listener)) {
			onNewDynamicStateMessageListeners.add(listener);
		}
	}

	/**
	 * 拒绝添加回调处理
	 * */
	public void registerOnRefuseFriendListener(long roomId, CallBack call) {
		// Replaces any callback already stored under roomId.
		onRefuseFriendListeners.put(roomId, call);
	}

	/**
	 * 处理关系列表
	 * **/
	public void registerOnSelectAllFriendsListener(
			OnGetUserAllFriendsListener onGetUserAllFriendsListener) {
		// Duplicates are ignored; the list is never drained by its result method.
		if (!onSelectUserAllFriendsListeners
				.contains(onGetUserAllFriendsListener)) {
			onSelectUserAllFriendsListeners.add(onGetUserAllFriendsListener);
		}

	}

	/**
	 * 发送消息或回复消息回调是处理
	 * */
	public void registerOnSendMsgResultListener(long msgId,
			OnSendMsgResultListener listener) {
		// The msgId must be the one the server returns in its send result, because
		// onSendMessageCallBack looks up exactly that key. A second put for the same msgId
		// replaces the first listener.
		onSendMsgListeners.put(msgId, listener);
	}

	/**
	 * 注册系统消息回调接口
	 * */
	public void registerOnSystemMessageListener(OnSystemMessageListener listener) {
		// Duplicates are ignored; subscribers persist.
		if (!onSystemMessageListeners.contains(listener)) {
			onSystemMessageListeners.add(listener);
		}
	}

	/**
	 * 处理好友列表游戏数据更新黑名
	 * **/
	public void registerOnUpdateUserGameDataListListeners(CallBack call) {
		// No duplicate check; onUpdateUserGameDataBlackListCallBack removes each entry once it is
		// answered.
		onUpdateUserGameDataBlackListListeners.add(call);
	}

	/**
	 * 添加超时方法
	 * */
	public void registerTimeOut(int listenerHashCode, Timer timer) {
		// Only the first Timer for a hash code is kept. A later call with a hash code already
		// present leaves the stored Timer in place and does not keep the new one, so
		// unRegisterTimeOut cannot cancel that new Timer.
		if (!timeOutMaps.containsKey(listenerHashCode)) {
			timeOutMaps.put(listenerHashCode, timer);
		}
	}

	public void stop() {
		// clear() drops the Timer references without cancelling them, so timeouts already
		// scheduled still fire after stop(). All other registries are then emptied, persistent
		// subscribers included, so callers must register everything again before reuse.
		timeOutMaps.clear();
		onLoginListeners.clear();
		onSendMsgListeners.clear();
		onInviteMessageListeners.clear();
		onMessageListeners.clear();
		onFileMessageListeners.clear();
		onDisConnectionListeners.clear();
		onGroupCreateListeners.clear();
		onGetGroupInfoListeners.clear();
		onJoinListeners.clear();
		onGroupInviteListeners.clear();
		onExitGroupListeners.clear();
		onGetGroupInfosListeners.clear();
		onGroupUpdateMessageListeners.clear();
		onGroupMoveMessageListeners.clear();
		onSystemMessageListeners.clear();
		onNewDynamicStateMessageListeners.clear();
		onGroupKickUserListeners.clear();
		onGroupReNameListeners.clear();
		onGroupUpdateHeadListeners.clear();
		onAddFriendListeners.clear();
		onAddFriendToBlackListListeners.clear();
		onInviteFriendListeners.clear();
		onDeleteFriendListeners.clear();
		onDeleteFriendFromBlackListListeners.clear();
		onRefuseFriendListeners.clear();
		onFriendMessageListeners.clear();
		onSelectUserAllFriendsListeners.clear();
		onUpdateUserGameDataBlackListListeners.clear();
		onGetFriendRankBackListeners.clear();
		onGetGameFriendBackListeners.clear();
		onGetOneGameFriendBackListeners.clear();
		onGetAllFriendListBackListeners.clear();
	}

	/**
	 * Removes the callback without answering it and without cancelling any Timer registered for
	 * it.
	 */
	public void unRegisterOnAddFriendListeners(long roomId) {
		onAddFriendListeners.remove(roomId);
	}

	/**
	 * Removes the callback without answering it and without cancelling its Timer.
	 */
	public void unRegisterOnAddFriendToBlackListListeners(long roomId) {
		onAddFriendToBlackListListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnDeleteFriendFromBlackListListeners(long myId) {
		onDeleteFriendFromBlackListListeners.remove(myId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnDeleteFriendListeners(long myId) {
		onDeleteFriendListeners.remove(myId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnDisConnectionListener(
			OnDisConnectionListener listener) {
		// remove compares with equals and deletes the first match; the duplicate check on
		// registration leaves at most one.
		onDisConnectionListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnExitGroupListener(long roomId) {
		onExitGroupListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnFileMessageListener(OnFileMessageListener listener) {
		onFileMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnFriendMessageListener(
			OnFriendMessageListener onFriendMessageListener) {
		onFriendMessageListeners.remove(onFriendMessageListener);
	}

	/**
	 * 取消注册
	 * **/
	public void unRegisterOnGetAllAndFriendListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		// Removes one occurrence; a listener added twice stays registered once.
		onGetAllFriendListBackListeners.remove(onGetRankAndFriendListListener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGetFriendRankListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		onGetFriendRankBackListeners.remove(onGetRankAndFriendListListener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGetGameRankListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		onGetGameFriendBackListeners.remove(onGetRankAndFriendListListener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGetGroupInfoListener(long roomId) {
		// This call is what ends delivery for a grpId, because onGetGroupInfoCallBack leaves its
		// listener in place.
		onGetGroupInfoListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGetGroupInfosListener(
			OnGetGroupInfosListener listener) {
		onGetGroupInfosListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGetOneGameFrdListListeners(
			OnGetRankAndFriendListListener onGetRankAndFriendListListener) {
		onGetOneGameFriendBackListeners.remove(onGetRankAndFriendListListener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupCreateListener(OnGroupCreateListener listener) {
		onGroupCreateListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupInviteListener(long roomId) {
		onGroupInviteListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupKickUserListener(long roomId) {
		onGroupKickUserListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupMoveMessageListener(
			OnGroupMoveMessageListener listener) {
		onGroupMoveMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupReNameListener(long roomId) {
		onGroupReNameListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupUpdateHeadListener(long roomId) {
		onGroupUpdateHeadListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener listener) {
		onGroupUpdateMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnInviteFriendListener(long roomId) {
		onInviteFriendListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnInviteMessageListener(
			OnInviteMessageListener listener) {
		onInviteMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnJoinListener(long roomId) {
		onJoinListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnLoginListener(OnLoginListener listener) {
		onLoginListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnMessageListener(OnMessageListener listener) {
		onMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener listener) {
		onNewDynamicStateMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnRefuseFriendListener(long roomId) {
		onRefuseFriendListeners.remove(roomId);
	}

	/**
	 * 取消注册
	 * **/
	public void unRegisterOnSelectAllFriendsListener(
			OnGetUserAllFriendsListener onGetUserAllFriendsListener) {
		// This call is what stops delivery, because onSelectUserAllFriendsCallBack keeps its
		// listeners.
		onSelectUserAllFriendsListeners.remove(onGetUserAllFriendsListener);
	}

	/**
	 * 取消注册
	 * */
	public void unRegisterOnSendMsgResultListener(long msgID) {
		// Removing a send listener early does not cancel its Timer; that needs unRegisterTimeOut
		// with the listener's hashCode.
		onSendMsgListeners.remove(msgID);
	}

	/**
	 * 系统消息回调接口
	 * */
	public void unRegisterOnSystemMessageListener(
			OnSystemMessageListener listener) {
		onSystemMessageListeners.remove(listener);
	}

	/**
	 * 取消注册
	 * **/
	public void unRegisterOnUpdateUserGameDataListListeners(CallBack call) {
		// Removes one occurrence without answering the callback or cancelling its Timer.
		onUpdateUserGameDataBlackListListeners.remove(call);
	}

	/**
	 * 取消超时方法
	 * */
	public void unRegisterTimeOut(int listenerHashCode) {
		// Called after each delivery whose timeout should end. It does nothing when no Timer was
		// registered, because the containsKey check skips both the log and the removal.
		if (timeOutMaps.containsKey(listenerHashCode)) {
			Timer timer = timeOutMaps.get(listenerHashCode);
			// A null value can only come from registerTimeOut storing null; the entry is still
			// removed below.
			if (timer != null) {
				// cancel() discards the Timer's scheduled tasks and ends its thread, then purge()
				// drops cancelled tasks from its queue. A cancelled Timer cannot schedule again,
				// so each request needs its own Timer.
				timer.cancel();
				timer.purge();
			}
			LogUtils.out("unRegisterTimeOut");
			timeOutMaps.remove(listenerHashCode);
		}
	}
}
