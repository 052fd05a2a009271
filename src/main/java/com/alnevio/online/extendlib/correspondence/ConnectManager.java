package com.alnevio.online.extendlib.correspondence;

import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.STMTYPE;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfosListener;
import com.alnevio.correspondence.interfaces.OnGroupMoveMessageListener;
import com.alnevio.correspondence.interfaces.OnGroupUpdateMessageListener;
import com.alnevio.correspondence.interfaces.OnInviteMessageListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnMessageListener;
import com.alnevio.correspondence.interfaces.OnNewDynamicStateMessageListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.OnSystemMessageListener;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.MessageStatusInterface;
import com.alnevio.online.interfaces.OnConnectingListener;
import com.alnevio.online.interfaces.OnGroupKickUserCallBack;
import com.alnevio.online.interfaces.OnGroupMoveListener;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.interfaces.OnMessageListChangeListener;
import com.alnevio.online.interfaces.OnReLoginListener;
import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.GlobalDataUtil;
import com.alnevio.online.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连接管理器: 持有聊天客户端(ChatManager), 负责连接登录、收发消息、保存消息、未读数和群信息,
 * 并把收到的消息和通知在主线程交给各界面注册的监听。
 */
public class ConnectManager implements OnMessageListener, OnFileMessageListener, OnSystemMessageListener,
		OnNewDynamicStateMessageListener, OnInviteMessageListener, OnGroupUpdateMessageListener,
		OnGroupMoveMessageListener, OnDisConnectionListener {

	private static final String TAG = "SocialSdk-Online";
	/** 聊天服务器地址的设置项 */
	public static final String KEY_CHAT_HOST = "social.chat.host";
	/** 聊天服务器端口的设置项 */
	public static final String KEY_CHAT_PORT = "social.chat.port";

	private static ConnectManager instance;

	private ChatManager chatManager;
	/** chatManager所登录的用户 */
	private int chatManagerUserId;
	private ReconnectionThread reconnectionThread;
	/** 正在连接登录中, 避免重复登录 */
	private boolean isConnecting = false;

	/** 单聊最后一条消息, key为好友ID */
	private final Map<Integer, Message> chatMsgHashMap = new ConcurrentHashMap<Integer, Message>();
	/** 单聊未读数, key为好友ID */
	private final Map<Integer, Integer> chatMsgNumHashMap = new ConcurrentHashMap<Integer, Integer>();
	/** 群聊最后一条消息, key为群ID */
	private final Map<Long, Message> chatGroupMsgHashMap = new ConcurrentHashMap<Long, Message>();
	/** 群聊未读数, key为群ID */
	private final Map<Long, Integer> chatGroupMsgNumHashMap = new ConcurrentHashMap<Long, Integer>();
	/** 用户所在的群 */
	private final Map<Long, GroupInfo> groupInfoMap = new ConcurrentHashMap<Long, GroupInfo>();
	/** 发送中的消息, key为消息ID */
	private final Map<Long, Message> sendingMessageMap = new ConcurrentHashMap<Long, Message>();

	/** 系统消息和新动态的数目及推送时间, 按用户保存 */
	private int systemMsgCount;
	private long systemPushTime;
	private int newStateMsgCount;
	private long newStatePushTime;
	private int countsUserId = -1;
	/** 上一条收发的消息的时间 */
	private static long lastMessageTime;

	private MessageSqLiteHelper messageSqLiteHelper;
	private Context helperContext;

	private final Map<Integer, List<OnMessageCallBack>> messageCallBackMap = new ConcurrentHashMap<Integer, List<OnMessageCallBack>>();
	private final Map<Long, List<OnMessageCallBack>> groupMessageCallBackMap = new ConcurrentHashMap<Long, List<OnMessageCallBack>>();
	private final Map<Long, List<OnGroupMoveListener>> groupMoveCallBackMap = new ConcurrentHashMap<Long, List<OnGroupMoveListener>>();
	private final List<OnGroupKickUserCallBack> groupKickUserCallBacks = new CopyOnWriteArrayList<OnGroupKickUserCallBack>();
	private final List<OnMessageListChangeListener> groupListChangeListeners = new CopyOnWriteArrayList<OnMessageListChangeListener>();
	private final List<OnMessageListChangeListener> chatListChangeListeners = new CopyOnWriteArrayList<OnMessageListChangeListener>();
	private final List<OnUnReadMessageNumChangeListener> unReadMsgNumChangeListeners = new CopyOnWriteArrayList<OnUnReadMessageNumChangeListener>();
	private final List<MessageStatusInterface> messageStatusInterfaces = new CopyOnWriteArrayList<MessageStatusInterface>();
	private final List<OnReLoginListener> reLoginListeners = new CopyOnWriteArrayList<OnReLoginListener>();
	private final List<OnConnectingListener> connectingListeners = new CopyOnWriteArrayList<OnConnectingListener>();

	private ConnectManager() {
	}

	public static synchronized ConnectManager getInstance() {
		if (instance == null) {
			instance = new ConnectManager();
		}
		return instance;
	}

	/********************************* 连接 *********************************/

	public ChatManager getChatManager() {
		return chatManager;
	}

	/**
	 * 以Global中的用户连接并登录聊天服务器; 已登录同一用户或正在登录时不做任何事
	 */
	public void startConnect() {
		SdkUser sdkUser = Global.getInstance().getSdkUser();
		if (sdkUser == null || sdkUser.getSdkUserId() <= 0 || Global.getInstance().getApplicationContext() == null) {
			return;
		}
		final int userId = sdkUser.getSdkUserId();
		final ChatManager manager;
		synchronized (this) {
			if (chatManager != null && chatManagerUserId != userId) {
				// 换了用户: 丢弃原用户的连接
				resetChatManager();
			}
			if (chatManager != null && chatManager.checkClientConnect()) {
				return;
			}
			if (isConnecting) {
				return;
			}
			if (chatManager == null) {
				chatManager = new ChatManager();
				chatManager.setServerHostPort(System.getProperty(KEY_CHAT_HOST, "127.0.0.1"),
						Integer.parseInt(System.getProperty(KEY_CHAT_PORT, "7878")));
				chatManager.setCachePath(PublicConstant.CACHE_PATH);
				chatManagerUserId = userId;
				// 新的会话从数据库重新读取会话列表和未读数
				initGetCacheMessage();
			}
			if (reconnectionThread == null || !reconnectionThread.isAlive()) {
				reconnectionThread = new ReconnectionThread(this);
				reconnectionThread.start();
			}
			isConnecting = true;
			manager = chatManager;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				for (OnConnectingListener listener : connectingListeners) {
					listener.onConnecting();
				}
			}
		});
		Context context = Global.getInstance().getApplicationContext();
		String ime;
		try {
			ime = SystemUtil.getDeviceId(context);
		} catch (Exception e) {
			ime = "";
		}
		manager.login(ime == null ? "" : ime, SystemUtil.getModels(), SystemUtil.getManuFactor(), userId,
				sdkUser.getPassword() == null ? "" : sdkUser.getPassword(), Global.getInstance().getProductId(),
				Global.getInstance().getProjectId(), null, new OnLoginListener() {

					@Override
					public void onLoginSuccessed() {
						// 在接收线程中注册, 登录后紧接着推送过来的离线消息才不会丢失
						synchronized (ConnectManager.this) {
							isConnecting = false;
						}
						Log.d(TAG, "聊天服务器登录成功:" + userId);
						manager.registerOnMessageListener(ConnectManager.this);
						manager.registerOnFileMessageListener(ConnectManager.this);
						manager.registerOnSystemMessageListener(ConnectManager.this);
						manager.registerOnNewDynamicStateMessageListener(ConnectManager.this);
						manager.registerOnInviteMessageListener(ConnectManager.this);
						manager.registerOnGroupUpdateMessageListener(ConnectManager.this);
						manager.registerOnGroupMoveMessageListener(ConnectManager.this);
						manager.registerOnDisConnectionListener(ConnectManager.this);
						loadGroupInfos(manager);
					}

					@Override
					public void onLoginFailed(String error, boolean finish) {
						synchronized (ConnectManager.this) {
							isConnecting = false;
						}
						Log.d(TAG, "聊天服务器登录失败:" + error + " finish:" + finish);
						if (finish) {
							askReLogin();
						}
					}
				});
	}

	/**
	 * 丢弃当前的聊天客户端并断开连接, 下一次startConnect重新创建
	 */
	public synchronized void resetChatManager() {
		if (reconnectionThread != null) {
			reconnectionThread.setRuning(false);
			reconnectionThread.interrupt();
			reconnectionThread = null;
		}
		if (chatManager != null) {
			chatManager.reset();
			chatManager = null;
		}
		isConnecting = false;
		sendingMessageMap.clear();
	}

	/** 登录彻底失败(如帐号在别处登录): 停止自动重连, 请界面提示重新登录 */
	private void askReLogin() {
		synchronized (this) {
			if (reconnectionThread != null) {
				reconnectionThread.setRuning(false);
				reconnectionThread.interrupt();
				reconnectionThread = null;
			}
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				for (OnReLoginListener listener : reLoginListeners) {
					listener.onReLogin();
				}
			}
		});
	}

	@Override
	public void onDisconnect(boolean isServerErr) {
		Log.d(TAG, "与聊天服务器的连接断开 isServerErr:" + isServerErr);
		if (isServerErr) {
			askReLogin();
		}
	}

	private void loadGroupInfos(ChatManager manager) {
		manager.selectGroupInfos("", new OnGetGroupInfosListener() {
			@Override
			public void onSuccessed(final GroupInfo[] groupInfos, String md5Str) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						// 登录用户所在的群就是这些(换了用户时不留前一用户的群)
						groupInfoMap.clear();
						if (groupInfos != null) {
							for (GroupInfo groupInfo : groupInfos) {
								groupInfoMap.put(groupInfo.grpId, groupInfo);
							}
						}
						notifyGroupListChange();
						notifyChatListChange();
					}
				});
			}

			@Override
			public void onFailed(String error) {
				Log.d(TAG, "获取群列表失败:" + error);
			}
		});
	}

	/********************************* 消息存储 *********************************/

	private MessageSqLiteHelper getMessageSqLiteHelper() {
		Context context = Global.getInstance().getApplicationContext();
		if (messageSqLiteHelper == null || helperContext != context) {
			if (messageSqLiteHelper != null) {
				messageSqLiteHelper.close();
			}
			messageSqLiteHelper = new MessageSqLiteHelper(context);
			helperContext = context;
		}
		return messageSqLiteHelper;
	}

	private int getLoginUserId() {
		SdkUser sdkUser = Global.getInstance().getSdkUser();
		return sdkUser == null ? 0 : sdkUser.getSdkUserId();
	}

	/**
	 * 从数据库读取当前用户的会话列表和未读数, 并把上次未发送完成的消息标记为发送失败
	 */
	public void initGetCacheMessage() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (Global.getInstance().getSdkUser() == null
						|| Global.getInstance().getApplicationContext() == null) {
					return;
				}
				MessageSqLiteHelper helper = getMessageSqLiteHelper();
				helper.updataMessageStatus();
				Map<Integer, Message> messages = helper.getMessageList();
				Map<Long, Message> groupMessages = helper.getGroupMessageList();
				chatMsgHashMap.clear();
				chatMsgNumHashMap.clear();
				chatGroupMsgHashMap.clear();
				chatGroupMsgNumHashMap.clear();
				chatMsgHashMap.putAll(messages);
				chatGroupMsgHashMap.putAll(groupMessages);
				for (Integer userId : messages.keySet()) {
					int num = helper.getUnReadMessageNum(userId);
					if (num > 0) {
						chatMsgNumHashMap.put(userId, num);
					}
				}
				for (Long groupId : groupMessages.keySet()) {
					int num = helper.getUnReadGroupMessageNum(groupId);
					if (num > 0) {
						chatGroupMsgNumHashMap.put(groupId, num);
					}
				}
				synchronized (ConnectManager.this) {
					countsUserId = -1;
				}
				notifyChatListChange();
				notifyUnReadNumChange();
			}
		});
	}

	/**
	 * 单聊的消息记录, 从lastTime之前取(lastTime为0时从最新的取)
	 */
	public LinkedList<Message> getMessageList(int friendUserId, long lastTime) {
		return getMessageSqLiteHelper().getMessageList(friendUserId, lastTime, sendingMessageMap);
	}

	/**
	 * 群聊的消息记录, 从lastTime之前取(lastTime为0时从最新的取)
	 */
	public LinkedList<Message> getGroupMessageList(long groupId, long lastTime) {
		return getMessageSqLiteHelper().getGroupMessageList(groupId, lastTime, sendingMessageMap);
	}

	public Map<Integer, Message> getChatMsgHashMap() {
		return chatMsgHashMap;
	}

	public Map<Integer, Integer> getChatMsgNumHashMap() {
		return chatMsgNumHashMap;
	}

	public Map<Long, Message> getChatGroupMsgHashMap() {
		return chatGroupMsgHashMap;
	}

	public Map<Long, Integer> getChatGroupMsgNumHashMap() {
		return chatGroupMsgNumHashMap;
	}

	public Map<Long, GroupInfo> getGroupInfoMap() {
		return groupInfoMap;
	}

	/** 单聊未读消息总数 */
	public int getUnRead() {
		int num = 0;
		for (Integer value : chatMsgNumHashMap.values()) {
			num += value;
		}
		return num;
	}

	/** 群聊未读消息总数 */
	public int getUnReadGroup() {
		int num = 0;
		for (Integer value : chatGroupMsgNumHashMap.values()) {
			num += value;
		}
		return num;
	}

	/** 清除与好友的未读数(已读) */
	public void subtractUserUnReadNum(int userId) {
		boolean counted = chatMsgNumHashMap.remove(userId) != null;
		if (Global.getInstance().getSdkUser() != null) {
			getMessageSqLiteHelper().updataMessageReadState(userId);
		}
		if (counted) {
			// 会话列表中该好友一行的未读数随之清除
			notifyChatListChange();
		}
		notifyUnReadNumChange();
	}

	/** 清除群的未读数(已读) */
	public void subtractGroupUnReadNum(long groupId) {
		boolean counted = chatGroupMsgNumHashMap.remove(groupId) != null;
		if (Global.getInstance().getSdkUser() != null) {
			getMessageSqLiteHelper().updataGroupMessageReadState(groupId);
		}
		if (counted) {
			notifyChatListChange();
		}
		notifyUnReadNumChange();
	}

	/** 会话列表有变化时刷新列表和未读数 */
	public void updateChatList() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				notifyChatListChange();
				notifyUnReadNumChange();
			}
		});
	}

	/********************************* 系统消息和新动态 *********************************/

	private void loadCounts() {
		int userId = getLoginUserId();
		if (countsUserId == userId) {
			return;
		}
		countsUserId = userId;
		systemMsgCount = (int) getLong("system_msg_count|" + userId);
		systemPushTime = getLong("system_push_time|" + userId);
		newStateMsgCount = (int) getLong("new_state_msg_count|" + userId);
		newStatePushTime = getLong("new_state_push_time|" + userId);
	}

	/** 未读的系统消息数, -1为已清除 */
	public synchronized int getSystemMsgCount() {
		loadCounts();
		return systemMsgCount;
	}

	public synchronized long getSystemPushTime() {
		loadCounts();
		return systemPushTime;
	}

	/**
	 * @param count 未读数, 0为已读, -1为已清除
	 * @param pushTime 最后一条系统消息的时间
	 */
	public void setSystemMsgCount(int count, long pushTime) {
		synchronized (this) {
			loadCounts();
			systemMsgCount = count;
			systemPushTime = pushTime;
			saveLong("system_msg_count|" + countsUserId, count);
			saveLong("system_push_time|" + countsUserId, pushTime);
		}
		updateChatList();
	}

	/** 未读的好友新动态数, -1为已清除 */
	public synchronized int getNewStateMsgCount() {
		loadCounts();
		return newStateMsgCount;
	}

	public synchronized long getNewStatePushTime() {
		loadCounts();
		return newStatePushTime;
	}

	/**
	 * @param count 未读数, 0为已读, -1为已清除
	 * @param pushTime 最新动态的时间
	 */
	public void setNewStateMsgCount(int count, long pushTime) {
		synchronized (this) {
			loadCounts();
			newStateMsgCount = count;
			newStatePushTime = pushTime;
			saveLong("new_state_msg_count|" + countsUserId, count);
			saveLong("new_state_push_time|" + countsUserId, pushTime);
		}
		updateChatList();
	}

	public void saveLong(String key, long value) {
		Context context = Global.getInstance().getApplicationContext();
		if (context != null) {
			GlobalDataUtil.getInstance(context).saveLong(key, value);
		}
	}

	public long getLong(String key) {
		Context context = Global.getInstance().getApplicationContext();
		if (context == null) {
			return 0;
		}
		return GlobalDataUtil.getInstance(context).getLong(key, 0);
	}

	@Override
	public void noticeSysMessage(long time) {
		int count = getSystemMsgCount();
		setSystemMsgCount(count > 0 ? count + 1 : 1, time);
	}

	@Override
	public void noticeNewDynamicStateMessage(long time) {
		int count = getNewStateMsgCount();
		setNewStateMsgCount(count > 0 ? count + 1 : 1, time);
	}

	/********************************* 发送 *********************************/

	/**
	 * 发送单聊或群聊消息(message的群ID大于0时发到群), 发送结果写入message的状态后回调callBack
	 */
	public void sendMsg(Message message, CallBack callBack) {
		send(message, callBack, true);
	}

	/**
	 * 发送大厅消息, 大厅的群ID即message的群ID; 大厅消息不进入会话列表
	 */
	public void sendHallMsg(Message message, CallBack callBack) {
		send(message, callBack, false);
	}

	private void send(final Message message, final CallBack callBack, boolean inChatList) {
		message.setStatus(Message.STATUS_GOING);
		message.setTime(nextMessageTime());
		getMessageSqLiteHelper().putData(message);
		final long msgId = message.getMsgId();
		final long groupId = message.getFromGroupId();
		if (inChatList) {
			if (groupId > 0) {
				chatGroupMsgHashMap.put(groupId, message);
			} else {
				chatMsgHashMap.put(message.getFromUserId(), message);
			}
			updateChatList();
		}
		ChatManager manager = chatManager;
		if (manager == null || !manager.checkClientConnect()) {
			onSendResult(message, false, callBack);
			return;
		}
		sendingMessageMap.put(msgId, message);
		OnSendMsgResultListener listener = new OnSendMsgResultListener() {
			private boolean answered = false;

			@Override
			public void onSuccessed(long time) {
				synchronized (this) {
					if (answered) {
						return;
					}
					answered = true;
				}
				onSendResult(message, true, callBack);
			}

			@Override
			public void onFailed(String error) {
				synchronized (this) {
					if (answered) {
						return;
					}
					answered = true;
				}
				Log.d(TAG, "发送消息失败:" + error);
				onSendResult(message, false, callBack);
			}
		};
		boolean isFile = message.getMessageType() == MessageType.PIC || message.getMessageType() == MessageType.VOICE;
		if (groupId > 0) {
			if (isFile) {
				manager.sendGroupFileMsg(msgId, groupId, message.getContent(), 0, listener);
			} else {
				manager.sendGroupMsg(msgId, groupId, message.getContent(), 0, listener);
			}
		} else {
			if (isFile) {
				manager.sendFileMsg(msgId, message.getFromUserId(), message.getContent(), listener);
			} else {
				manager.sendMsg(msgId, message.getFromUserId(), message.getContent(), listener);
			}
		}
	}

	private void onSendResult(final Message message, final boolean successed, final CallBack callBack) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Message current = sendingMessageMap.remove(message.getMsgId());
				int status = successed ? Message.STATUS_SUCCESSED : Message.STATUS_FAILED;
				message.setStatus(status);
				// 界面重新读取过的消息是另一个对象, 一并更新
				if (current != null) {
					current.setStatus(status);
				}
				for (MessageStatusInterface statusInterface : messageStatusInterfaces) {
					List<Message> list = statusInterface.getMessageList();
					if (list != null) {
						for (Message item : list) {
							if (item.getMsgId() == message.getMsgId()) {
								item.setStatus(status);
							}
						}
					}
				}
				if (Global.getInstance().getSdkUser() != null) {
					getMessageSqLiteHelper().updataMessage(message);
				}
				if (callBack != null) {
					callBack.onCall();
				}
			}
		});
	}

	/**
	 * 把一条消息交给正在显示该群的界面(如悬浮窗发出的大厅语音)
	 */
	public void updateGroupMessageCallBackMap(final long groupId, final Message message) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				List<OnMessageCallBack> callBacks = groupMessageCallBackMap.get(groupId);
				if (callBacks != null) {
					for (OnMessageCallBack callBack : callBacks) {
						callBack.onCallBack(message);
					}
				}
			}
		});
	}

	/** 当前所在的大厅群ID */
	public long getCurGroupId() {
		return Global.getInstance().getProductPriId();
	}

	/********************************* 接收 *********************************/

	@Override
	public void processMessage(long msgId, long groupId, long fromUid, String data, long sendTime) {
		Message message = new Message(groupId, MessageType.TEXT, data, false, (int) fromUid, false,
				nextMessageTime(), false);
		receive(msgId, message);
	}

	@Override
	public void processMessage(long msgId, long from, long to, STMTYPE msgType, long fileSize) {
	}

	@Override
	public void processMessageProgress(long msgId, long from, long to, int progeress) {
	}

	@Override
	public void processMessageFinished(long msgId, long groupId, long fromUid, String filePath, String fileName) {
		// 文件名以流的类型结尾: 图片或语音
		boolean isPic = filePath.endsWith(STMTYPE.STREAMPIC.toString());
		Message message = new Message(groupId, isPic ? MessageType.PIC : MessageType.VOICE, filePath, false,
				(int) fromUid, false, nextMessageTime(), false);
		message.setReserved(isPic ? filePath : getMessageSqLiteHelper().getAmrDuration(new File(filePath)));
		receive(msgId, message);
	}

	@Override
	public void processMessageFailed(long msgId, long from, long to, STMTYPE msgType) {
	}

	/**
	 * 收发消息的时间: 本机时间, 且晚于之前的每一条(服务器的时间只到秒, 文件收完才入库), 会话按收发的顺序读出
	 */
	private static synchronized long nextMessageTime() {
		lastMessageTime = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
		return lastMessageTime;
	}

	/**
	 * 保存收到的消息(重复推送的同一消息只保存一次), 然后在主线程更新会话列表、未读数并通知界面
	 */
	private void receive(long msgId, final Message message) {
		if (Global.getInstance().getSdkUser() == null) {
			return;
		}
		message.setMsgId(msgId);
		MessageSqLiteHelper helper = getMessageSqLiteHelper();
		if (helper.hasData(msgId)) {
			return;
		}
		helper.putData(message);
		runOnMain(new Runnable() {
			@Override
			public void run() {
				dispatchMessage(message);
			}
		});
	}

	private void dispatchMessage(Message message) {
		long groupId = message.getFromGroupId();
		List<OnMessageCallBack> callBacks;
		if (groupId > 0) {
			callBacks = groupMessageCallBackMap.get(groupId);
			if (groupId != getCurGroupId()) {
				chatGroupMsgHashMap.put(groupId, message);
				if (!groupInfoMap.containsKey(groupId)) {
					selectGroupInfoById(groupId, null);
				}
			}
		} else {
			callBacks = messageCallBackMap.get(message.getFromUserId());
			chatMsgHashMap.put(message.getFromUserId(), message);
		}
		if (callBacks != null && !callBacks.isEmpty()) {
			// 正在显示该会话, 消息即为已读
			message.setRead(true);
			getMessageSqLiteHelper().updataMessageReadStateMsgId(message.getMsgId());
			for (OnMessageCallBack callBack : callBacks) {
				callBack.onCallBack(message);
			}
		} else if (groupId > 0) {
			if (groupId != getCurGroupId()) {
				// 未读数以数据库为准, 与initGetCacheMessage读出的一致(同一条不会算两次)
				chatGroupMsgNumHashMap.put(groupId, getMessageSqLiteHelper().getUnReadGroupMessageNum(groupId));
				// 群列表显示各群的未读数
				notifyGroupListChange();
			}
		} else {
			chatMsgNumHashMap.put(message.getFromUserId(), getMessageSqLiteHelper().getUnReadMessageNum(message.getFromUserId()));
		}
		notifyChatListChange();
		notifyUnReadNumChange();
	}

	/** 群里的成员变化, 以一条提示消息显示在群聊中, 也是会话列表中该群的最后一条(与重启后从数据库读出的一致) */
	private void receiveGroupNotice(long groupId, String content) {
		if (groupId <= 0 || groupId == getCurGroupId()) {
			return;
		}
		Message message = new Message(groupId, MessageType.KICK, content, true, 0, false,
				nextMessageTime(), true);
		getMessageSqLiteHelper().putData(message);
		final Message notice = message;
		runOnMain(new Runnable() {
			@Override
			public void run() {
				chatGroupMsgHashMap.put(notice.getFromGroupId(), notice);
				List<OnMessageCallBack> callBacks = groupMessageCallBackMap.get(notice.getFromGroupId());
				if (callBacks != null) {
					for (OnMessageCallBack callBack : callBacks) {
						callBack.onCallBack(notice);
					}
				}
				notifyChatListChange();
			}
		});
	}

	@Override
	public void processInviteMessage(long grpId, long myId, long fromUid, long[] toUids, String message, long sendTime) {
		selectGroupInfoById(grpId, null);
	}

	@Override
	public void onGroupUpdate(final long groupId) {
		selectGroupInfoById(groupId, new com.alnevio.correspondence.interfaces.CallBack() {
			@Override
			public void onSuccessed() {
				List<OnMessageCallBack> callBacks = groupMessageCallBackMap.get(groupId);
				if (callBacks != null) {
					for (OnMessageCallBack callBack : callBacks) {
						callBack.onCallBack();
					}
				}
			}

			@Override
			public void onFailed(String error) {
			}
		});
	}

	@Override
	public void onUserAddGroupUpdate(long msgId, long time, long[] userIds, GroupMsg msg) {
		if (msg == null) {
			return;
		}
		int myId = getLoginUserId();
		boolean isMe = false;
		for (long id : userIds == null ? new long[0] : userIds) {
			if (id == myId) {
				isMe = true;
			} else {
				receiveGroupNotice(msg.grpId, id + " 加入了群聊");
			}
		}
		if (isMe) {
			// 被邀请进群: 群出现在群列表中
			receiveGroupNotice(msg.grpId, "你加入了群聊" + (msg.grpName == null ? "" : "“" + msg.grpName + "”"));
		}
		onGroupUpdate(msg.grpId);
	}

	@Override
	public void onUserExitGroupUpdate(long msgId, long time, GroupMsg msg) {
		if (msg == null) {
			return;
		}
		int myId = getLoginUserId();
		for (long id : msg.toIds == null ? new long[0] : msg.toIds) {
			if (id == myId) {
				removeGroup(msg.grpId);
			} else {
				receiveGroupNotice(msg.grpId, id + (msg.fromId == 0 ? " 退出了群聊" : " 被移出了群聊"));
				groupInfoMap.remove(msg.grpId);
				selectGroupInfoById(msg.grpId, null);
			}
			notifyKickUser(msg.grpId, id);
		}
	}

	@Override
	public void onGroupMove(long grpId) {
		removeGroup(grpId);
		notifyKickUser(grpId, getLoginUserId());
	}

	/** 自己已不在该群: 去掉群信息和会话, 关闭该群的界面 */
	private void removeGroup(final long grpId) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				groupInfoMap.remove(grpId);
				chatGroupMsgHashMap.remove(grpId);
				chatGroupMsgNumHashMap.remove(grpId);
				List<OnGroupMoveListener> listeners = groupMoveCallBackMap.get(grpId);
				if (listeners != null) {
					for (OnGroupMoveListener listener : new ArrayList<OnGroupMoveListener>(listeners)) {
						listener.onGroupMove();
					}
				}
				notifyGroupListChange();
				notifyChatListChange();
				notifyUnReadNumChange();
			}
		});
	}

	private void notifyKickUser(final long grpId, final long userId) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				for (OnGroupKickUserCallBack callBack : groupKickUserCallBacks) {
					callBack.onKickUserCallBack(grpId, userId);
				}
			}
		});
	}

	/********************************* 群操作 *********************************/

	/**
	 * 查询群信息, 结果放入群信息表后在主线程回调
	 */
	public void selectGroupInfoById(long groupId, final com.alnevio.correspondence.interfaces.CallBack callBack) {
		ChatManager manager = chatManager;
		if (manager == null) {
			failOnMain(callBack, "未成功连接服务器");
			return;
		}
		manager.selectGroupInfoById(groupId, "", new OnGetGroupInfoListener() {
			@Override
			public void onSuccessed(final GroupInfo groupInfo, String md5Str) {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (groupInfo != null) {
							groupInfoMap.put(groupInfo.grpId, groupInfo);
						}
						notifyGroupListChange();
						notifyChatListChange();
						if (callBack != null) {
							callBack.onSuccessed();
						}
					}
				});
			}

			@Override
			public void onFailed(String error) {
				failOnMain(callBack, error);
			}
		});
	}

	/** 退出群 */
	public void exitGroup(long groupId, com.alnevio.correspondence.interfaces.CallBack callBack) {
		ChatManager manager = chatManager;
		if (manager == null) {
			failOnMain(callBack, "未成功连接服务器");
			return;
		}
		manager.exitGroup(groupId, onMain(callBack, null));
	}

	/** 把用户移出群 */
	public void groupKickUser(long groupId, long[] userIds, com.alnevio.correspondence.interfaces.CallBack callBack) {
		ChatManager manager = chatManager;
		if (manager == null) {
			failOnMain(callBack, "未成功连接服务器");
			return;
		}
		manager.groupkickUser(groupId, userIds, onMain(callBack, null));
	}

	/** 群改名, 成功后群信息表中的名字随之改变 */
	public void groupReName(final long groupId, final String groupName,
			com.alnevio.correspondence.interfaces.CallBack callBack) {
		ChatManager manager = chatManager;
		if (manager == null) {
			failOnMain(callBack, "未成功连接服务器");
			return;
		}
		manager.groupRename(groupId, groupName, onMain(callBack, new Runnable() {
			@Override
			public void run() {
				GroupInfo groupInfo = groupInfoMap.get(groupId);
				if (groupInfo != null) {
					groupInfo.grpName = groupName;
				}
				notifyGroupListChange();
				notifyChatListChange();
			}
		}));
	}

	/** 更换群头像, 成功后重新读取群信息 */
	public void groupUpdateHead(final long groupId, byte[] data,
			com.alnevio.correspondence.interfaces.CallBack callBack) {
		ChatManager manager = chatManager;
		if (manager == null) {
			failOnMain(callBack, "未成功连接服务器");
			return;
		}
		manager.groupUpdateHead(groupId, data, onMain(callBack, new Runnable() {
			@Override
			public void run() {
				selectGroupInfoById(groupId, null);
			}
		}));
	}

	/**
	 * 用户已退出群: 通知各界面, 自己退出时去掉该群
	 */
	public void userExitGroupNotify(long groupId, long userId) {
		if (userId == getLoginUserId()) {
			removeGroup(groupId);
		} else {
			groupInfoMap.remove(groupId);
		}
		notifyKickUser(groupId, userId);
	}

	/********************************* 监听 *********************************/

	private static <K, V> void addTo(Map<K, List<V>> map, K key, V value) {
		List<V> list = map.get(key);
		if (list == null) {
			list = new CopyOnWriteArrayList<V>();
			map.put(key, list);
		}
		if (!list.contains(value)) {
			list.add(value);
		}
	}

	private static <K, V> void removeFrom(Map<K, List<V>> map, K key, V value) {
		List<V> list = map.get(key);
		if (list != null) {
			list.remove(value);
			if (list.isEmpty()) {
				map.remove(key);
			}
		}
	}

	private static <V> void addTo(List<V> list, V value) {
		if (value != null && !list.contains(value)) {
			list.add(value);
		}
	}

	public void registerOnMessageCallBack(int userId, OnMessageCallBack callBack) {
		addTo(messageCallBackMap, userId, callBack);
	}

	public void unRegisterOnMessageCallBack(int userId, OnMessageCallBack callBack) {
		removeFrom(messageCallBackMap, userId, callBack);
	}

	public void registerOnGroupMessageCallBack(long groupId, OnMessageCallBack callBack) {
		addTo(groupMessageCallBackMap, groupId, callBack);
	}

	public void unRegisterOnGroupMessageCallBack(long groupId, OnMessageCallBack callBack) {
		removeFrom(groupMessageCallBackMap, groupId, callBack);
	}

	public void registerOnGroupMoveCallBack(long groupId, OnGroupMoveListener listener) {
		addTo(groupMoveCallBackMap, groupId, listener);
	}

	public void unRegisterOnGroupMoveCallBack(long groupId, OnGroupMoveListener listener) {
		removeFrom(groupMoveCallBackMap, groupId, listener);
	}

	public void registerOnGroupKickUserCallBack(OnGroupKickUserCallBack callBack) {
		addTo(groupKickUserCallBacks, callBack);
	}

	public void unRegisterOnGroupKickUserCallBack(OnGroupKickUserCallBack callBack) {
		groupKickUserCallBacks.remove(callBack);
	}

	public void registerOnGroupListChangeCallBack(OnMessageListChangeListener listener) {
		addTo(groupListChangeListeners, listener);
	}

	public void unRegisterOnGroupListChangeCallBack(OnMessageListChangeListener listener) {
		groupListChangeListeners.remove(listener);
	}

	public void registerOnChatListChangeListener(OnMessageListChangeListener listener) {
		addTo(chatListChangeListeners, listener);
	}

	public void unRegisterOnChatListChangeListener(OnMessageListChangeListener listener) {
		chatListChangeListeners.remove(listener);
	}

	public void registerAllUnReadMsgNumChangeListener(OnUnReadMessageNumChangeListener listener) {
		addTo(unReadMsgNumChangeListeners, listener);
	}

	public void unRegisterAllUnReadMsgNumChangeListener(OnUnReadMessageNumChangeListener listener) {
		unReadMsgNumChangeListeners.remove(listener);
	}

	public void registerMessageStatusInterface(MessageStatusInterface statusInterface) {
		addTo(messageStatusInterfaces, statusInterface);
	}

	public void unRegisterMessageStatusInterface(MessageStatusInterface statusInterface) {
		messageStatusInterfaces.remove(statusInterface);
	}

	public void registerOnReLoginListener(OnReLoginListener listener) {
		addTo(reLoginListeners, listener);
	}

	public void unRegisterOnReLoginListener(OnReLoginListener listener) {
		reLoginListeners.remove(listener);
	}

	public void registerOnConnectingListener(OnConnectingListener listener) {
		addTo(connectingListeners, listener);
	}

	public void unRegisterOnConnectingListener(OnConnectingListener listener) {
		connectingListeners.remove(listener);
	}

	private void notifyChatListChange() {
		for (OnMessageListChangeListener listener : chatListChangeListeners) {
			listener.onChage();
		}
	}

	private void notifyGroupListChange() {
		for (OnMessageListChangeListener listener : groupListChangeListeners) {
			listener.onChage();
		}
	}

	/** 未读总数: 单聊、群聊、系统消息和新动态 */
	private void notifyUnReadNumChange() {
		int systemNum = Math.max(getSystemMsgCount(), 0);
		int newStateNum = Math.max(getNewStateMsgCount(), 0);
		int total = getUnRead() + getUnReadGroup() + systemNum + newStateNum;
		for (OnUnReadMessageNumChangeListener listener : unReadMsgNumChangeListeners) {
			listener.onUnReadMsgChage(total);
		}
	}

	/********************************* 线程 *********************************/

	private static void runOnMain(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	private static void failOnMain(final com.alnevio.correspondence.interfaces.CallBack callBack, final String error) {
		if (callBack == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				callBack.onFailed(error);
			}
		});
	}

	/**
	 * 把聊天客户端的回调转到主线程, 成功时先执行onSuccess
	 */
	private static com.alnevio.correspondence.interfaces.CallBack onMain(
			final com.alnevio.correspondence.interfaces.CallBack callBack, final Runnable onSuccess) {
		return new com.alnevio.correspondence.interfaces.CallBack() {
			@Override
			public void onSuccessed() {
				runOnMain(new Runnable() {
					@Override
					public void run() {
						if (onSuccess != null) {
							onSuccess.run();
						}
						if (callBack != null) {
							callBack.onSuccessed();
						}
					}
				});
			}

			@Override
			public void onFailed(String error) {
				failOnMain(callBack, error);
			}
		};
	}
}
