/*
 * Shows the chat list: one row per private or group conversation, plus the new-state and
 * system-message rows, backed by message and unread-count maps taken from ConnectManager.
 * ChatsListViewAdapter renders the rows, and loadViewData fills in titles and icons for the rows
 * in view, either from groupInfoMap or from asynchronous lookups whose results setViewData writes
 * into the row views found by tag. The visible window is tracked by onScroll and reloaded when
 * scrolling stops or when ConnectManager calls onChage. Deleting a conversation clears its
 * database rows, its map entry and its unread count, then refreshes through onChage.
 */
package com.alnevio.online.fragment;

import ZXIN.GroupInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.database.MessageSqLiteHelper;
import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnGroupKickUserCallBack;
import com.alnevio.online.interfaces.OnMessageListChangeListener;
import com.alnevio.online.type.ChatType;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageCacheUtil.ImageCallback;
import com.alnevio.online.utils.StatisticsUtils;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.utils.UserInfoUtils.UserInfoCallback;
import com.alnevio.online.widget.ChatsItemView;
import com.alnevio.online.widget.adapter.ChatsListViewAdapter;

import java.util.List;
import java.util.Map;

public class ChatListFragment extends BaseViewFragment implements OnMessageListChangeListener, OnItemClickListener,
		OnItemLongClickListener, OnScrollListener, OnGroupKickUserCallBack {

	private ListView mCustomListView;

	private TextView txtTip;

	private ChatsListViewAdapter chatsListViewAdapter;

	private ConnectManager connectManager;

	/**
	 * Latest message per private conversation, keyed by the sender's user id; chatMsgNumHashMap
	 * holds that conversation's unread count.
	 */
	private Map<Integer, Message> chatMsgHashMap;
	private Map<Integer, Integer> chatMsgNumHashMap;

	/**
	 * Same pair for group conversations, keyed by group id.
	 */
	private Map<Long, Message> chatGroupMsgHashMap;
	private Map<Long, Integer> chatGroupMsgNumHashMap;

	/**
	 * Cached group details, read before any network lookup in loadViewData.
	 */
	private Map<Long, GroupInfo> groupInfoMap;

	/**
	 * Window of adapter positions to fill in: start inclusive, end exclusive.
	 */
	private int startPosition, endPosition;

	private MessageSqLiteHelper messageSqLiteHelper;

	@Override
	protected View createContentView() {
		LinearLayout linearLayout = new LinearLayout(mActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		imageCacheUtil = ImageCacheUtil.getInstance();

		mCustomListView = new ListView(mActivity);
		mCustomListView.setDivider(ImageCacheUtil.getInstance().loadResDrawable(mActivity, "list_divider.9.png"));
		mCustomListView.setSelector(imageCacheUtil.getStateListDrawable(mActivity, "", "list_selector_pressed.png"));
		mCustomListView.setOnItemClickListener(this);

		LinearLayout linearLayoutBottom = new LinearLayout(mActivity);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayoutBottom.setLayoutParams(layoutParams);
		linearLayoutBottom.setGravity(Gravity.BOTTOM);
		mCustomListView.setOnItemClickListener(this);
		mCustomListView.setOnItemLongClickListener(this);
		linearLayout.addView(mCustomListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		txtTip = new TextView(mActivity);
		txtTip.setTextColor(Color.GRAY);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// The tip text starts hidden.
		txtTip.setVisibility(View.GONE);
		txtTip.setText(StringPropertiesUtil.getString("chats_tip"));
		linearLayout.addView(txtTip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return linearLayout;
	}

	/**
	 * Loads the first PublicConstant.INIT_END_INDEX rows, or every row when the adapter has fewer;
	 * for example, 3 rows and a larger constant load positions 0 to 2.
	 */
	private void initData() {
		if (chatsListViewAdapter.getCount() >= PublicConstant.INIT_END_INDEX) {
			loadViewData(0, PublicConstant.INIT_END_INDEX);
		} else {
			loadViewData(0, chatsListViewAdapter.getCount());
		}
	}

	/**
	 * Fills title and icon for positions start up to end, exclusive. end is clamped to the list
	 * size, so an end past the list is harmless, and the new-state and system rows are skipped.
	 * Each lookup may finish later on a callback, so the position and message are captured as
	 * finals for it.
	 */
	public void loadViewData(final int start, int end) {
		List<Message> list = chatsListViewAdapter.getMessageArrays();
		int listSize = list.size();
		int since = end > listSize ? listSize : end;
		for (int i = start; i < since; ++i) {
			final int index = i;
			final Message message = list.get(i);
			MessageType messageType = message.getMessageType();
			// These two row types carry no sender to look up.
			if (messageType == MessageType.NEWF || messageType == MessageType.SYS) {
				continue;
			}
			final long grpId = message.getFromGroupId();
			// A group id of zero or less marks a private chat.
			if (grpId <= 0) {
				int toUserId = message.getFromUserId();
				// The nickname and head URL are fetched asynchronously and the title is stored on
				// the message before the row is updated; loading and failure leave the row as it
				// is.
				UserInfoUtils.loadUserInfo(mHandler, toUserId, new UserInfoCallback() {

					@Override
					public void onSuccssed(UserInfo userInfo) {
						CharSequence nickName = userInfo.getNickName();
						// Concatenating with an empty string turns the CharSequence into the
						// String that setTitle takes.
						message.setTitle(nickName + "");
						setViewData(index, nickName, userInfo.getHeadUrl(), message);
					}

					@Override
					public void onLoading() {

					}

					@Override
					public void onFailed() {

					}
				});
			} else {
				GroupInfo groupInfo = groupInfoMap.get(grpId);
				if (groupInfo == null) {
					// The success callback carries no data, so it re-reads groupInfoMap and fills
					// the row only if the entry has arrived by then.
					connectManager.selectGroupInfoById(grpId, new CallBack() {

						@Override
						public void onSuccessed() {
							GroupInfo groupInfo = groupInfoMap.get(grpId);
							if (groupInfo != null) {
								String headerUrl = null;
								// Only the first head image URL is used; with none, a null URL
								// goes to setViewData.
								if (groupInfo.grpHeadImageUrls != null && groupInfo.grpHeadImageUrls.length != 0) {
									headerUrl = groupInfo.grpHeadImageUrls[0];
								}
								message.setTitle(groupInfo.grpName);
								setViewData(index, groupInfo.grpName, headerUrl, message);
							}
						}

						@Override
						public void onFailed(String arg0) {

						}
					});
				} else {
					String headerUrl = null;
					if (groupInfo.grpHeadImageUrls != null && groupInfo.grpHeadImageUrls.length != 0) {
						headerUrl = groupInfo.grpHeadImageUrls[0];
					}
					message.setTitle(groupInfo.grpName);
					setViewData(i, groupInfo.grpName, headerUrl, message);
				}
			}
		}
	}

	/**
	 * Called by ConnectManager when the message lists change, and after local deletions, to redraw
	 * and reload the rows in view.
	 */
	@Override
	public void onChage() {
		chatsListViewAdapter.notifyDataSetChanged();
		startPosition = mCustomListView.getFirstVisiblePosition();
		// The rows are laid out only later: with none laid out yet (an empty list) the last
		// visible position is -1, which makes this 0, and with one it makes this 1. Then the
		// fallback goes to initData so the new rows get loaded too.
		endPosition = startPosition + mCustomListView.getLastVisiblePosition() + 1;
		if (endPosition <= 1 && chatsListViewAdapter.getCount() > endPosition) {
			initData();
		} else {
			loadViewData(startPosition, endPosition);
		}

	}

	/**
	 * The new-state and system rows open their own screens, clear their count, and hide the row's
	 * badge at once. Other rows open ChatFragment as a user chat or a group chat.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Message message = chatsListViewAdapter.getItem(position);
		if (message != null) {
			if (message.getMessageType() == MessageType.NEWF) {
				startBaseFragment(LatestNewsFragment.class);

				// Resets the new-state count to 0 and passes the current push time back unchanged.
				connectManager.setNewStateMsgCount(0, connectManager.getNewStatePushTime());
				// The row view is cast to ChatsItemView to reach its count badge.
				ChatsItemView chatsItemView = (ChatsItemView) view;
				chatsItemView.getChatsnotext().setVisibility(View.GONE);
				StatisticsUtils.onChatEvent(mActivity, getTitle(), StringPropertiesUtil.getString("latestnews"));
			} else if (message.getMessageType() == MessageType.SYS) {
				startBaseFragment(SystemMessageFragment.class);

				connectManager.setSystemMsgCount(0, connectManager.getSystemPushTime());
				ChatsItemView chatsItemView = (ChatsItemView) view;
				chatsItemView.getChatsnotext().setVisibility(View.GONE);
				StatisticsUtils.onChatEvent(mActivity, getTitle(), StringPropertiesUtil.getString("system_message"));
			} else {
				Bundle bundle = new Bundle();
				if (message.getFromGroupId() <= 0) {
					int id1 = message.getFromUserId();
					bundle.putInt("key_chat_type", ChatType.CHAT_USER.value());
					// The id passed on comes from the chatMsgHashMap entry for the row's sender,
					// so the sender must be present in that map.
					int fromUserId = chatMsgHashMap.get(id1).getFromUserId();
					bundle.putInt("key_user", fromUserId); // 获取指定Position的用户ID
					startBaseFragment(ChatFragment.class, bundle);
					StatisticsUtils.onChatEvent(mActivity, getTitle(), StringPropertiesUtil.getString("Room chat"));
				} else {
					bundle.putInt("key_chat_type", ChatType.CHAT_ROOM.value());
					bundle.putLong("key_group", message.getFromGroupId());
					startBaseFragment(ChatFragment.class, bundle);
					StatisticsUtils.onChatEvent(mActivity, getTitle(), StringPropertiesUtil.getString("Chat"));
				}
			}
		}

	}

	/**
	 * Returning true consumes the long press, so no item click follows it.
	 */
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long id) {
		Message message = chatsListViewAdapter.getItem(position);
		showRequestDialog(message);
		return true;
	}

	/**
	 * Asks before clearing a conversation. The positive button, labelled with the "cancel" string,
	 * does nothing. The negative button, labelled "confirm", performs the clear.
	 */
	private void showRequestDialog(final Message message) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(StringPropertiesUtil.getString("clearmessage_tip"));
		builder.setPositiveButton(StringPropertiesUtil.getString("cancel"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton(StringPropertiesUtil.getString("confirm"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (message.getMessageType() == MessageType.NEWF) {
					// For the two fixed rows, clearing sets their count to -1 and redraws; no
					// database rows are deleted.
					connectManager.setNewStateMsgCount(-1, connectManager.getNewStatePushTime());
					onChage();
				} else if (message.getMessageType() == MessageType.SYS) {
					connectManager.setSystemMsgCount(-1, connectManager.getSystemPushTime());
					onChage();
				} else {
					boolean isGroup = (message.getFromGroupId() > 0);
					deleteChatMessageByFromUserId(isGroup, message);
				}
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The group path delegates to deleteGroupMessage. The user path deletes the database rows,
	 * subtracts the unread count and drops the map entry, and calls subtractUnReadMessageNum again
	 * when a count is still recorded. Both paths end in onChage to redraw.
	 */
	private void deleteChatMessageByFromUserId(boolean isGroup, Message message) {
		if (isGroup) {
			deleteGroupMessage(message.getFromGroupId());
		} else {
			int fromUserId = message.getFromUserId();
			messageSqLiteHelper.deleteUserIdMessage(fromUserId);
			connectManager.subtractUserUnReadNum(fromUserId);
			chatMsgHashMap.remove(fromUserId);
			if (chatMsgNumHashMap.containsKey(fromUserId)) {
				subtractUnReadMessageNum(false, fromUserId + "");
			}
		}
		onChage();
	}

	/**
	 * Does not redraw by itself; both callers follow it with onChage.
	 */
	private void deleteGroupMessage(long groupId) {
		messageSqLiteHelper.deleteGroupMessage(groupId);
		chatGroupMsgHashMap.remove(groupId);
		if (chatGroupMsgNumHashMap.containsKey(groupId)) {
			subtractUnReadMessageNum(true, groupId + "");
		}
	}

	/**
	 * The id arrives as a string and is parsed back by kind, long for groups and int for users;
	 * for example, user 42 travels as "42".
	 */
	private void subtractUnReadMessageNum(boolean isGroup, String id) {
		if (isGroup) {
			connectManager.subtractGroupUnReadNum(Long.parseLong(id));
		} else {
			connectManager.subtractUserUnReadNum(Integer.parseInt(id));
		}
	}

	/**
	 * Unregistering stops ConnectManager from calling a destroyed fragment, and the database
	 * helper is closed. The null checks cover an onCreate that returned early.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connectManager != null) {
			connectManager.unRegisterOnChatListChangeListener(this);
			connectManager.unRegisterOnGroupKickUserCallBack(this);
		}
		if (messageSqLiteHelper != null) {
			messageSqLiteHelper.close();
		}
	}

	/**
	 * Records the window only; the loading waits for the scroll to stop. For example, first 5 with
	 * 8 visible gives the window 5 to 13.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		startPosition = firstVisibleItem;
		endPosition = firstVisibleItem + visibleItemCount;
	}

	/**
	 * Loading only when idle keeps lookups from being started for rows that fly past during a
	 * fling.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			loadViewData(startPosition, endPosition);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageSqLiteHelper = new MessageSqLiteHelper(mActivity);
		connectManager = ConnectManager.getInstance();
		// Without a ConnectManager instance the host activity is closed, and no listener or map is
		// set up.
		if (connectManager == null) {
			mActivity.finish();
			return;
		}
		if (connectManager != null) {
			connectManager.registerOnChatListChangeListener(this);
			connectManager.registerOnGroupKickUserCallBack(this);
		}
		chatMsgHashMap = connectManager.getChatMsgHashMap();
		chatMsgNumHashMap = connectManager.getChatMsgNumHashMap();
		chatGroupMsgHashMap = connectManager.getChatGroupMsgHashMap();
		chatGroupMsgNumHashMap = connectManager.getChatGroupMsgNumHashMap();
		groupInfoMap = connectManager.getGroupInfoMap();

	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The adapter must exist before initData, which reads its count.
		chatsListViewAdapter = new ChatsListViewAdapter(mActivity, chatMsgHashMap, chatMsgNumHashMap,
				chatGroupMsgHashMap, chatGroupMsgNumHashMap, groupInfoMap, mCustomListView, this);
		mCustomListView.setAdapter(chatsListViewAdapter);
		mCustomListView.setOnScrollListener(this);
		chatsListViewAdapter.notifyDataSetChanged();
		initData();
	}

	/**
	 * The group's messages are dropped only when the kicked user is the signed-in SDK user. The
	 * list is redrawn whenever someone is signed in.
	 */
	@Override
	public void onKickUserCallBack(long groupId, long sdkUserId) {
		if (Global.getInstance().getSdkUser() != null) {
			final long id = Global.getInstance().getSdkUser().getSdkUserId();
			if (id == sdkUserId) {
				deleteGroupMessage(groupId);
			}
			onChage();
		}
	}

	/**
	 * Saves the message's title to the database, then updates the row's views looked up by tag,
	 * for example "name3" and "icon3" for position 3. A row not currently in the ListView gives
	 * null, so only the database is updated. The icon loads asynchronously, and a null bitmap
	 * leaves the icon as it was.
	 */
	public void setViewData(int position, CharSequence nickName, String chatIcon, final Message message) {
		messageSqLiteHelper.updataMessageTitle(message);
		final int index = position;

		TextView nameTextView = (TextView) mCustomListView.findViewWithTag("name" + position);
		if (nameTextView != null) {
			nameTextView.setText(nickName);
		}

		imageCacheUtil.loadBitmapFormUrl(chatIcon, new ImageCallback() {

			public void imageLoaded(Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				ImageView chatIconView = (ImageView) mCustomListView.findViewWithTag("icon" + index);
				if (chatIconView != null) {
					chatIconView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void imageLoading() {
			}
		});
	}
}
