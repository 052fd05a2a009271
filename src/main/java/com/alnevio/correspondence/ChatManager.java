/*
 * Wraps one socket client behind a facade for chat, friend, group and ranking requests. `login`
 * opens the connection, builds a signing key and takes the client's send and callback managers.
 * Every request method after that goes through `doAction`. Each request bundles up to three
 * callback-manager or listener calls as `Args` (register a reply listener, report failure,
 * unregister), plus one send call on the send manager, and `doAction` runs them in that order. The
 * client, the two managers and the `isLogin` flag are shared state. Requests only reach the server
 * after `login` has connected and before `reset` clears the managers. Host, port and other
 * settings are static `Constants` fields that `login` reads when it connects.
 */
package com.alnevio.correspondence;

import ZXIN.IDTYPE;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.client.Client;
import com.alnevio.correspondence.client.ClientSendManager;
import com.alnevio.correspondence.client.MessageCallBackManager;
import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.domain.Args;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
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
import com.alnevio.correspondence.utils.Utils;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Instances keep their own connection and login state, but the settings they change (`idType`,
 * host, port, debug flags, cache path) are static and shared by all instances.
 */
public class ChatManager {
	/**
	 * Replaced by a new `Client` in `login` whenever `checkClientConnect` is false; set to null by
	 * `reset`.
	 */
	private Client client;
	/**
	 * Taken from the client inside `login`'s connect callback. It is null before the first
	 * successful connection and after `reset`, and in both cases `doAction` throws.
	 */
	private ClientSendManager clientSendManager;
	/**
	 * Same lifetime as `clientSendManager`. It receives the reply listeners that the request
	 * methods register and the timeout timers that `doAction` hands over.
	 */
	private MessageCallBackManager messageCallBackManager;
	/**
	 * Set true only by the login success callback. Cleared at the start of every `login` call, on
	 * login failure and by `reset`. `checkClientConnect` requires it.
	 */
	private boolean isLogin = false;
	/**
	 * Assigned only when a login succeeds, so a failed login or `reset` leaves the previous value
	 * in place.
	 */
	private long loginName; // 登陆名
	/**
	 * Holds the array the caller passed to the last successful `login`, not a copy.
	 */
	private byte[] loginCookie; // 登陆的缓存信息
	/**
	 * Static, so `setIDTYPE` on any instance changes it for every instance; it starts as `IDNA`.
	 */
	public static IDTYPE idType = IDTYPE.IDNA;

	/**
	 * Records a target object, a method name and an argument array for a later call through
	 * `Utils.invokeMethod`. `doAction` writes into that array, so each request builds fresh
	 * `Args`. Because the method name is a plain string, renaming a target method is not caught at
	 * compile time.
	 */
	private Args createArgs(Object obj, String methodName, Object... args) {
		return new Args(obj, methodName, args);
	}

	/**
	 * 需要等待服务器返回确认回复 以及 超时回调 的功能操作
	 * 
	 * @param doRegisterObserverMethod
	 *            : 注册接受回调
	 * @param doActionMethod
	 *            ：方法
	 * @param doExceptionMethod
	 *            ：异常回调
	 * @param doUnRegisterObserverMethod
	 *            ： 反注册接受回调
	 * @throws Exception
	 */
	private void doAction(Args doRegisterObserverMethod, Args doActionMethod,
			Args doExceptionMethod, Args doUnRegisterObserverMethod)
			throws Exception {
		// Default form: checks the login connection, keeps the socket open on timeout, and waits
		// 12000 ms after a successful send before reporting a timeout.
		doAction(true, doRegisterObserverMethod, doActionMethod,
				doExceptionMethod, doUnRegisterObserverMethod, false,
				12000);
	}

	/**
	 * 需要等待服务器返回确认回复 以及 超时回调 的功能操作
	 * 
	 * @param doRegisterObserverMethod
	 *            : 注册接受回调
	 * @param doActionMethod
	 *            ：方法
	 * @param doExceptionMethod
	 *            ：异常回调
	 * @param doUnRegisterObserverMethod
	 *            ： 反注册接受回调
	 * @param timeOuttime
	 *            : 超时
	 * @throws Exception
	 */
	private void doAction(Args doRegisterObserverMethod, Args doActionMethod,
			Args doExceptionMethod, Args doUnRegisterObserverMethod,
			int timeOuttime) throws Exception {
		// Same as the default form, but with the wait given in milliseconds by the caller; the
		// file-sending methods pass 24000.
		doAction(true, doRegisterObserverMethod, doActionMethod,
				doExceptionMethod, doUnRegisterObserverMethod, false,
				timeOuttime);
	}

