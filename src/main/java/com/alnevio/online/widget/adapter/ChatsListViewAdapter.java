package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.utils.ExpressionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.utils.UserInfoUtils;
import com.alnevio.online.widget.ChatsItemView;
import com.alnevio.online.widget.SlideImageView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 用户聊天信息列表适配器
 * 
 */
public class ChatsListViewAdapter extends BaseAdapter {

	private Context context;

	/** 聊天稿件 **/
	private List<Message> messageArrays = new ArrayList<Message>();

	/** 图片缓存类 **/
	private ImageCacheUtil imageCacheUtil;

	/** 所有用户信息 **/
	private Map<Integer, UserInfo> userInfoHashMap;

	/** 用户聊天记录 **/
	private Map<Integer, Message> chatMsgHashMap;

	/** 用户聊天消息数目记录 **/
	private Map<Integer, Integer> chatMsgNumHashMap;

	/** 群聊天记录 **/
	private Map<Long, Message> chatGroupMsgHashMap;

	/** 群聊天消息数目记录 **/
	private Map<Long, Integer> chatGroupMsgNumHashMap;

	/** 所有群组信息 **/
	private Map<Long, GroupInfo> groupInfoMap;

	private ListView listView;
	private ConnectManager connectManager = ConnectManager.getInstance();

	/**
	 * The listener argument is not stored or used; item clicks must be wired by the caller. The
	 * message maps are held by reference, so they are only read when notifyDataSetChanged rebuilds
	 * the list.
	 */
	public ChatsListViewAdapter(Context context,
			Map<Integer, Message> chatMsgHashMap,
			Map<Integer, Integer> chatMsgNumHashMap,
			Map<Long, Message> chatGroupMsgHashMap,
			Map<Long, Integer> chatGroupMsgNumHashMap,
			Map<Long, GroupInfo> groupInfoMap, ListView cListView,
			AdapterView.OnItemClickListener lisenter) {
		this.context = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		this.chatMsgHashMap = chatMsgHashMap;
		this.chatMsgNumHashMap = chatMsgNumHashMap;
		this.chatGroupMsgHashMap = chatGroupMsgHashMap;
		this.chatGroupMsgNumHashMap = chatGroupMsgNumHashMap;
		this.groupInfoMap = groupInfoMap;
		this.listView = cListView;
		userInfoHashMap = UserInfoUtils.getUserInfoHashMap();
	}

	/**
	 * 新的动态状态进入界面的条目
	 */
	private Message createNewDynamicStateMessage(long time) {
		Message message = new Message();
		message.setTime(time);
		message.setShowTime(TimeUtil.convertMsgTime(
				System.currentTimeMillis(), time));
		message.setMessageType(MessageType.NEWF);
		message.setContent(StringPropertiesUtil.getString("latestnews"));
		// A fixed sender id of 1 tags the synthetic news row; the system row uses 2, so the two
		// never share an id.
		message.setFromUserId(1);
		return message;
	}

	/**
	 * 系统消息进入界面的条目
	 */
	private Message createSystemMessage(long time) {
		Message message = new Message();
		message.setTime(time);
		message.setShowTime(TimeUtil.convertMsgTime(
				System.currentTimeMillis(), time));
		message.setMessageType(MessageType.SYS);
		message.setContent(StringPropertiesUtil.getString("system_message"));
		message.setFromUserId(2);
		return message;
	}

	/**
	 * 设置左下角红色未读数目
	 * 
	 * @param chatNo
	 * @param txtUnRead
	 */
	private void setChatUnReadNum(Integer chatNo, TextView txtUnRead) {
		// A missing count and a count of zero or less both hide the badge, so callers may pass a
		// raw map lookup.
		if (chatNo == null) {
			txtUnRead.setVisibility(View.INVISIBLE);
			return;
		}
		if (chatNo <= 0) {
			txtUnRead.setVisibility(View.INVISIBLE);
			return;
		} else {
			txtUnRead.setVisibility(View.VISIBLE);
			// Counts above 99 show "99+" in a smaller 7sp font so the badge fits; 100 shows "99+"
			// and 99 shows "99".
			if (chatNo > 99) {
				txtUnRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				txtUnRead.setText("99+");
			} else {
				txtUnRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				txtUnRead.setText("" + chatNo);
			}
		}
	}

	/**
	 * 设置显示时间
	 * 
	 * @param msg
	 * @param txtTime
	 */
	private void setShowTime(Message msg, TextView txtTime) {
		// Only the last five characters are shown, e.g. a show time ending "...12 23:00" displays
		// "23:00".
		if (msg.getShowTime().length() > 5) {
			txtTime.setText(msg.getShowTime().substring(
					msg.getShowTime().length() - 5));
		} else {
			txtTime.setText(msg.getShowTime());
		}
	}

