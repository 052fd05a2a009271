/*
 * Runs one chat screen for a single friend, a group room or the hall channel, chosen by the
 * arguments read in onCreate. Past messages are pulled from ConnectManager on a GetDataThread and
 * merged into the front of messageList on the UI thread. New messages are built locally, appended
 * and handed to ConnectManager, which reports status and incoming messages back through the
 * callback interfaces this fragment registers in onViewCreated. Sender names and avatars load
 * apart from the rows and are written into on-screen views found by tag. The fragment unregisters
 * those callbacks in onDestroy, after the list and adapter have been set up in onViewCreated.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmge.wuhuangwansui.R;
import com.alnevio.activity.BaseActivity;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.MessageStatusInterface;
import com.alnevio.online.interfaces.OnClearDataListener;
import com.alnevio.online.interfaces.OnGroupMoveListener;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.AudioPlayUtil;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.MediaRecorderUtil;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.widget.ChatBottomLayout;
import com.alnevio.online.widget.CustomListView;
import com.alnevio.online.widget.SelectPhotoDialog;
import com.alnevio.online.widget.adapter.ChatItemAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 聊天窗口
 * */
public class ChatFragment extends BaseViewFragment implements CallBack,OnGroupMoveListener,MessageStatusInterface,View.OnClickListener,OnMessageCallBack,CustomListView.OnRefreshEventListener, AdapterView.OnItemClickListener,SelectPhotoDialog.OnPhotoSelectedCallBack,MediaRecorderUtil.OnMediaRecorderSuccessListener,AbsListView.OnScrollListener,OnClearDataListener{
	
	/** 聊天的类型 {@linkplain ChatType}*/
	public static final String KEY_TYPE="key_chat_type";
	/**好友的ID 类型:int*/
	public static final String KEY_USER="key_user";
	/**群组的ID 类型:long*/
	public static final String KEY_GROUP="key_group";
	
	/**好友的ID*/
	private int friendUserId=0;
	/**群组的ID */
	private long groupId=0;
	
	/**聊天的类型*/
	private ChatType chatType;
	
	/** 消息集合 */
	private LinkedList<Message> messageList = new LinkedList<Message>();
	/** 消息显示列表 */
	private CustomListView customListView;
	/** 底部消息输入模块 */
	private ChatBottomLayout chatBottomLayout;
	/** 消息适配器 */
	private ChatItemAdapter messageAdapter;
	/**连接管理类*/
	private ConnectManager connectManager;
	/** 显示最后一条记录提示 */
	private TextView txtMsgTip;
	
	/**获取数据线程*/
	private Thread getDataThread;
	
