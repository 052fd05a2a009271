/*
 * Lists users for an invite screen with a selectable mark on each row. getView builds or reuses an
 * InvteFriendListItemView, with its child views cached in a ViewHolder tag. It loads the avatar
 * through ImageCacheUtil, fills in name, sex, age and signature, and draws the mark from
 * selectUserHashSet. A click on a row toggles that position in the set, up to 49, and swaps the
 * mark image at once without a refresh.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.widget.InvteFriendListItemView;

import java.util.HashSet;
import java.util.List;

public class InvteAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> userList;
	private ImageCacheUtil imageCacheUtil;

	class ViewHolder {
		TextView nametext;
		LinearLayout sexagelayout;
		TextView agetext;
		ImageView seximage;
		ImageView headimage;
		TextView signtext;
		ImageView selectimage;
	}

	/**
	 * Holds selected list positions, not users, so an entry refers to whichever user is at that
	 * index.
	 */
	public HashSet<Integer> selectUserHashSet = new HashSet<Integer>();

	public InvteAdapter(Context context, List<UserInfo> userList) {
		this.context = context;
		this.userList = userList;
		this.imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			InvteFriendListItemView view = new InvteFriendListItemView(context);
			convertView = view;
			holder = new ViewHolder();
			// Set only when a row is built, so reused rows keep it.
			convertView.setBackgroundDrawable(imageCacheUtil
					.getStateListDrawable(context, "",
							"list_selector_pressed.png"));
			holder.headimage = view.getHeadimage();
			holder.nametext = view.getNametext();
			holder.sexagelayout = view.getSexagelayout();
			holder.agetext = view.getAgetext();
			holder.seximage = view.getSeximage();
			holder.signtext = view.getSigntext();
			holder.selectimage = view.getselectimage();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo userinfo;
		userinfo = getItem(position);
		final ImageView head = holder.headimage;
		imageCacheUtil.loadBitmapFormUrl(userinfo.getHeadUrl(),
				new ImageCacheUtil.ImageCallback() {

					@Override
					public void imageLoading() {
						head.setImageBitmap(imageCacheUtil.loadResBitmap(
								context, "head_loading.png"));
					}

					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							head.setImageBitmap(bitmap);
						}
					}
				});
		CharSequence name = userinfo.getNickName();

		// The name is cut to one line of at most 7 ems, with the middle replaced by an ellipsis,
		// e.g. a long nickname keeps its start and end.
		holder.nametext.setMaxEms(7);
		holder.nametext.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		holder.nametext.setSingleLine(true);
		holder.nametext.setText(name);

		if (userinfo.getSex() == 1) {
			holder.sexagelayout.setBackgroundDrawable(imageCacheUtil
					.loadResDrawable(context, "woman_bg.9.png"));
			holder.seximage.setImageDrawable(imageCacheUtil.loadResDrawable(
					context, "l_woman.png"));
		} else {
			holder.sexagelayout.setBackgroundDrawable(imageCacheUtil
					.loadResDrawable(context, "man_bg.9.png"));
			holder.seximage.setImageDrawable(imageCacheUtil.loadResDrawable(
					context, "l_man.png"));
		}
		holder.agetext.setText("" + userinfo.getAge());

		// Only the text "null" is replaced by no_sign; Java null is passed to setText unchanged.
		if ("null".equals(userinfo.getSign())) {
			holder.signtext.setText(StringPropertiesUtil
					.getString("no_sign"));
		} else {
			holder.signtext.setText(userinfo.getSign());
		}
		final ImageView selimage = holder.selectimage;
		// The mark is redrawn on every bind because the row may have shown another position
		// before.
		if (selectUserHashSet.contains(position)) {
			selimage.setImageDrawable(imageCacheUtil.loadResDrawable(context,
					"circle_click_pressed.png"));
		} else {
			selimage.setImageDrawable(imageCacheUtil.loadResDrawable(context,
					"circle_click_default.png"));
		}
		// Replaced on each bind so the click toggles the position now shown; selimage is this
		// row's mark.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectUserHashSet.contains(position)) {
					selectUserHashSet.remove(position);
					selimage.setImageDrawable(imageCacheUtil
							.loadResDrawable(context,
									"circle_click_default.png"));
				} else if (selectUserHashSet.size() < 49) {
					// Reached only while fewer than 49 are selected, so the set never exceeds 49;
					// e.g. with 48 selected one more is added, while with 49 the toast below
					// shows.
					selectUserHashSet.add(position);
					selimage.setImageDrawable(imageCacheUtil.loadResDrawable(
							context, "circle_click_pressed.png"));
				} else {
					// At the cap the click changes nothing but shows the no_more_addfriend
					// message.
					Toast.makeText(context,
							StringPropertiesUtil.getString("no_more_addfriend"),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

}