	/**
	 * 需要等待服务器返回确认回复 以及 超时回调 的功能操作
	 * 
	 * @param isCheckClientConnect
	 *            : 是否需要验证 connect 连接状态
	 * @param doRegisterObserverMethod
	 *            ： 注册接受回调
	 * @param doActionMethod
	 *            ： 方法
	 * @param doExceptionMethod
	 *            ：异常回调
	 * @param doUnRegisterObserverMethod
	 *            ： 反注册接受回调
	 * @param isDisConnnect
	 *            ：超时是否需要断开Socket连接
	 * @param timeOuttime
	 *            ：超时 时间
	 */
	private void doAction(boolean isCheckClientConnect,
			Args doRegisterObserverMethod, final Args doActionMethod,
			final Args doExceptionMethod, final Args doUnRegisterObserverMethod,
			final boolean isDisConnnect, final int timeOuttime)
			throws Exception {
		// Both managers are null before the first connection and after `reset`. The
		// `NullPointerException` reaches the public method's catch block, which logs it and passes
		// its message to the listener's failure method.
		if (messageCallBackManager == null) {
			throw new NullPointerException("messageCallBackManager is null!!");
		}
		if (clientSendManager == null) {
			throw new NullPointerException("clientSendManager is null!!");
		}
		// When the check is required and fails, only the failure callback runs: nothing is
		// registered, sent or timed. If there is no failure callback, the request is dropped with
		// no notice to anyone.
		if (isCheckClientConnect && !checkClientConnect()) {
			if (doExceptionMethod != null) {
				// Index 0 of the failure `Args` is reserved for the message. That is why every
				// caller builds it with `""` as the first argument, which is overwritten here.
				doExceptionMethod.getArgs()[0] = "未成功连接服务器";
				Utils.invokeMethod(doExceptionMethod);
			}
		} else {
			// The reply listener is registered before the send, so it is in place before the
			// request goes out.
			if (doRegisterObserverMethod != null) {
				Utils.invokeMethod(doRegisterObserverMethod);
			}
			// One `Timer` per request. It is cancelled when the send fails, when there is no
			// failure callback, or by its own task once it fires.
			final Timer mTimer = new Timer();
			if (doExceptionMethod != null) {
				// The timer is handed to the callback manager under the hash code of the object
				// that receives the failure call. That is normally the caller's listener; in
				// `login` it is the wrapping `OnLoginListener`.
				int hashCode = doExceptionMethod.getObj().hashCode();
				messageCallBackManager.registerTimeOut(hashCode, mTimer);
			}
			// Overwrites the last argument, the `-1` placeholder every caller appends, with this
			// result listener. For example, `addFriend`'s `(loginName, friendLoginName, groupID,
			// -1)` becomes `(loginName, friendLoginName, groupID, <listener>)`. This listener is
			// `doAction`'s own and is separate from any listener the caller registered.
			Object[] values = doActionMethod.getArgs();
			values[values.length - 1] = new OnSendMsgResultListener() {

				@Override
				public void onSuccessed(long msgId) {

					// The countdown starts only once the send reports success, so `timeOuttime`
					// bounds the wait for the server's reply, not the send itself.
					if (doExceptionMethod != null) {
						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Cancelling inside the task lets this single run finish and then
								// ends the `Timer`'s thread, so no further tasks can run on it.
								mTimer.cancel();
								try {
									// Only `login` passes `true` here, so an unanswered login
									// request drops the socket while other requests keep it open.
									if (isDisConnnect && client != null) {
										client.disConnect();
									}
									// The message is the send method's name followed directly by
									// `"timeout"`; for `addFriend` it is `"addFriendtimeout"`. It
									// replaces the placeholder at index 0 of the failure `Args`.
									String msg = doActionMethod
											.getMethodName() + "timeout";
									LogUtils.out(msg);
									if (doExceptionMethod != null) {
										doExceptionMethod.getArgs()[0] = msg;
										Utils.invokeMethod(doExceptionMethod);
									}
									// Runs after the failure callback and removes the reply
									// listener, using the same key or listener object it was
									// registered with.
									if (doUnRegisterObserverMethod != null) {
										Utils.invokeMethod(doUnRegisterObserverMethod);
									}
								} catch (Exception e) {
									// This runs on the `Timer` thread with no caller to hand
									// errors to, so exceptions from the callbacks are only logged.
									LogUtils.out("doAction err:"
											+ e.getMessage());
								}
							}
						}, timeOuttime);
					} else {
						// Without a failure callback there is nothing to report a timeout to, so
						// the `Timer` is cancelled straight away and its thread ends.
						mTimer.cancel();
					}
				}

