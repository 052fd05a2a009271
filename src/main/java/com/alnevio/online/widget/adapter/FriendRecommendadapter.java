/*
 * Shows recommended users as RecommendItemView rows, each with a checkbox that starts checked. The
 * adapter keeps one Boolean per user in mChecked. A click listener set on every bind writes the
 * checkbox state to the index of the position now bound, and each bind restores the box from that
 * list. The avatar loads through ImageCacheUtil, and tapping it opens PictureFragment with the
 * image URL.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.RecommendItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendRecommendadapter extends BaseAdapter {
	/**
	 * Maps a position to the checkbox of the row created for it; entries are added only when a row
	 * is first built, not on reuse.
	 */
	public HashMap<Integer, View> map = new HashMap<Integer, View>();
	private ArrayList<UserInfo> persons;
	/**
	 * Parallel to persons by index and filled only in the constructor; getView calls
	 * get(position), so it needs an entry for each person.
	 */
	public ArrayList<Boolean> mChecked;
	/**
	 * Holds the row bound last; getView reassigns it on every call.
	 */
	private RecommendItemView recommend;
	private Context context;
	public FriendRecommendadapter(Context context, ArrayList<UserInfo> persons) {
		super();
		this.context = context;
		this.persons = persons;
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < persons.size(); i++) {
			mChecked.add(true);
		}
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			recommend = new RecommendItemView(context);
			convertView = recommend;
			map.put(position, recommend.getCheck());
			convertView.setTag(recommend);
		} else {
			recommend = (RecommendItemView) convertView.getTag();
		}
		// The listener is replaced on every bind so a click writes to the index of the user now
		// shown in this row.
		recommend.getCheck().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox mshow = (CheckBox) v;
				boolean isChecked = mshow.isChecked();
				mChecked.set(position, isChecked);
			}
		});
		recommend.getName().setText(persons.get(position).getNickName());
		recommend.getCheck().setChecked(mChecked.get(position));
		setImageBitmap(recommend.getHead(), persons.get(position).getHeadUrl(),
				"head_loading.png");
		recommend.getName().setText(persons.get(position).getNickName()); // 名字
		int sex = persons.get(position).getSex();
		if (sex == 1) {
			recommend.getSex().setBackgroundDrawable(
					ImageCacheUtil.getInstance().loadResDrawable(context,
							"l_woman.png"));
			recommend.getSexageLinear().setBackgroundDrawable(
					ImageCacheUtil.getInstance().loadResDrawable(context,
							"woman_bg.9.png"));
 		} else if (sex == 0) {
			recommend.getSex().setBackgroundDrawable(
					ImageCacheUtil.getInstance().loadResDrawable(context,
							"l_man.png"));
			recommend.getSexageLinear().setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context,"man_bg.9.png"));
		} else {
			// For a sex other than 0 or 1 only the background is cleared, and the sex icon keeps
			// whatever it had.
			recommend.getSexageLinear().setBackgroundDrawable(null);
		}
		int age=persons.get(position).getAge();
		// Negative ages are not written, so the age text is left as it was.
		if(age>=0){
			recommend.getAge().setText(age+"");
		}
		return convertView;
	}

	/**
	 * 设置网络图片,提交图片到内存中
	 * 
	 * @param imageView
	 * @param url
	 * @param defaultpath
	 */
	private void setImageBitmap(final ImageView imageView, final String url,
			final String defaultpath) {
		ImageCacheUtil.getInstance().loadBitmapFormUrl(url,
				new ImageCacheUtil.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (null != bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					}

					@Override
					public void imageLoading() {
						imageView.setImageBitmap(ImageCacheUtil.getInstance()
								.loadResBitmap(context, defaultpath));
					}
				});
		// The url captured here goes into the bundle under "image_path" for PictureFragment.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("image_path", url);
				BaseFragment.startBaseFragment(context, PictureFragment.class, bundle);
			}
		});
	}
}