	@Override
	public int getCount() {
		return messageArrays.size();
	}

	@Override
	public Message getItem(int position) {
		return messageArrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Message> getMessageArrays() {
		return messageArrays;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are reused, so every branch below must reset each view it touches, or a recycled
		// row keeps the previous row's name, icon or badge.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			ChatsItemView chat_array = new ChatsItemView(context);
			convertView = (View) chat_array;
			convertView.setTag(viewHolder);
			// 头像
			viewHolder.imgHead = chat_array.getHeadimage();
			// 内容
			viewHolder.txtContent = chat_array.getChatsdetailtext();
			// 时间
			viewHolder.txtTime = chat_array.getTimetext();
			// 未读条数
			viewHolder.txtUnRead = chat_array.getChatsnotext();

			viewHolder.txtName = chat_array.getNametext();
			// 群头像标记
			viewHolder.imgGroupIcon = chat_array.getGroupImageIcon();

			viewHolder.coverImage = chat_array.getCoverImage();
			viewHolder.headLayout = chat_array.getHeadLayout();

			viewHolder.replacebtn = chat_array.getreplacebtn();
			// The slide button is wired once per new row; recycled rows keep this wiring and its
			// hidden state.
			viewHolder.replacebtn.setDisappearWithView(viewHolder.txtTime);
			viewHolder.replacebtn.setBeCompressedView(viewHolder.txtContent,
					viewHolder.txtName);
			viewHolder.replacebtn.setListView(listView);
			viewHolder.replacebtn.setVisibility(View.INVISIBLE);
			viewHolder.txtTime.setVisibility(View.VISIBLE);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Position-based tags let the async image callback tell whether this row has been recycled
		// for another item.
		viewHolder.txtName.setTag("name" + position);
		final String headTag = "icon" + position;
		viewHolder.imgHead.setTag(headTag);
		final Message msg = getItem(position);
		setShowTime(msg, viewHolder.txtTime);
		// The news and system rows show only a dot badge with empty text, driven by counts from
		// ConnectManager, not by the per-chat count maps.
		if (msg.getMessageType() == MessageType.NEWF) {
			viewHolder.headLayout.setBackgroundDrawable(null);
			viewHolder.coverImage.setBackgroundDrawable(null);
			viewHolder.imgGroupIcon.setVisibility(View.GONE);
			viewHolder.txtContent.setText("");
			viewHolder.txtName.setText(msg.getContent());
			viewHolder.imgHead.setImageDrawable(imageCacheUtil
					.loadResDrawable(context, "newlastes.png"));
			if (ConnectManager.getInstance().getNewStateMsgCount() > 0) {
				viewHolder.txtUnRead.setVisibility(View.VISIBLE);
				viewHolder.txtUnRead.setText("");
			} else {
				viewHolder.txtUnRead.setVisibility(View.GONE);
			}
		} else if (msg.getMessageType() == MessageType.SYS) {
			viewHolder.headLayout.setBackgroundDrawable(null);
			viewHolder.coverImage.setBackgroundDrawable(null);
			viewHolder.imgGroupIcon.setVisibility(View.GONE);
			viewHolder.txtContent.setText("");
			viewHolder.txtName.setText(msg.getContent());
			viewHolder.imgHead.setImageDrawable(imageCacheUtil
					.loadResDrawable(context, "sysmessage.png"));
			if (ConnectManager.getInstance().getSystemMsgCount() > 0) {
				viewHolder.txtUnRead.setVisibility(View.VISIBLE);
				viewHolder.txtUnRead.setText("");
			} else {
				viewHolder.txtUnRead.setVisibility(View.GONE);
			}
		} else {
			viewHolder.headLayout.setBackgroundDrawable(ImageCacheUtil
					.getInstance().loadResDrawable(context, "head_cover.9.png"));
			viewHolder.txtName.setText("");
			Integer unReadNum = 0;
			boolean isGroup = false;
			long chatId = 0;
			if (msg != null) {
				// A group id of zero or less marks a one-to-one chat, keyed by sender id in the
				// Integer-keyed maps; otherwise the group id keys the Long-keyed maps.
				if (msg.getFromGroupId() <= 0) {
					chatId = msg.getFromUserId();
					unReadNum = chatMsgNumHashMap.get((int) chatId);
				} else {
					isGroup = true;
					chatId = msg.getFromGroupId();
					unReadNum = chatGroupMsgNumHashMap.get(chatId);
				}
			}
			// Chats with no entry in the count map show no badge.
			if (unReadNum == null) {
				unReadNum = 0;
			}
			setChatUnReadNum(unReadNum, viewHolder.txtUnRead);
			if (msg != null) {
				MessageType tempMt = msg.getMessageType();
				switch (tempMt) {
				case TEXT:
					viewHolder.txtContent.setText(ExpressionUtil
							.getExpressionString(context, msg.getContent()));
					break;
				case PIC:
					viewHolder.txtContent.setText("[图片]");
					break;
				case VOICE:
					viewHolder.txtContent.setText("[语音]");
					break;
				default:
					viewHolder.txtContent.setText("");
					break;
				}
			}
			// url stays null when the group or user is unknown or the group has no head image;
			// that null is still passed to the loader below.
			String url = null;
			if (isGroup) {
				GroupInfo groupInfo = groupInfoMap.get(chatId);
				viewHolder.imgGroupIcon.setVisibility(View.VISIBLE);
				if (groupInfo != null) {
					viewHolder.txtName.setText(groupInfo.grpName);
					if (groupInfo.grpHeadImageUrls != null
							&& groupInfo.grpHeadImageUrls.length != 0) {
						url = groupInfo.grpHeadImageUrls[0];
					} else {
						viewHolder.imgHead.setImageBitmap(imageCacheUtil
								.loadResBitmap(context,
										"group_head_loading.png"));
					}
				} else {
					viewHolder.imgHead.setImageBitmap(imageCacheUtil
							.loadResBitmap(context, "group_head_loading.png"));
				}
			} else {
				viewHolder.imgGroupIcon.setVisibility(View.GONE);
				UserInfo userInfo = userInfoHashMap.get((int) chatId);
				if (userInfo != null) {
					viewHolder.txtName.setText(userInfo.getNickName());
					url = userInfo.getHeadUrl();
				}
			}

			// Final copies are needed for capture by the anonymous callback.
			final boolean isGroupCopy = isGroup;
			final ImageView imgHead = viewHolder.imgHead;
			final String tagName = "" + headTag;
			Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(url,
					new ImageCacheUtil.ImageCallback() {
						@Override
						public void imageLoading() {
							if (isGroupCopy) {
								imgHead.setImageBitmap(imageCacheUtil
										.loadResBitmap(context,
												"group_head_loading.png"));
							} else {
								imgHead.setImageBitmap(imageCacheUtil
										.loadResBitmap(context,
												"head_loading.png"));
							}
						}

						@Override
						public void imageLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								Object tag = imgHead.getTag();
								// Drops a late image if the row was rebound to another position
								// while loading; the tag is compared as a string.
								if (tagName.equals("" + tag)) {
									imgHead.setImageBitmap(bitmap);
								}
							}
						}
					});
			// A non-null return is an immediate hit, applied directly without the tag check.
			if (bitmap != null) {
				imgHead.setImageBitmap(bitmap);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// The display list is rebuilt from the maps on every refresh, so edits made through
		// getMessageArrays are lost on the next call.
		messageArrays.clear();
		if (chatGroupMsgHashMap != null) {
			if (Global.getInstance().getProductId() != null
					&& Global.getInstance().equals("null"))
				chatGroupMsgHashMap.remove(Long.parseLong(Global.getInstance()
						.getProductId()));
			messageArrays.addAll(chatGroupMsgHashMap.values());
		}
		if (chatMsgHashMap != null) {
			messageArrays.addAll(chatMsgHashMap.values());
		}
		if (connectManager != null) {
			long systemPushTime = connectManager.getSystemPushTime();
			// The synthetic system and news rows appear only once a push time has been recorded; a
			// count of zero still adds the row.
			if (systemPushTime > 0 && connectManager.getSystemMsgCount() >= 0) {
				messageArrays.add(createSystemMessage(systemPushTime));
			}
			long newStatePushTime = connectManager.getNewStatePushTime();
			if (newStatePushTime > 0
					&& connectManager.getNewStateMsgCount() >= 0) {
				messageArrays.add(createNewDynamicStateMessage(newStatePushTime));
			}
		}
		// Times are compared as decimal strings with a collator, arguments swapped for
		// newest-first order. This matches numeric order only while all times have the same digit
		// count.
		final Collator collator = Collator.getInstance(Locale.CHINESE);
		Collections.sort(messageArrays, new Comparator<Message>() {
			@Override
			public int compare(Message msg1, Message msg2) {
				CharSequence s1 = "" + msg2.getTime();
				CharSequence s2 = "" + msg1.getTime();
				int flag = collator.compare(s1, s2);
				return flag;
			}
		});
		// Calling super notifies observers only after the list is fully rebuilt and sorted.
		super.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView txtTime;
		FrameLayout headLayout;
		ImageView imgHead;
		ImageView coverImage;
		TextView txtContent;
		TextView txtName;
		TextView txtUnRead;
		ImageView imgGroupIcon;
		SlideImageView replacebtn;
	}
}
