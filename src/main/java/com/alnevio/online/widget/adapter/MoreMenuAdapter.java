/*
 * Supplies the cells of a menu: each cell is a square RelativeLayout built in code, whose
 * background is a default/pressed state-list drawable and which centres an ImageView half its
 * size.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

import java.util.ArrayList;

//该类负责二级更多菜单中所显示的图片
public class MoreMenuAdapter extends BaseAdapter {
	/**
	 * Filled once in the constructor with a single state-list drawable, so the adapter has exactly
	 * one item.
	 */
	private ArrayList<Drawable> list = new ArrayList<Drawable>();
	private Context mContext;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Cell side in dp; the inner image takes half of it.
	 */
	private int sizeDp = 60;

	public MoreMenuAdapter(Context context) {
		mContext = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		list.add(imageCacheUtil.getStateListDrawable(mContext,
				"more_item_pic_default.png", "more_item_pic_pressed.png"));//背景图片
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		RelativeLayout layout;
		ImageView iv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			int sizePx = DisplayUtil.dip2px(mContext, sizeDp);
			// Half the cell side: a 60 dp cell gives a 30 dp inner image.
			int sizePx6 = sizePx / 2 ;
			holder = new ViewHolder();
			holder.layout = new RelativeLayout(mContext);
			// Views placed in an AbsListView need AbsListView.LayoutParams; the cell is sizePx
			// square.
			holder.layout.setLayoutParams(new AbsListView.LayoutParams(sizePx,
					sizePx));
			holder.iv = new ImageView(mContext);
			holder.iv.setAdjustViewBounds(true);
			holder.iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
					sizePx6, sizePx6);
			rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.layout.addView(holder.iv, rparams);
			convertView = holder.layout;
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, because a recycled cell may have held another position's drawable.
		holder.layout.setBackgroundDrawable(list.get(position));

		return convertView;
	}

}
