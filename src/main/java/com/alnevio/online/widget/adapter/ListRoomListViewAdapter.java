/*
 * Shows groups as list rows, each with the group's name, its member count against its limit, its
 * unread count and its first head image. Both maps are held by reference, so callers change them
 * and then call notifyDataSetChanged, which rebuilds the row list from the group map's values.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.ChatsItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的群列表适配器：群头像、群名、成员数和未读条数
 */
public class ListRoomListViewAdapter extends BaseAdapter {

	private Context context;
	private ImageCacheUtil imageCacheUtil;

	/** 所有群组信息 **/
	private Map<Long, GroupInfo> groupInfoMap;

	/** 群聊天消息数目记录 **/
	private Map<Long, Integer> chatGroupMsgNumHashMap;

	/** 显示的群，notifyDataSetChanged 时从 groupInfoMap 重建 **/
	private List<GroupInfo> groupList = new ArrayList<GroupInfo>();

	public ListRoomListViewAdapter(Context context, Map<Long, GroupInfo> groupInfoMap,
			Map<Long, Integer> chatGroupMsgNumHashMap) {
		this.context = context;
		this.groupInfoMap = groupInfoMap;
		this.chatGroupMsgNumHashMap = chatGroupMsgNumHashMap;
		imageCacheUtil = ImageCacheUtil.getInstance();
		// Filled once here so getCount is right before the first notifyDataSetChanged.
		groupList.addAll(groupInfoMap.values());
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public GroupInfo getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a group's id shifts whenever the group map changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatsItemView itemView;
		// Only a new row sets the time and icon visibility; a reused row keeps what it was made
		// with.
		if (convertView == null) {
			itemView = new ChatsItemView(context);
			itemView.getTimetext().setVisibility(View.GONE);
			itemView.getGroupImageIcon().setVisibility(View.VISIBLE);
		} else {
			itemView = (ChatsItemView) convertView;
		}
		GroupInfo groupInfo = getItem(position);
		itemView.getNametext().setText(groupInfo.grpName);
		itemView.getChatsdetailtext().setText("成员 " + groupInfo.grpMemCnt + "/" + groupInfo.grpMemsLimit);

		TextView txtUnRead = itemView.getChatsnotext();
		// A group missing from the unread map counts as zero; INVISIBLE keeps the badge's space in
		// the layout.
		Integer unReadNum = chatGroupMsgNumHashMap.get(groupInfo.grpId);
		if (unReadNum == null || unReadNum <= 0) {
			txtUnRead.setVisibility(View.INVISIBLE);
		} else {
			txtUnRead.setVisibility(View.VISIBLE);
			// Above 99 the badge shrinks to 7 sp and reads "99+": 150 shows "99+", 42 shows "42"
			// at 9 sp.
			txtUnRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, unReadNum > 99 ? 7 : 9);
			txtUnRead.setText(unReadNum > 99 ? "99+" : "" + unReadNum);
		}

		final ImageView imgHead = itemView.getHeadimage();
		// Only the first URL is used; a null or empty array shows the loading picture instead.
		final String url = groupInfo.grpHeadImageUrls != null && groupInfo.grpHeadImageUrls.length != 0
				? groupInfo.grpHeadImageUrls[0] : null;
		// The tag records the URL this row now wants, so the callback can tell whether the row was
		// reused for another group.
		imgHead.setTag(url);
		if (url == null) {
			imgHead.setImageBitmap(imageCacheUtil.loadResBitmap(context, "group_head_loading.png"));
		} else {
			Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {
				@Override
				public void imageLoading() {
					imgHead.setImageBitmap(imageCacheUtil.loadResBitmap(context, "group_head_loading.png"));
				}

				@Override
				public void imageLoaded(Bitmap bitmap) {
					// 行被复用给别的群后不再设置
					if (bitmap != null && url.equals(imgHead.getTag())) {
						imgHead.setImageBitmap(bitmap);
					}
				}
			});
			// A bitmap returned at once is set here; otherwise only the callback sets the image.
			if (bitmap != null) {
				imgHead.setImageBitmap(bitmap);
			}
		}
		return itemView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Refilled before super so the list sees the new count when it redraws.
		groupList.clear();
		groupList.addAll(groupInfoMap.values());
		super.notifyDataSetChanged();
	}
}