	@Override
	protected View createContentView() {
		
		// The root is a vertical column: a weighted message area on top and the input bar below
		// it.
		LinearLayout line = new LinearLayout(mActivity);
		line.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		line.setOrientation(LinearLayout.VERTICAL);
		
		FrameLayout frameLayout = new FrameLayout(mActivity);
        // A zero height with weight 1 lets the frame take all the height the input bar does not
        // use.
        LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		linearparams.weight=1;
		line.addView(frameLayout,linearparams);
		
		customListView = new CustomListView(mActivity);
		customListView.setDivider(null);
		customListView.setDividerHeight(DisplayUtil.dip2px(mActivity, 5));
		customListView.setSelector(android.R.color.transparent);
		customListView.setPullLoadEnable(false,true);
		customListView.setFooterDividersEnabled(true);
		customListView.setScrollingHideSoftInputMethod(true);
		customListView.setVerticalScrollBarEnabled(false);
		
		// Normal transcript mode scrolls to new rows only while the list is already at its bottom;
		// other code switches this mode while history loads and while the user scrolls.
		customListView.setTranscriptMode(CustomListView.TRANSCRIPT_MODE_NORMAL);
		frameLayout.addView(customListView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		
		txtMsgTip=new TextView(mActivity);
		txtMsgTip.setText(StringPropertiesUtil.getString("new_message_tip"));
		txtMsgTip.setVisibility(View.GONE);
		txtMsgTip.setTextColor(0xffffffff);
		txtMsgTip.setBackgroundColor(Color.argb(100, 0, 0, 0));
		txtMsgTip.setGravity(Gravity.CENTER);
		txtMsgTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		int topPadding=DisplayUtil.dip2px(mActivity, 5);
		txtMsgTip.setPadding(0, topPadding, 0, topPadding);
		// The tip is placed over the bottom edge of the list inside the same frame, so it covers
		// the list rather than shifting it.
		frameLayout.addView(txtMsgTip,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
		
		chatBottomLayout=new ChatBottomLayout(mActivity);
		line.addView(chatBottomLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The bottom layout receives this fragment through init.
		chatBottomLayout.init(this);
		
		return line;
	}
	
	@Override
	public List<Message> getMessageList() {
		return messageList;
	}

	/** 加载数据
	 * @param startPosition 开始位置
	 * @param endPosition 结束位置
	 * */
	public void loadViewData(int startPosition,int endPosition){
		// The end index is clamped to the list size, so a range such as 0 to 15 over 8 messages
		// visits indexes 0 to 7; the start index is used as given.
		int startTag=startPosition;
		int maxSize=messageList.size();
		endPosition = (endPosition>maxSize)?maxSize:endPosition;
		for (; startTag < endPosition; startTag++) {
			final int index=startTag;
			final Message message = messageList.get(index);
			// Only rows from other senders get a name and avatar, so the fragment's own messages
			// and KICK messages are skipped.
			if (message.isOneSelf()) {
				continue;
			}
			if(message.getMessageType()==MessageType.KICK){
				continue;
			}
			final int userId = message.getFromUserId();

			// The result comes back later through the callback, so index refers to the message's
			// place in the list at the time of this call.
			UserInfoUtils.loadUserInfo(mHandler, userId, new UserInfoUtils.UserInfoCallback() {

				@Override
				public void onSuccssed(UserInfo userInfo) {
					CharSequence nickName = userInfo.getNickName();
					// The nickname is also saved on the message as its title.
					message.setTitle(""+nickName);
					setViewData(index, nickName, userInfo.getHeadUrl());
				}

				@Override
				public void onLoading() {

				}

				@Override
				public void onFailed() {
					// When the lookup fails, the user id as text stands in for the nickname and no
					// avatar is loaded.
					setViewData(index, userId+"", null);
				}
			});
			
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 17 is the one onResult uses to open PictureFragment; any other request
		// belongs to the bottom input layout.
		if(requestCode!=17){
			chatBottomLayout.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if(resultCode==Activity.RESULT_OK){
			if(data!=null){
				String path=data.getStringExtra("image_path");
				// The picture chosen in PictureFragment comes back under image_path and is sent as
				// a PIC message.
				sendMsg(MessageType.PIC, path, null);
			}
		}
	}
	
	private void initData() {
		// Fills names and avatars for at most the first INIT_END_INDEX rows, or for every row if
		// the adapter holds fewer.
		if(messageAdapter.getCount()>=PublicConstant.INIT_END_INDEX){
			loadViewData(0, PublicConstant.INIT_END_INDEX);
		}else{
			loadViewData(0, messageAdapter.getCount());
		}
	}

	/** 重新发送消息 */
	private void reSendMsg(Message message) {
		if(connectManager!=null){
			// The message is taken out and added again so it moves to the end of the list with a
			// fresh time and status 0.
			messageList.remove(message);
			message.setTime(System.currentTimeMillis());
			message.setStatus(0);
			messageList.add(message);
			messageAdapter.notifyDataSetChanged();
			customListView.setSelection(customListView.getCount()-1);
			// The hall chat goes out through sendHallMsg; friend and room chats both use sendMsg.
			switch (chatType) {
			case CHAT_USER:
				connectManager.sendMsg(message,this);
				break;
			case CHAT_ROOM:
				connectManager.sendMsg(message,this);
				break;
			case CHAT_HOTEL:
				connectManager.sendHallMsg(message, this);
				break;
			}
		}
	}

	/**
	 * 发送消息
	 * @param type 消息类型
	 * {@linkplain MessageType}
	 * @param content 消息内容
	 * @param reserved 预留字段
	 * */
	private void sendMsg(MessageType type,String content,String reserved){
		// 发送消息代码
		Message message = new Message();
		// Both ids are set for every chat type; the one that does not apply keeps its default of
		// 0.
		message.setFromGroupId(groupId);
		message.setFromUserId(friendUserId);
		message.setOneSelf(true);
		message.setContent(content);
		message.setRead(true);
		message.setPlaying(false);
		message.setTime(System.currentTimeMillis());
		message.setStatus(0);
		message.setSingleRead(true);
		switch (type) {
		case VOICE:
			message.setMessageType(MessageType.VOICE);
			// Only voice messages keep the reserved value, which holds the duration label from
			// onMediaRecorderSuccess.
			message.setReserved(reserved);
			break;
		case TEXT:
			message.setMessageType(MessageType.TEXT);
			break;
		case PIC:
			message.setMessageType(MessageType.PIC);
			break;

		default:
			break;
		}
		// The message is shown before the send so it appears at once, with status 0, and the
		// status callbacks refresh it later.
		messageList.add(message);
		messageAdapter.notifyDataSetChanged();

		switch (chatType) {
		case CHAT_HOTEL:
			connectManager.sendHallMsg(message, this);
			break;
		default:
			connectManager.sendMsg(message,this);
			break;
		}
		// After sending, the input box is cleared, the new-message tip is hidden and the list
		// jumps to its last row.
		chatBottomLayout.getMsgEd().setText("");
		txtMsgTip.setVisibility(View.GONE);
		customListView.setSelection(customListView.getCount()-1);
	}

	/**获取数据线程*/
	class GetDataThread extends Thread{
		
		GetDataThread(){
			// The constructor passes each new load thread to threadInQueue before it starts.
			threadInQueue(this);
		}
		
		@Override
		public void run() {
			if (connectManager == null) {
				return;
			}
			
			// The time of the oldest message on screen bounds the query, so each pull fetches
			// older history; 0 means nothing is loaded yet.
			long lastTime=0;
			if(!messageList.isEmpty()&&messageList.getFirst()!=null){
				lastTime=messageList.getFirst().getTime();
			}
			final LinkedList<Message> dataList;
			switch (chatType) {
			case CHAT_USER:
				dataList = connectManager.getMessageList(friendUserId, lastTime);
				break;
			default:
				dataList = connectManager.getGroupMessageList(groupId, lastTime);
				break;
			}
			// The fetched count is taken before duplicates are removed and is later used as the
			// row to select.
			final  int position = dataList.size();
			// flag marks the first load, when the list was empty.
			final boolean flag=lastTime==0;
			
			post(new Runnable() {
				
				@Override
				public void run() {
					// The list the adapter reads changes on the UI thread only, as the list view
					// requires. A message that onCallBack added while this load ran is kept once.
					for (Message message : messageList) {
						dataList.remove(find(dataList, message.getMsgId()));
					}
					boolean addFlag=messageList.addAll(0, dataList);
					// Disabling transcript mode keeps the list from jumping to the bottom while
					// rows are inserted at the top.
					customListView.setTranscriptMode(CustomListView.TRANSCRIPT_MODE_DISABLED);
					customListView.stopRefresh(false);
					messageAdapter.notifyDataSetChanged();
					
					// On a first load with fewer than 15 messages, no older history is expected,
					// so pull to refresh is turned off and the view goes to the newest row.
					if(flag&&15>messageList.size()){
						customListView.setPullRefreshEnable(false);
						customListView.setSelection(customListView.getCount()-1);
					}else{
						// Otherwise the selected row is the fetched count, which puts the view
						// back near the row that was on top before the insert.
						customListView.setSelection(position);
					}
					
					// addAll returns false when nothing new was merged, so pull to refresh is
					// turned off.
					if(!addFlag){
						customListView.setPullRefreshEnable(false);
					}
					// endPosition is the shared field that onScroll and onCallBack also write, not
					// a value computed by this load.
					if(endPosition==1&&messageAdapter.getCount()>1){
						initData();
					}else{
						
						if (flag) {
							// On a first load only the last 10 rows get user info; with 25
							// messages that is the range 15 to 25.
							endPosition=messageAdapter.getCount();
							startPosition=endPosition-10;
							if(startPosition<0){
								startPosition=0;
							}
						} else {
							startPosition = customListView.getFirstVisiblePosition();
							endPosition = startPosition+ customListView.getLastVisiblePosition() + 1;
						}
						loadViewData(startPosition, endPosition);
						// Always-scroll mode comes back 200 ms after the insert, and any earlier
						// pending restore is dropped first so only one runs.
						mHandler.removeCallbacks(transcriptModeRun);
						mHandler.postDelayed(transcriptModeRun, 200L);
					}
				}
			});
		}
		
	}
	
	/**
	 * The visible range, written by onScroll and onCallBack and by the load thread, and read when
	 * names and avatars are filled in.
	 */
	private int startPosition;
	private int endPosition;
	
	/**
	 * Turns always-scroll mode back on so new messages bring the list to its end.
	 */
	Runnable transcriptModeRun=new Runnable() {
		@Override
		public void run() {
			customListView.setTranscriptMode(CustomListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	};


	@Override
	public void onBackPressed() {
		// The fragment closes only when checkMoreMenu returns false.
		if(!chatBottomLayout.checkMoreMenu()){
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == chatBottomLayout.getSendBtn()) {
			
			if(connectManager==null){
				return;
			}
			
			String temp = chatBottomLayout.getMsgEd().getText().toString();
			// Runs of blank characters are merged first, so input made only of blanks is refused
			// with a toast.
			temp = StringUtil.mergeBlank(temp);
			if (StringUtil.isBlank(temp)) {
				Toast.makeText(mActivity, StringPropertiesUtil.getString("edittext"), Toast.LENGTH_SHORT).show();
				// 不再发送空格
				return;
			}
			sendMsg(MessageType.TEXT,temp,null);
		}else if(v==imgRight){
			// The right button opens an invite screen in friend chats and the group details in
			// room and hall chats.
			if(chatType==ChatType.CHAT_USER){
				Bundle bundle=new Bundle();
				bundle.putInt(InviteFragment.FRIEND_ID, friendUserId);
				startBaseFragment(InviteFragment.class, bundle);
			}else{
				Bundle bundle=new Bundle();
				bundle.putLong(KEY_GROUP, groupId);
				startBaseFragment(GroupDetailsFragments.class, bundle);
			}
		}else if (v == txtMsgTip) {
			// Selecting the adapter count moves to the end of the list.
			customListView.setSelection(messageAdapter.getCount());
			txtMsgTip.setVisibility(View.GONE);
		}
		
		// Any clicked view carrying a tag under this key reports a chat statistics event with that
		// tag as its value.
		Object object = v.getTag(R.style.AppBaseTheme);
		if (object != null) {
			StatisticsUtils.onChatEvent(mActivity, StringPropertiesUtil
					.getString("chat_details"), object.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// exitAllSaveActivity is called with this fragment's class before the arguments are read.
		BaseActivity.exitAllSaveActivity(getClass());
		Bundle bundle=getArguments();
		// Arguments are required; without them the fragment throws rather than guess the chat
		// type.
		if(bundle==null){
			throw new IllegalStateException("getArguments() is null!!!");
		}
		
		// A missing chat type is read as 0 and passed to ChatType.createEnum.
		chatType=ChatType.createEnum(bundle.getInt(KEY_TYPE, 0));
		
		switch (chatType) {
		case CHAT_USER:
			showTitile(true);
			friendUserId=bundle.getInt(KEY_USER,0);
			break;
		case CHAT_ROOM:
			showTitile(true);
			groupId=bundle.getLong(KEY_GROUP,0);
			break;
		case CHAT_HOTEL:
			// The hall chat takes its group id from the product id in Global and shows no title.
			groupId=Global.getInstance().getProductPriId();
			showTitile(false);
			break;
		}
		setHasProgress(true);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Callbacks are registered here and removed in onDestroy; messageAdapter is created
		// further down, after these registrations.
		connectManager = ConnectManager.getInstance();
		Global.getInstance().registerOnClearDataListener(this);
		
		switch (chatType) {
		case CHAT_USER:
			// Unread count is cleared for this friend and incoming messages are routed to this
			// fragment.
			connectManager.subtractUserUnReadNum(friendUserId);
			connectManager.registerOnMessageCallBack(friendUserId, this);
			{
				imgRight.setVisibility(View.VISIBLE);
				imgRight.setOnClickListener(this);
				// This tag is what onClick reports to statistics when the invite button is
				// pressed.
				imgRight.setTag(R.style.AppBaseTheme, StringPropertiesUtil.getString("setroom"));
				imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "invte_Image.png"));
				
				//设置标题
				UserInfoUtils.loadUserInfo(mHandler, friendUserId, new UserInfoUtils.UserInfoCallback() {
					
					@Override
					public void onSuccssed(UserInfo userInfo) {
						hideProgress();
						setTitle(String.format(StringPropertiesUtil.getString("chat_with"), userInfo.getNickName()));
					}
					
					@Override
					public void onLoading() {
						showProgress();
					}
					
					@Override
					public void onFailed() {
						hideProgress();
						setTitle(String.format(StringPropertiesUtil.getString("chat_with"), friendUserId));
					}
				});
			}
			break;
		case CHAT_ROOM:
			imgRight.setVisibility(View.VISIBLE);
			imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "room_set_btn_image.png"));
			imgRight.setOnClickListener(this);
			
			{
				GroupInfo groupInfo=connectManager.getGroupInfoMap().get(groupId);
				// With group info cached, the title is set and callbacks registered at once; the
				// break leaves the whole switch.
				if(groupInfo!=null){
					setTitle(groupInfo.grpName);
					connectManager.subtractGroupUnReadNum(groupId);
					connectManager.registerOnGroupMessageCallBack(groupId, this);
					connectManager.registerOnGroupMoveCallBack(groupId, this);
					break;
				}
				showProgress();
				// Without cached info the group is queried, and the title falls back to unknow if
				// it still cannot be found.
				connectManager.selectGroupInfoById(groupId, new com.alnevio.correspondence.interfaces.CallBack() {
					
					@Override
					public void onSuccessed() {
						GroupInfo groupInfo=connectManager.getGroupInfoMap().get(groupId);
						if (groupInfo == null) {
							setTitle("unknow");
						}else{
							setTitle(groupInfo.grpName);
						}
						hideProgress();
					}
					
					@Override
					public void onFailed(String errorMsg) {
						GroupInfo groupInfo=connectManager.getGroupInfoMap().get(groupId);
						if(groupInfo!=null){
							setTitle(groupInfo.grpName);
						}else{
							setTitle("unknow");
						}
						hideProgress();
					}
				});
				// Callbacks are registered right away, without waiting for the group query to
				// finish.
				connectManager.subtractGroupUnReadNum(groupId);
				connectManager.registerOnGroupMessageCallBack(groupId, this);
				connectManager.registerOnGroupMoveCallBack(groupId, this);
			}
			break;
		default:
			connectManager.subtractGroupUnReadNum(groupId);
			connectManager.registerOnGroupMessageCallBack(groupId, this);
			connectManager.registerOnGroupMoveCallBack(groupId, this);
			break;
		}
		if (chatType == ChatType.CHAT_HOTEL) {
			// Joining the hall group is attempted, and any exception from it is ignored.
			try {
				connectManager.getChatManager().joinGroup(groupId, null);
			} catch (Exception e) {

			}
		}
		connectManager.registerMessageStatusInterface(this);
		
		
		// The adapter shares messageList itself, so every change to the list must be followed by
		// notifyDataSetChanged on the UI thread.
		messageAdapter = new ChatItemAdapter(mActivity,customListView,messageList,chatType);
		customListView.setAdapter(messageAdapter);
		customListView.setOnItemClickListener(this);
		customListView.setOnRefreshEventListener(this);
		customListView.setOnScrollListener(this);
		
		chatBottomLayout.setSendBtnOnClickListener(this);
		chatBottomLayout.setSelectPhotoCallBack(this);
		txtMsgTip.setOnClickListener(this);
		
		chatBottomLayout.mediaRecorderUtil.setOnMediaRecorderSuccessListener(this);
		
		//初始化数据
		customListView.startRefresh();
	}
	
	/**加数据
	 * @param index 要更新的位置索引
	 * @param nickName 昵称
	 * @param headUrl 头像url
	 * */
	public void setViewData(final int index, CharSequence nickName, String headUrl) {
		// Rows are found by the tags name left and head left with the index; a row that is not on
		// screen gives null and is left alone.
		TextView txtName = (TextView) customListView
				.findViewWithTag("name left" + index);
		if (txtName != null) {
			txtName.setText(nickName);
		}
		// The avatar is fetched by URL and set only if a bitmap arrives and its row is still
		// present.
		imageCacheUtil.loadBitmapFormUrl(headUrl,
				new ImageCacheUtil.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							ImageView headImg = (ImageView) customListView
									.findViewWithTag("head left" + index);
							if (headImg != null) {
								headImg.setImageBitmap(bitmap);
							}
						}
					}

					@Override
					public void imageLoading() {
					}
				});
	}
	
	@Override
	public void onPause() {
		// Voice playback is stopped when the screen pauses.
		if(AudioPlayUtil.getInstance()!=null){
			AudioPlayUtil.getInstance().stop();
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Global.getInstance().unRegisterOnClearDataListener(this);
		if(connectManager!=null){
			// Unregisters the same callbacks onViewCreated registered for this chat type.
			switch (chatType) {
			case CHAT_USER:
				connectManager.unRegisterOnMessageCallBack(friendUserId, this);
				break;

			default:
				connectManager.unRegisterOnGroupMessageCallBack(groupId, this);
				connectManager.unRegisterOnGroupMoveCallBack(groupId,this);
				break;
			}
			connectManager.unRegisterMessageStatusInterface(this);
		}
	}

	@Override
	public void onRefresh() {
		// Only one load runs at a time: a new thread starts only when there is none or the last
		// one has finished.
		if(getDataThread==null||!getDataThread.isAlive()){
			getDataThread=new GetDataThread();
			getDataThread.start();
		}
	}

	@Override
	public void onLoadMore() {
		
	}

	
	@Override
	public void onCall() {
		// Message status changes only need the rows redrawn.
		messageAdapter.notifyDataSetChanged();
	}

	

	@Override
	public void onCallBack() {
		messageAdapter.notifyDataSetChanged();
		// Room chats also refresh their title, since the group name may have changed.
		if(chatType==ChatType.CHAT_ROOM){
			GroupInfo groupInfo=connectManager.getGroupInfoMap().get(groupId);
			if(groupInfo!=null){
				setTitle(groupInfo.grpName);
			}
		}
	}
	
	@Override
	public void onDelete() {
		
	}

	@Override
	public void onCallBack(Message msg) {
		// The first load may have read this message from the store already.
		if (find(messageList, msg.getMsgId()) == null) {
			messageList.add(msg);
		}
		messageAdapter.notifyDataSetChanged();
		// The visible range is recomputed so the new row's sender gets a name and avatar;
		// loadViewData clamps the end index.
		startPosition = customListView.getFirstVisiblePosition();
		endPosition = startPosition
				+ customListView.getLastVisiblePosition() + 1;
		loadViewData(startPosition, endPosition);
		
		View lastView = customListView.getChildAt(customListView.getChildCount() - 1);
		// The tip is hidden when there are fewer than 10 rows or the last visible row ends at the
		// list's bottom, meaning the user is at the end.
		if(messageAdapter.getCount()<10||customListView.getBottom()==lastView.getBottom()){
			txtMsgTip.setVisibility(View.GONE);
		}
		// A message containing 退出 or 加入 removes the cached group info for groupId, so later
		// lookups no longer find it in the map.
		if(msg.getContent().indexOf("退出")!=-1||msg.getContent().indexOf("加入")!=-1){
			connectManager.getGroupInfoMap().remove(groupId);//清除群详情
		}
	}

	/** The message of the list with that id, or null. */
	private static Message find(List<Message> list, long msgId) {
		// A linear search; it returns the first message whose id matches.
		for (Message message : list) {
			if (message.getMsgId() == msgId) {
				return message;
			}
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Item positions are one ahead of messageList indexes, so the message is read at position
		// minus one.
		final Message message = messageList.get(position - 1);
		if (message == null) {
			return;
		}
		// Only the fragment's own messages with status 2 offer a retry.
		if (message.getStatus() == 2&&message.isOneSelf()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(StringPropertiesUtil.getString("retry_send_message_title"));
			builder.setMessage(StringPropertiesUtil.getString("retry_send_message_content"));
			// The positive button is labeled cancel and does nothing; the negative one is labeled
			// confirm and resends.
			builder.setPositiveButton(StringPropertiesUtil.getString("cancel"), null);
			builder.setNegativeButton(StringPropertiesUtil.getString("confirm"),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							reSendMsg(message);
						}
					});
			builder.create().show();
		}
	}

	@Override
	public void onResult(String path) {
		if(StringUtil.isBlank(path)){
			return;
		}
		Bundle bundle=new Bundle();
		bundle.putString("image_path", path);
		bundle.putBoolean("select", true);
		// Request code 17 brings the chosen picture back through onActivityResult.
		startBaseFragmentForResult(17,PictureFragment.class, bundle);
	}

	@Override
	public void onMediaRecorderSuccess(String path, int second) {
		// The value is read as milliseconds and rounded to whole seconds: 3600 gives 3.6 and the
		// label 4″.
		sendMsg(MessageType.VOICE, path, Math.round(second / 1000f) + "″");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only records the visible range; the user info loads once scrolling stops.
		startPosition = firstVisibleItem;
		endPosition = firstVisibleItem +visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// A touch scroll hides the keyboard and stops new messages from pulling the list down
			// under the user's finger.
			SystemUtil.hideSoftInputMethod(mActivity);
			customListView.setTranscriptMode(CustomListView.TRANSCRIPT_MODE_DISABLED);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			
			// When scrolling stops, the visible rows get names and avatars, the tip hides if the
			// end is in view, and auto-scroll comes back.
			loadViewData(startPosition, endPosition);
			View lastView = customListView.getChildAt(customListView.getChildCount() - 1);
			if(customListView.getBottom()==lastView.getBottom()){
				txtMsgTip.setVisibility(View.GONE);
			}
			customListView.setTranscriptMode(CustomListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}
	

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
	}

	@Override
	public void onClearData() {
		// Data can be cleared before onViewCreated has created the adapter, so nothing is done in
		// that case.
		if(messageList==null||messageAdapter==null){
			return;
		}
		// The list is cleared and the adapter is notified through post so both happen on the UI
		// thread.
		post(new Runnable() {
			@Override
			public void run() {
				messageList.clear();
				messageAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onResume(){
		super.onResume();
		// Rows are redrawn on return, since messages or statuses may have changed while paused.
		if(messageAdapter!=null){
			messageAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onGroupMove() {
		// When the group move callback fires, the whole activity is finished, not just this
		// fragment.
		mActivity.finish();
	}
	
}