				@Override
				public void onFailed(String msg) {
					// A failed send ends the wait: the `Timer` is cancelled and purged, and the
					// failure callback receives the send's own message at index 0.
					mTimer.cancel();
					mTimer.purge();
					if (doExceptionMethod != null) {
						try {
							doExceptionMethod.getArgs()[0] = msg;
							Utils.invokeMethod(doExceptionMethod);
						} catch (Exception e) {
							LogUtils.out("doAction err:" + e.getMessage());
						}
					}
				}
			};
			// The send runs last, after the listener, the timer registration and the result hook
			// are all in place.
			Utils.invokeMethod(doActionMethod);
		}
	}

	/**
	 * 开启关闭log调试信息
	 * 
	 * @param flag
	 *            : true 开启 false 是关闭
	 */
	public static void setDebugLog(boolean flag) {
		// Writes a static `Constants` field, so it switches logging for every instance at once.
		Constants.LOG_DEBUG = flag;
	}

	/**
	 * Registers a reply listener keyed by `friendLoginName`, sends with the default 12000 ms
	 * timeout, and on timeout unregisters by the same key. With a null listener, nothing is
	 * registered or timed and the request is only sent.
	 */
	public void addFriend(long loginName, long friendLoginName, int groupID,
			CallBack listener) {
		Args coleOnAddFriendListener = null;
		Args coleException = null;
		Args coleUnRegAddFriend = null;
		try {
			if (listener != null) {
				coleOnAddFriendListener = createArgs(messageCallBackManager,
						"registerOnAddFriendListeners", friendLoginName,
						listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegAddFriend = createArgs(messageCallBackManager,
						"unRegisterOnAddFriendListeners", friendLoginName);
			}

			// Argument order must match the `ClientSendManager` method; the trailing `-1` is the
			// slot `doAction` fills with its result listener.
			Args method = createArgs(clientSendManager, "addFriend",
					loginName, friendLoginName, groupID, -1);
			doAction(coleOnAddFriendListener, method, coleException,
					coleUnRegAddFriend);
		} catch (Exception e) {
			LogUtils.out("添加好友失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 用户把某用户拉入黑名单
	 */
	public void addFriendToBlackList(long loginName, long friendLoginName,
			int groupid, CallBack listener) {
		Args coleOnAddFriendListener = null;
		Args coleException = null;
		Args coleUnRegAddFriend = null;
		try {
			// Unlike `addFriend`, the register and unregister calls here are keyed by the listener
			// object itself, not by `friendLoginName`.
			if (listener != null) {
				coleOnAddFriendListener = createArgs(messageCallBackManager,
						"registerOnAddFriendToBlackListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegAddFriend = createArgs(messageCallBackManager,
						"unRegisterOnAddFriendToBlackListListeners", listener);
			}
			// Sends the same four values as `addFriend`, ending with the placeholder.
			Args method = createArgs(clientSendManager,
					"addFriendToBlackList", loginName, friendLoginName,
					groupid, -1);
			doAction(coleOnAddFriendListener, method, coleException,
					coleUnRegAddFriend);
		} catch (Exception e) {
			LogUtils.out("添加好友到黑名单失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * Requires a logged-in session, not just a connection. During a login round trip this returns
	 * false even with the socket open, because `isLogin` is still false.
	 */
	public boolean checkClientConnect() {
		return client != null && client.isConnection() && isLogin;
	}

	/**
	 * 创建一个组
	 * 
	 * @param groupName
	 *            组名称
	 */

	public void createGroup(int loginName, String groupName,
			OnGroupCreateListener listener) {
		// `loginName` is an `int` in this method. The failure method is `onCreateFailed` rather
		// than `onFailed`, and the reply listener is registered and removed by the listener
		// object.
		Args coleOnLoginListener = null;
		Args coleException = null;
		Args coleUnRegLogin = null;
		try {
			if (listener != null) {
				coleOnLoginListener = createArgs(messageCallBackManager,
						"registerOnGroupCreateListener", listener);
				coleException = createArgs(listener, "onCreateFailed", "");
				coleUnRegLogin = createArgs(messageCallBackManager,
						"unRegisterOnGroupCreateListener", listener);
			}

			// Sends `(loginName, groupName, -1)` with the default timeout.
			Args method = createArgs(clientSendManager, "createGroup",
					loginName, groupName, -1);
			doAction(coleOnLoginListener, method, coleException, coleUnRegLogin);
		} catch (Exception e) {
			LogUtils.out("创建一个组失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onCreateFailed(e.getMessage());
			}
		}
	}

	public void deleteFriend(long loginName, long friendLoginName,
			int groupID, CallBack listener) {

		// Same flow as `addFriend`, using the delete-friend listeners keyed by `friendLoginName`.
		Args coleOnAddFriendListener = null;
		Args coleException = null;
		Args coleUnRegAddFriend = null;
		try {
			if (listener != null) {
				coleOnAddFriendListener = createArgs(messageCallBackManager,
						"registerOnDeleteFriendListeners", friendLoginName,
						listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegAddFriend = createArgs(messageCallBackManager,
						"unRegisterOnDeleteFriendListeners", friendLoginName);
			}

			// The `groupID` is passed through unchanged to the send.
			Args method = createArgs(clientSendManager, "deleteFriend",
					loginName, friendLoginName, groupID, -1);
			doAction(coleOnAddFriendListener, method, coleException,
					coleUnRegAddFriend);
		} catch (Exception e) {
			LogUtils.out("删除好友失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 删除黑名单中的好友
	 */
	public void deleteFriendFromBlackList(long loginName,
			long friendLoginName, int groupid, CallBack listener) {
		Args coleOnDeleteFriendFromBlackListListeners = null;
		Args coleException = null;
		Args coleUnRegDeleteFriendFromBlackList = null;
		try {
			// Keyed by the listener object, like `addFriendToBlackList`; register and unregister
			// both receive the same listener.
			if (listener != null) {
				coleOnDeleteFriendFromBlackListListeners = createArgs(
						messageCallBackManager,
						"registerOnDeleteFriendFromBlackListListeners",
						listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegDeleteFriendFromBlackList = createArgs(
						messageCallBackManager,
						"unRegisterOnDeleteFriendFromBlackListListeners",
						listener);
			}
			Args method = createArgs(clientSendManager,
					"deleteFriendFromBlackList", loginName, friendLoginName,
					groupid, -1);
			doAction(coleOnDeleteFriendFromBlackListListeners, method,
					coleException, coleUnRegDeleteFriendFromBlackList);
		} catch (Exception e) {
			LogUtils.out("删除黑名单中好友失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 单个用户退群
	 */
	public void exitGroup(long GroupId, CallBack listener) {
		// The reply listener is keyed by `GroupId`, and the same id is used to unregister on
		// timeout.
		Args coleOnExitGroupListener = null;
		Args coleException = null;
		Args coleUnRegExitGroup = null;
		try {
			if (listener != null) {
				coleOnExitGroupListener = createArgs(messageCallBackManager,
						"registerOnExitGroupListener", GroupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegExitGroup = createArgs(messageCallBackManager,
						"unRegisterOnExitGroupListener", GroupId);
			}

			// The send takes only the group id and the placeholder.
			Args method = createArgs(clientSendManager, "exitGroup", GroupId,
					-1);
			doAction(coleOnExitGroupListener, method, coleException,
					coleUnRegExitGroup);
		} catch (Exception e) {
			LogUtils.out("退出组失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 获取全平台玩家
	 */
	public void getAllFriendList(long loginName,
			OnGetRankAndFriendListListener listener) {
		Args coleGetAllFriendList = null;
		Args coleException = null;
		Args coleUnRegGetAllFriendList = null;
		try {

			// The reply listener is registered and removed by the listener object; the unregister
			// call uses its own method name string.
			if (listener != null) {
				coleGetAllFriendList = createArgs(messageCallBackManager,
						"registerOnGetAllFriendListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGetAllFriendList = createArgs(messageCallBackManager,
						"unRegisterOnGetAllAndFriendListListeners", listener);
			}
			// An empty string is sent as the second argument ahead of the placeholder.
			Args method = createArgs(clientSendManager, "getAllFriendList",
					loginName, "", -1);
			doAction(coleGetAllFriendList, method, coleException,
					coleUnRegGetAllFriendList);
		} catch (Exception e) {
			LogUtils.out("获取全平台玩家!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 获取好友排行列表
	 */
	public void getFriendRankList(long loginName, String account,
			String gameid, OnGetRankAndFriendListListener listener) {
		Args coleGetFriendRankList = null;
		Args coleException = null;
		Args coleUnRegGetFriendRankList = null;
		try {

			// The caller's listener is registered and removed by identity, like the other ranking
			// and list requests.
			if (listener != null) {
				coleGetFriendRankList = createArgs(messageCallBackManager,
						"registerOnGetFriendRankListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGetFriendRankList = createArgs(messageCallBackManager,
						"unRegisterOnGetFriendRankListListeners", listener);
			}
			Args method = createArgs(clientSendManager, "getFriendRankList",
					loginName, account, gameid, -1);
			// Calls the full `doAction` to wait 4 * 6 * 1000 = 24000 ms instead of the default
			// 12000 ms. It still checks the login connection and still keeps the socket open on
			// timeout.
			doAction(true, coleGetFriendRankList, method, coleException,
					coleUnRegGetFriendRankList, false, 4 * 6 * 1000);
		} catch (Exception e) {
			LogUtils.out("获取好友排行失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 获取全服排行
	 */
	public void getGameRankList(long loginName, String account, String gameid,
			OnGetRankAndFriendListListener listener) {
		Args coleOnGetGameRankListListeners = null;
		Args coleException = null;
		Args coleUnRegGetGameRankListListeners = null;
		try {
			// Listener keyed by itself; this request uses the default 12000 ms wait.
			if (listener != null) {
				coleOnGetGameRankListListeners = createArgs(
						messageCallBackManager,
						"registerOnGetGameRankListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGetGameRankListListeners = createArgs(
						messageCallBackManager,
						"unRegisterOnGetGameRankListListeners", listener);
			}
			// Sends `account` and `gameid` as given, in the same order as `getFriendRankList`.
			Args method = createArgs(clientSendManager, "getGameRankList",
					loginName, account, gameid, -1);
			doAction(coleOnGetGameRankListListeners, method, coleException,
					coleUnRegGetGameRankListListeners);
		} catch (Exception e) {
			LogUtils.out("获取全服排行!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 获取登陆的标记信息
	 */
	public byte[] getLoginCookie() {
		// Returns the array passed to the last successful `login` itself, not a copy. It is null
		// until a login succeeds.
		return loginCookie;
	}

	/**
	 * 获取登陆名
	 */
	public long getLoginName() {
		// 0 until the first successful login; `reset` does not clear it.
		return loginName;
	}

	/**
	 * 获取同游戏用户列表
	 */
	public void getOneGameFriendList(long loginName, String gameid,
			OnGetRankAndFriendListListener listener) {
		Args coleOnGetOneGameFrdListListeners = null;
		Args coleException = null;
		Args coleUnRegGetOneGameFrdListListeners = null;
		try {
			// Listener keyed by itself; register and unregister use the same object.
			if (listener != null) {
				coleOnGetOneGameFrdListListeners = createArgs(
						messageCallBackManager,
						"registerOnGetOneGameFrdListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");

				coleUnRegGetOneGameFrdListListeners = createArgs(
						messageCallBackManager,
						"unRegisterOnGetOneGameFrdListListeners", listener);
			}
			// Sends `loginName` and `gameid` with the placeholder and the default timeout.
			Args method = createArgs(clientSendManager, "getOneGameFriendList",
					loginName, gameid, -1);
			doAction(coleOnGetOneGameFrdListListeners, method, coleException,
					coleUnRegGetOneGameFrdListListeners);
		} catch (Exception e) {
			LogUtils.out("获取同游戏玩家!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 邀请用户加入讨论组
	 */
	public void groupInvite(long groupId, long[] loginNames, CallBack listener) {
		Args coleOnInviteListener = null;
		Args coleException = null;
		Args coleUnRegGroupInvite = null;
		try {
			// The reply listener is keyed by `groupId`, not by the invited users.
			if (listener != null) {
				coleOnInviteListener = createArgs(messageCallBackManager,
						"registerOnGroupInviteListener", groupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGroupInvite = createArgs(messageCallBackManager,
						"unRegisterOnGroupInviteListener", groupId);
			}
			// The `loginNames` array is handed to the send as is.
			Args method = createArgs(clientSendManager, "groupInvite", groupId,
					loginNames, -1);
			doAction(coleOnInviteListener, method, coleException,
					coleUnRegGroupInvite);
		} catch (Exception e) {
			LogUtils.out("邀请用户加入讨论组失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 组重命名
	 */
	public void groupRename(long groupId, String groupName, CallBack listener) {
		Args coleOnGroupReNameListener = null;
		Args coleException = null;
		Args coleUnRegGroupReName = null;
		try {
			// Keyed by `groupId`; on timeout the listener for that group is removed.
			if (listener != null) {
				coleOnGroupReNameListener = createArgs(messageCallBackManager,
						"registerOnGroupReNameListener", groupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGroupReName = createArgs(messageCallBackManager,
						"unRegisterOnGroupReNameListener", groupId);
			}
			// Sends the new name with the group id and the placeholder.
			Args method = createArgs(clientSendManager, "groupRename", groupId,
					groupName, -1);
			doAction(coleOnGroupReNameListener, method, coleException,
					coleUnRegGroupReName);
		} catch (Exception e) {
			LogUtils.out("组重命名失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 根据组Id改变组的头像
	 */
	public void groupUpdateHead(long groupId, byte[] groupHead,
			CallBack listener) {
		Args coleOnGroupUpdateHeadListener = null;
		Args coleException = null;
		Args coleUnRegGroupUpdateHead = null;
		try {
			// Keyed by `groupId`, like the other group update requests.
			if (listener != null) {
				coleOnGroupUpdateHeadListener = createArgs(
						messageCallBackManager,
						"registerOnGroupUpdateHeadListener", groupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGroupUpdateHead = createArgs(messageCallBackManager,
						"unRegisterOnGroupUpdateHeadListener", groupId);
			}
			// The `groupHead` bytes are passed to the send unchanged.
			Args method = createArgs(clientSendManager, "groupUpdateHead",
					groupId, groupHead, -1);
			doAction(coleOnGroupUpdateHeadListener, method, coleException,
					coleUnRegGroupUpdateHead);
		} catch (Exception e) {
			LogUtils.out("更改组头像失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 组T人
	 */
	public void groupkickUser(long groupId, long[] loginNames, CallBack listener) {
		Args coleOnGroupkickUserListener = null;
		Args coleException = null;
		Args coleUnRegKickUser = null;
		try {
			// Keyed by `groupId`, like `groupInvite`.
			if (listener != null) {
				coleOnGroupkickUserListener = createArgs(
						messageCallBackManager,
						"registerOnGroupKickUserListener", groupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegKickUser = createArgs(messageCallBackManager,
						"unRegisterOnGroupKickUserListener", groupId);
			}
			// The send method name here is `groupKickUser` with a capital K. This string is what
			// `Args` records, so it must match the `ClientSendManager` method, not this public
			// method's name.
			Args method = createArgs(clientSendManager, "groupKickUser",
					groupId, loginNames, -1);
			doAction(coleOnGroupkickUserListener, method, coleException,
					coleUnRegKickUser);
		} catch (Exception e) {
			LogUtils.out("组踢人失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 邀请好友
	 */
	public void inViteFriend(long loginName, long friendLoginName,
			String account, int groupId, CallBack listener) {
		Args coleOnInviteFriendListener = null;
		Args coleException = null;
		Args coleUnRegInviteFriend = null;
		try {
			// Keyed by `friendLoginName`, like `addFriend`.
			if (listener != null) {
				coleOnInviteFriendListener = createArgs(messageCallBackManager,
						"registerOnInviteFriendListener", friendLoginName,
						listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegInviteFriend = createArgs(messageCallBackManager,
						"unRegisterOnInviteFriendListener", friendLoginName);
			}
			// Sends `loginName`, `friendLoginName`, `account` and `groupId` before the
			// placeholder.
			Args method = createArgs(clientSendManager, "inviteFriend",
					loginName, friendLoginName, account, groupId, -1);
			doAction(coleOnInviteFriendListener, method, coleException,
					coleUnRegInviteFriend);
		} catch (Exception e) {
			LogUtils.out("邀请好友失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 加入到指定的聊天组
	 * 
	 * @param loginName
	 *            被加入的群ID
	 */
	public void joinGroup(long loginName, CallBack listener) {
		Args coleOnJoinListener = null;
		Args coleException = null;
		Args coleUnRegJoin = null;

		try {
			// `loginName` here is both the listener key and the single send argument; per the
			// javadoc it holds the group id.
			if (listener != null) {
				coleOnJoinListener = createArgs(messageCallBackManager,
						"registerOnJoinListener", loginName, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegJoin = createArgs(messageCallBackManager,
						"unRegisterOnJoinListener", loginName);
			}
			Args method = createArgs(clientSendManager, "joinGroup", loginName,
					-1);
			doAction(coleOnJoinListener, method, coleException, coleUnRegJoin);
		} catch (Exception e) {
			LogUtils.out("加入指定的组失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 登陆SDK
	 * 
	 * @param ime
	 *            手机ime
	 * @param model
	 *            手机型号
	 * @param manufacturer
	 *            手机品牌
	 * @param loginName
	 *            登陆名
	 * @param password
	 *            密码
	 * @param gameId
	 *            游戏ID
	 * @param loginListener
	 *            登陆监听
	 */
	public void login(final String ime, final String model,
			final String manufacturer, final long loginName,
			final String password, final String gameId,
			final String gamePartnerId, final byte[] loginCookie,
			final OnLoginListener loginListener) {

		// A client flagged with a server error cuts the login short. The listener gets the
		// in-use-elsewhere message with `isServerErr()` as `isStopInit`, and no connection is
		// attempted.
		if (client != null && client.isServerErr()) {
			loginListener.onLoginFailed("帐号已在别处登录!!", client.isServerErr());
		} else {
			// An existing client is reused only if it is connected and logged in. Otherwise it is
			// disconnected and replaced, so a login after a drop or a failure starts on a new
			// `Client`.
			if (!checkClientConnect()) {
				if (client != null) {
					client.disConnect();
				}
				client = new Client();
			}
			LogUtils.out("ime:[" + ime + "] 机型:[" + model + "] 品牌:["
					+ manufacturer + "]");
			// Cleared before connecting so `checkClientConnect` stays false for the whole login
			// round trip.
			isLogin = false;
			// Host and port are read from `Constants` at this moment, so `setDebug` or
			// `setServerHostPort` must run before `login` to take effect.
			client.connect(Constants.SERVER_HOST, Constants.SERVER_PORT,
					new OnConnectionListener() {

						@Override
						public void onConnectSuccessed() {
							Args coleOnJoinListener = null;
							Args coleException = null;
							Args coleUnRegJoin = null;
							// Sizes the buffer as the fixed ASCII prefix plus 8 bytes for the
							// login name. It then writes the prefix followed by
							// `Utils.longToByte(loginName)`.
							ByteBuffer buf = ByteBuffer
									.allocate(("ZzXxKkJj".length() + 8));
							buf.put("ZzXxKkJj".getBytes());
							buf.put(Utils.longToByte(loginName));
							buf.flip();
							// `array()` returns the whole backing array, so the `flip` does not
							// change what is stored. The key is static and is replaced on each
							// successful connection.
							Constants.SIGN_KEY = buf.array();
							// The managers are captured only now, after the connection is up.
							// Until then, requests fail with `doAction`'s null-manager exception.
							clientSendManager = client.getClientSendManager();
							messageCallBackManager = client
									.getMessageCallBackManager();
							// Wraps the caller's listener so the login name, cookie and `isLogin`
							// are recorded before the caller hears of success.
							OnLoginListener l = new OnLoginListener() {

								@Override
								public void onLoginSuccessed() {
									// Stores the values passed to this `login` call, not values
									// from any earlier one.
									ChatManager.this.loginName = loginName;
									ChatManager.this.loginCookie = loginCookie;
									isLogin = true;
									loginListener.onLoginSuccessed();
								}

								@Override
								public void onLoginFailed(String msg,
										boolean isStopInit) {
									// A failed login clears `isLogin` but keeps the previous
									// `loginName` and `loginCookie`.
									isLogin = false;
									loginListener.onLoginFailed(msg,
											isStopInit);
								}
							};
							try {
								// With a null listener, the login request is still sent, but with
								// no reply listener and no timeout.
								if (loginListener != null) {
									coleOnJoinListener = createArgs(
											messageCallBackManager,
											"registerOnLoginListener", l);
									// Built as `onLoginFailed("", false)`. `doAction` overwrites
									// the `""` with the message, so timeouts and send failures
									// arrive with `isStopInit` false.
									coleException = createArgs(l,
											"onLoginFailed", "", false);
									coleUnRegJoin = createArgs(
											messageCallBackManager,
											"unRegisterOnLoginListener", l);
								}
								Args method = createArgs(clientSendManager,
										"login", ime, model, manufacturer,
										loginName, password, gameId,
										gamePartnerId, loginCookie, -1);
								// The connection check is skipped because `isLogin` is still false
								// here. The `true` flag makes an unanswered login disconnect the
								// client after 12000 ms.
								doAction(false, coleOnJoinListener, method,
										coleException, coleUnRegJoin, true,
										12000);
							} catch (Exception e) {
								LogUtils.out("登录失败!!:" + e.getMessage());
								if (loginListener != null) {
									loginListener.onLoginFailed(e.getMessage(),
											false);
								}
							}
						}

						@Override
						public void onConnectFailed(String msg) {
							// Connection errors go to the caller with `isStopInit` false; no login
							// request is sent.
							loginListener.onLoginFailed(msg, false);
						}
					});
		}
	}

	/**
	 * 拒绝添加好友请求
	 */
	public void reFuseFriend(long loginName, long friendLoginName, int groupID,
			CallBack listener) {
		Args coleOnGroupLeaveListener = null;
		Args coleException = null;
		Args coleUnRegGroupLeave = null;
		try {
			// Keyed by `friendLoginName`, like `addFriend`; the failure and unregister calls
			// follow the same pattern.
			if (listener != null) {
				coleOnGroupLeaveListener = createArgs(messageCallBackManager,
						"registerOnRefuseFriendListener", friendLoginName,
						listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGroupLeave = createArgs(messageCallBackManager,
						"unRegisterOnRefuseFriendListener", friendLoginName);
			}
			// Sends the same four values as `addFriend` to the refuse method.
			Args method = createArgs(clientSendManager, "reFuseFriend",
					loginName, friendLoginName, groupID, -1);
			doAction(coleOnGroupLeaveListener, method, coleException,
					coleUnRegGroupLeave);
		} catch (Exception e) {
			LogUtils.out("添加好友失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 注册监听断开连接函数
	 */
	public void registerOnDisConnectionListener(OnDisConnectionListener lis) {
		// Ignored without notice before the first connection and after `reset`, because the
		// callback manager is only set once `login` connects.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnDisConnectionListener(lis);
		}
	}

	/**
	 * 注册监听其它客户端发送过来的文件（图片，语音，文本消息）信息
	 */
	public boolean registerOnFileMessageListener(OnFileMessageListener lis) {
		// Stricter than most registrations: it requires a logged-in connection and reports whether
		// it registered through the return value.
		boolean rs = false;
		if (checkClientConnect()) {
			if (messageCallBackManager != null) {
				messageCallBackManager.registerOnFileMessageListener(lis);
				rs = true;
			}
		}
		return rs;
	}

	/**
	 * 注册监听其它客户端发送过来好友变动通知
	 */
	public void registerOnFriendMessageListener(OnFriendMessageListener lis) {
		// Checks only that the manager exists, not the login state, so it works during or after a
		// failed login once a connection has been made.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnFriendMessageListener(lis);
		}
	}

	/**
	 * 注册监听 用户组在分组信息
	 */
	public void registerOnGroupMoveMessageListener(OnGroupMoveMessageListener lis) {
		// Like the other void registrations, it returns nothing and skips the call when the
		// manager is null.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnGroupMoveMessageListener(lis);
		}
	}

	/**
	 * 注册监听 用户组在分组信息
	 */
	public void registerOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener lis) {
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnGroupUpdateMessageListener(lis);
		}
	}

	/**
	 * 注册监听邀请信息接口
	 */
	public void registerOnInviteMessageListener(OnInviteMessageListener lis) {
		// Registering before login completes is possible here, since only the manager is checked.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnInviteMessageListener(lis);
		}
	}

	/**
	 * 注册监听其它客户端发送过来的信息
	 */
	public boolean registerOnMessageListener(OnMessageListener lis) {
		// Returns false until a login has succeeded, so callers must register after
		// `onLoginSuccessed` or check the result.
		boolean rs = false;
		if (checkClientConnect()) {
			if (messageCallBackManager != null) {
				messageCallBackManager.registerOnMessageListener(lis);
				rs = true;
			}
		}
		return rs;
	}

	/**
	 * 注册动态状态更新监听
	 */
	public void registerOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener lis) {
		// Only the manager's presence is checked.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnNewDynamicStateMessageListener(lis);
		}
	}

	/**
	 * 注册系统消息监听接口
	 */
	public void registerOnSystemMessageListener(OnSystemMessageListener lis) {
		// Skipped without notice when no connection has been made yet.
		if (messageCallBackManager != null) {
			messageCallBackManager.registerOnSystemMessageListener(lis);
		}
	}

	/**
	 * 重置SDK，重置Client 及 相关变量
	 */
	public void reset() {
		// Disconnects and drops the client so the next `login` builds a new one. `loginName` and
		// `loginCookie` are kept.
		if (client != null) {
			client.disConnect();
			client = null;
		}
		isLogin = false;
		// With both managers null, every request method fails through `doAction`'s
		// `NullPointerException` until `login` connects again.
		clientSendManager = null;
		messageCallBackManager = null;
	}

	/**
	 * 根据Id查询一组信息
	 */
	public void selectGroupInfoById(long groupId, String account,
			OnGetGroupInfoListener listener) {
		Args coleOnGetGroupInfoListeners = null;
		Args coleException = null;
		Args coleUnRegGroupInfo = null;
		try {
			// Keyed by `groupId`; the send goes to `sendGetGroupInfo`.
			if (listener != null) {
				coleOnGetGroupInfoListeners = createArgs(messageCallBackManager,
						"registerOnGetGroupInfoListener", groupId, listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGroupInfo = createArgs(messageCallBackManager,
						"unRegisterOnGetGroupInfoListener", groupId);
			}
			// Sends the group id and `account` with the placeholder.
			Args method = createArgs(clientSendManager, "sendGetGroupInfo",
					groupId, account, -1);
			doAction(coleOnGetGroupInfoListeners, method, coleException,
					coleUnRegGroupInfo);
		} catch (Exception e) {
			LogUtils.out("查询一个组的信息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 查询用户所有组的信息
	 */
	public void selectGroupInfos(String account, OnGetGroupInfosListener listener) {
		Args coleOnGetGroupInfosListeners = null;
		Args coleException = null;
		Args coleUnRegGetGroupInfosListeners = null;
		try {
			// Listener keyed by itself; the send goes to `sendGetGroupInfos` with just the
			// account.
			if (listener != null) {
				coleOnGetGroupInfosListeners = createArgs(messageCallBackManager,
						"registerOnGetGroupInfosListener", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegGetGroupInfosListeners = createArgs(messageCallBackManager,
						"unRegisterOnGetGroupInfosListener", listener);
			}
			Args method = createArgs(clientSendManager, "sendGetGroupInfos",
					account, -1);
			doAction(coleOnGetGroupInfosListeners, method, coleException,
					coleUnRegGetGroupInfosListeners);
		} catch (Exception e) {
			LogUtils.out("查询用户所有组的信息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 查询用户的关系链结构 好友 黑名单 好友分组信息
	 */
	public void selectUserAllFriends(long loginName, int groupid,
			OnGetUserAllFriendsListener listener) {
		Args coleSelectAllFriends = null;
		Args coleException = null;
		Args coleUnRegSelectAllFriends = null;

		try {
			// Listener keyed by itself; register and unregister both receive it.
			if (listener != null) {
				coleSelectAllFriends = createArgs(messageCallBackManager,
						"registerOnSelectAllFriendsListener", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegSelectAllFriends = createArgs(messageCallBackManager,
						"unRegisterOnSelectAllFriendsListener", listener);
			}
			// Sends `loginName` and `groupid` ahead of the placeholder.
			Args method = createArgs(clientSendManager, "selectUserAllFriends",
					loginName, groupid, -1);
			doAction(coleSelectAllFriends, method, coleException,
					coleUnRegSelectAllFriends);
		} catch (Exception e) {
			LogUtils.out("查询用户的关系链结构 好友 黑名单 好友分组信息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}

	}

	/**
	 * 发送一个私有文件消息
	 * 
	 * @param senderId
	 *            发件人Id
	 * @param receiverId
	 *            收件人Id
	 * @param content
	 *            文件路径
	 * @param listener
	 *            发送结果监听
	 */
	public void sendFileMsg(long senderId, long receiverId, String content,
			OnSendMsgResultListener listener) {
		Args sendFileMsgNotify = null;
		Args onSendFileMsgResultListeners = null;
		Args coleUnRegSendMsgNotify = null;

		try {
			// The caller's result listener goes to the callback manager keyed by `senderId`. The
			// send receives `doAction`'s own listener in the placeholder slot.
			if (listener != null) {
				onSendFileMsgResultListeners = createArgs(messageCallBackManager,
						"registerOnSendMsgResultListener", senderId, listener);
				sendFileMsgNotify = createArgs(listener, "onFailed", "");
				coleUnRegSendMsgNotify = createArgs(messageCallBackManager,
						"unRegisterOnSendMsgResultListener", senderId);
			}
			// A literal 0 comes before the `-1` placeholder; only the last argument is replaced.
			Args method = createArgs(clientSendManager, "sendFileMsg", senderId,
					receiverId, content, 0, -1);
			// Waits 24000 ms after the send succeeds, instead of the default 12000 ms.
			doAction(onSendFileMsgResultListeners, method, sendFileMsgNotify,
					coleUnRegSendMsgNotify, 24000);
		} catch (Exception e) {
			LogUtils.out("发送组消息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 发送组文件信息
	 */
	public void sendGroupFileMsg(long senderId, long gourpId, String content,
			int groupSizeStr, OnSendMsgResultListener listener) {
		Args sendFileMsgNotify = null;
		Args onSendFileMsgResultListeners = null;
		Args coleUnRegSendMsgNotify = null;

		try {
			// Keyed by `senderId`, with the same 24000 ms wait as `sendFileMsg`.
			if (listener != null) {
				onSendFileMsgResultListeners = createArgs(messageCallBackManager,
						"registerOnSendMsgResultListener", senderId, listener);
				sendFileMsgNotify = createArgs(listener, "onFailed", "");
				coleUnRegSendMsgNotify = createArgs(messageCallBackManager,
						"unRegisterOnSendMsgResultListener", senderId);
			}

			// `groupSizeStr` is an `int` passed through unchanged before the placeholder.
			Args method = createArgs(clientSendManager, "sendGroupFileMsg",
					senderId, gourpId, content, groupSizeStr, -1);
			doAction(onSendFileMsgResultListeners, method, sendFileMsgNotify,
					coleUnRegSendMsgNotify, 24000);
		} catch (Exception e) {
			LogUtils.out("发送组文件消息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 发送一个组消息（包括动态，文本，语音，图片）
	 */
	public void sendGroupMsg(long senderId, long gourpId, String content,
			int groupSizeStr, OnSendMsgResultListener listener) {
		Args sendMsgNotify = null;
		Args onSendMsgResultListeners = null;
		Args coleUnRegSendMsgNotify = null;

		try {
			// Keyed by `senderId`; this request uses the default 12000 ms wait.
			if (listener != null) {
				onSendMsgResultListeners = createArgs(
						messageCallBackManager,
						"registerOnSendMsgResultListener", senderId, listener);
				sendMsgNotify = createArgs(listener, "onFailed", "");
				coleUnRegSendMsgNotify = createArgs(
						messageCallBackManager,
						"unRegisterOnSendMsgResultListener", senderId);
			}
			// Argument order matches `sendGroupFileMsg`, but the send goes to `sendGroupMsg`.
			Args method = createArgs(clientSendManager, "sendGroupMsg",
					senderId, gourpId, content, groupSizeStr, -1);
			doAction(onSendMsgResultListeners, method, sendMsgNotify,
					coleUnRegSendMsgNotify);
		} catch (Exception e) {
			LogUtils.out("发送组消息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	/**
	 * 发送一个私有消息（包括动态，文本，语音，图片）
	 */
	public void sendMsg(long senderId, long receiverId, String content,
			OnSendMsgResultListener listener) {
		Args sendMsgNotify = null;
		Args onSendMsgResultListeners = null;
		Args coleUnRegSendMsgNotify = null;
		try {
			// Keyed by `senderId` for both register and unregister, with the default timeout.
			if (listener != null) {
				onSendMsgResultListeners = createArgs(
						messageCallBackManager,
						"registerOnSendMsgResultListener", senderId, listener);
				sendMsgNotify = createArgs(listener, "onFailed", "");
				coleUnRegSendMsgNotify = createArgs(
						messageCallBackManager,
						"unRegisterOnSendMsgResultListener", senderId);
			}

			// Like `sendFileMsg`, a literal 0 comes before the placeholder.
			Args method = createArgs(clientSendManager, "sendMsg", senderId,
					receiverId, content, 0, -1);
			doAction(onSendMsgResultListeners, method, sendMsgNotify,
					coleUnRegSendMsgNotify);
		} catch (Exception e) {
			LogUtils.out("发送消息失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}

	public void setCachePath(String path) {
		// Writes a static `Constants` field, so the path is shared by all instances.
		Constants.CACHE_FILE_PATH = path;
	}

	/**
	 * 设置服务器是否使用调试服务器
	 */
	public void setDebug(boolean debug) {
		// Also sets the static debug flag. The host and port chosen here are read by the next
		// `login` call.
		Constants.DEBUG = debug;

		if (debug) {
			// Debug mode uses a fixed host with the debug port; non-debug mode uses the official
			// host and port pair.
			Constants.SERVER_HOST = "10.0.1.10";
			Constants.SERVER_PORT = Constants.SERVER_PORT_DEBUG;
		} else {
			Constants.SERVER_HOST = Constants.SERVER_HOST_OFFICIAL;
			Constants.SERVER_PORT = Constants.SERVER_PORT_OFFICIAL;
		}
	}

	/**
	 * 设置userId的类型
	 */
	public void setIDTYPE(IDTYPE idType) {
		// Assigns the static field, so the change is seen by every instance.
		ChatManager.idType = idType;
	}

	/**
	 * 设置服务器的连接地址及端口
	 * 
	 * @param serverIp
	 *            服务器地址
	 * @param serverPort
	 *            服务器端口号
	 */
	public void setServerHostPort(String serverIp, int serverPort) {
		// Overrides whatever `setDebug` chose; the new values apply from the next `login`.
		Constants.SERVER_HOST = serverIp;
		Constants.SERVER_PORT = serverPort;
	}

	/**
	 * 反注册接受连接断开消息接口
	 */
	public void unRegisterOnDisConnectionListener(OnDisConnectionListener lis) {
		// Does nothing when the manager is null. After `reset`, listeners held by the old manager
		// can no longer be removed through here.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnDisConnectionListener(lis);
		}
	}

	/**
	 * 去注册接受文件消息接口
	 */
	public void unRegisterOnFileMessageListener(OnFileMessageListener lis) {
		// Unlike `registerOnFileMessageListener`, this does not require a logged-in connection.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnFileMessageListener(lis);
		}
	}

	/**
	 * 反注册接受好友变动信息
	 */
	public void unRegisterOnFriendMessageListener(OnFriendMessageListener lis) {
		// Skipped when the manager is null, like the other unregister calls.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnFriendMessageListener(lis);
		}
	}

	/**
	 * 反注册接受 用户组在分组信息
	 */
	public void unRegisterOnGroupMoveMessageListener(
			OnGroupMoveMessageListener lis) {
		// Only the manager's presence is checked.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnGroupMoveMessageListener(lis);
		}
	}

	/**
	 * 反注册接受 用户组在分组信息
	 */
	public void unRegisterOnGroupUpdateMessageListener(
			OnGroupUpdateMessageListener lis) {
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnGroupUpdateMessageListener(lis);
		}
	}

	/**
	 * 反注册接受 邀请信息接口
	 */
	public void unRegisterOnInviteMessageListener(OnInviteMessageListener lis) {
		// Does nothing before the first connection or after `reset`.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnInviteMessageListener(lis);
		}
	}

	/**
	 * 去注册接受消息接口
	 */
	public void unRegisterOnMessageListener(OnMessageListener lis) {
		// Unlike `registerOnMessageListener`, this works without login, as long as the manager
		// exists.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnMessageListener(lis);
		}
	}

	/**
	 * 反注册接受动态新信息通知
	 */
	public void unRegisterOnNewDynamicStateMessageListener(
			OnNewDynamicStateMessageListener lis) {
		// Skipped when the manager is null.
		if (messageCallBackManager != null) {
			messageCallBackManager
					.unRegisterOnNewDynamicStateMessageListener(lis);
		}
	}

	/**
	 * 去注册接受系统消息接口
	 */
	public void unRegisterOnSystemMessageListener(OnSystemMessageListener lis) {
		// Skipped when the manager is null.
		if (messageCallBackManager != null) {
			messageCallBackManager.unRegisterOnSystemMessageListener(lis);
		}
	}

	/**
	 * 更新用户游戏数据
	 */
	public void updateUserGameData(UserGameDetailData userdata,
			CallBack listener) {
		Args coleOnUpdateUserGameDataListListeners = null;
		Args coleException = null;
		Args coleUnRegUpdateUserGameDataList = null;
		try {
			// Listener keyed by itself; on timeout the same object is unregistered.
			if (listener != null) {
				coleOnUpdateUserGameDataListListeners = createArgs(
						messageCallBackManager,
						"registerOnUpdateUserGameDataListListeners", listener);
				coleException = createArgs(listener, "onFailed", "");
				coleUnRegUpdateUserGameDataList = createArgs(
						messageCallBackManager,
						"unRegisterOnUpdateUserGameDataListListeners", listener);
			}
			// The `UserGameDetailData` object is handed to the send as is, followed by the
			// placeholder.
			Args method = createArgs(clientSendManager, "updateUserGameData",
					userdata, -1);
			doAction(coleOnUpdateUserGameDataListListeners, method,
					coleException, coleUnRegUpdateUserGameDataList);
		} catch (Exception e) {
			LogUtils.out("更新用户游戏数据失败!!:" + e.getMessage());
			if (listener != null) {
				listener.onFailed(e.getMessage());
			}
		}
	}
}
