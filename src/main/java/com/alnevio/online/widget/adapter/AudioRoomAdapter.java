/*
 * Shows the members of an audio room as square cells in a GridView, plus locally made placeholder
 * entries that draw as an add button and a move button, told apart from real members only by their
 * sentinel age. setInList rebuilds the backing list from the member list and the group's host and
 * member limit, but it does not notify. A later notifyDataSetChanged call both redraws the cells
 * and resizes the grid to fit its rows. getView loads head images asynchronously and opens an
 * invite, request or profile fragment when a head is clicked, depending on the entry's kind.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.InviteAgainFragment;
import com.alnevio.online.fragment.RequestMoreFriendFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.FriendSource;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.LogUtil;
import com.alnevio.online.utils.TimeUtil;
import com.alnevio.online.widget.GridFriendItemView;

import java.util.ArrayList;

public class AudioRoomAdapter extends BaseAdapter {
	/**
	 * Bundle key under which the clicked member's sdk user id is handed to UserInfoFragment.
	 */
	public static String USERID = "frienduserId";
	private Activity context;
	private StateListDrawable drawable;
	private ImageCacheUtil imageCacheUtil;
	private ArrayList<UserInfo> dataList = new ArrayList<UserInfo>();
	private GridView gridView;
	public long groupId;
	/**
	 * Both placeholders are single instances reused by every setInList call; getView recognises
	 * them only by comparing ages with ageForAdd and ageForMove.
	 */
	private UserInfo addUserInfo;
	private UserInfo moveUserInfo;
	private StateListDrawable movedrawable;
	private int ageForAdd = -100; // "加人按钮"特殊对待，加age本地加的，区分下
	private int ageForMove = -110;

	public AudioRoomAdapter(Activity context, GridView gridView, long groupId) {
		this.gridView = gridView;
		this.groupId = groupId;
		addUserInfo = new UserInfo();
		addUserInfo.setAge(ageForAdd);
		moveUserInfo = new UserInfo();
		moveUserInfo.setAge(ageForMove);
		this.context = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		drawable = imageCacheUtil.getStateListDrawable(context, "audio_addbtn_normal.png", "audio_addbtn_press.png");
		movedrawable = imageCacheUtil.getStateListDrawable(context, "move_default.png", "move_pressed.png");
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			GridFriendItemView gridItemView = new GridFriendItemView(context);
			convertView = gridItemView;

			holder = new ViewHolder();
			holder.layout = gridItemView.getSexnameLayout();
			holder.headImage = gridItemView.getHeadImage();
			holder.nameText = gridItemView.getNameText();
			holder.gameinfo = gridItemView.getGameImage();
			holder.sexImage = gridItemView.getSexImage();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserInfo userInfo = getItem(position);
		final int sdkUserId = userInfo.getSdkUserId();
		final int age = userInfo.getAge();
		final ImageView head;
		head = holder.headImage;
		// The tag marks which entry the ImageView currently shows; both image callbacks compare it
		// by identity before drawing.
		head.setTag(userInfo);
		if (age == ageForAdd) {
			head.setImageDrawable(drawable);
			holder.layout.setVisibility(View.GONE);
		} else if (age == ageForMove) {
			head.setImageDrawable(movedrawable);
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.VISIBLE);

			imageCacheUtil.loadBitmapFormUrl(userInfo.getHeadUrl(), new ImageCacheUtil.ImageCallback() {

				@Override
				public void imageLoading() {
					// The loading placeholder is drawn only while this view is still bound to the
					// same entry.
					if (head.getTag() == userInfo)
						head.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));

				}

				@Override
				public void imageLoaded(Bitmap bitmap) {
					// Skips the loaded bitmap when this ImageView has since been bound to another
					// entry, so a late head image does not overwrite a recycled view.
					if (head.getTag() == userInfo && bitmap != null) {
						head.setImageBitmap(bitmap);
					}
				}
			});
		}
		// Sex value 1 shows the woman icon, and any other value, placeholders included, shows the
		// man icon.
		if (userInfo.getSex() == 1)
			holder.sexImage.setImageDrawable(imageCacheUtil.loadResDrawable(context, "woman.png"));
		else
			holder.sexImage.setImageDrawable(imageCacheUtil.loadResDrawable(context, "man.png"));
		CharSequence name = userInfo.getNickName();
		holder.nameText.setText(name);
		final View itemView = convertView;
		// Make each cell square once its width is known
		convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				int height = itemView.getWidth();
				itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				AbsListView.LayoutParams cellParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height);
				itemView.setLayoutParams(cellParams);
			}
		});
		holder.headImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click that TimeUtil reports as a fast double click does nothing.
				if (TimeUtil.isFastDoubleClick()) {
				} else {
					if (age == ageForAdd) {
						Bundle bundle = new Bundle();
						bundle.putLong(InviteAgainFragment.ROOM_ID, groupId);
						// The add button passes the live dataList, while the move button passes a
						// copy; both lists contain the placeholder entries as well as real
						// members.
						bundle.putSerializable(InviteAgainFragment.ISIN, dataList);
						LogUtil.d("已经在该房间的用户----->" + dataList);
						BaseFragment.startBaseFragment(context, InviteAgainFragment.class, bundle);
					} else if (age == ageForMove) {
						Bundle bundle = new Bundle();
						bundle.putLong("key_group", groupId);
						bundle.putSerializable(InviteAgainFragment.ISIN, new ArrayList<UserInfo>(dataList));
						LogUtil.d("已经在该房间的用户----->" + dataList);
						BaseFragment.startBaseFragment(context, RequestMoreFriendFragment.class, bundle);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("source", FriendSource.WORLDCHAT.getValue());
						bundle.putInt(USERID, sdkUserId);
						BaseFragment.startBaseFragment(context, UserInfoFragment.class, bundle);
					}
				}
			}
		});
		return convertView;
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every data change also recomputes the grid height from the list size, placeholders
		// included.
		setGridViewHeight(dataList.size());
	}

	class ViewHolder {
		RelativeLayout layout;
		ImageView headImage, sexImage;
		TextView nameText;
		ImageView gameinfo;
	}

	@SuppressWarnings("deprecation")
	public void setGridViewHeight(int num) {
		Display d = context.getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		float groupNum = 6.0f;
		if (width < height)
			groupNum = 4.0f;
		int gridNum = (int) (num / groupNum);
		// The right side uses integer division, so this is true exactly when num is not a multiple
		// of the column count.
		if (num / groupNum > (num / (int) groupNum))
			gridNum = gridNum + 1;

		int optimumWidth = (int) (width / groupNum - DisplayUtil.dip2px(context, 5));
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = gridNum * optimumWidth + DisplayUtil.dip2px(context, 10);
		gridView.setLayoutParams(params);
	}

	/**
	 * Unlike getView, this sets the ImageView without a tag check and returns the bitmap that
	 * loadBitmapFormUrl reports.
	 */
	public Bitmap setHeadImage(String url, final ImageView imageView) {
		Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {

			@Override
			public void imageLoading() {
				imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, "head_loading.png"));

			}

			@Override
			public void imageLoaded(Bitmap bitmap) {
				if (bitmap != null)
					imageView.setImageBitmap(bitmap);
			}
		});
		return bitmap;
	}

	/**
	 * Replaces the list with the given members, then appends placeholders by role. The host gets
	 * add and move when 1 < size < limit, only move at size == limit, and only add at size 1 (when
	 * the limit is 1, the size == limit test wins and only move is added). A non-host gets add
	 * below the limit. For example, a host with 3 members and limit 8 sees 5 cells. A null
	 * groupInfo adds no placeholders.
	 */
	public void setInList(ArrayList<UserInfo> userInfos, GroupInfo groupInfo) {
		dataList.clear();
		dataList.addAll(userInfos);
		if (groupInfo != null) {
			// Host and current user ids are compared as decimal strings.
			String mangerId = String.valueOf(groupInfo.grpHostId);
			String userId = "" + Global.getInstance().getSdkUser().getSdkUserId();
			if (groupInfo != null) {
				if (String.valueOf(mangerId).equals(userId)) {
					if (userInfos.size() < groupInfo.grpMemsLimit && userInfos.size() > 1) {
						dataList.add(addUserInfo);
						dataList.add(moveUserInfo);
					} else if (userInfos.size() == groupInfo.grpMemsLimit) {
						dataList.add(moveUserInfo);
					} else if (userInfos.size() == 1) {
						dataList.add(addUserInfo);
					}
				} else if (!String.valueOf(mangerId).equals(userId)) {// 如果仅普通用户
					if (userInfos.size() < groupInfo.grpMemsLimit) {
						dataList.add(addUserInfo);
					} else if (userInfos.size() == groupInfo.grpMemsLimit) {
					}
				}
			}
		}
	}
}
