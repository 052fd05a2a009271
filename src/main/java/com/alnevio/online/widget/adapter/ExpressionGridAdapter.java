/*
 * Turns an array of face names into drawables once, at construction, then serves them as square
 * ImageView cells. Each cell shows the entry at the same position, and blank names become null
 * entries that leave the cell empty.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.constant.FaceConstant;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringUtil;

import java.util.ArrayList;

public class ExpressionGridAdapter extends BaseAdapter {

	private Context mContext;
	private int faceSize;// 宽
	private ArrayList<Drawable> list = new ArrayList<Drawable>();

	/**
	 * 获得所有的表情
	 */
	public ExpressionGridAdapter(Context context, String[] files, int size,
			int columnNumber) {
		mContext = context;
		faceSize = size;
		// Every entry but the last is a short name expanded to FACE_RES_PATH + name + ".png",
		// while the last is passed to the loader unchanged. So for {"a", "", "x"} the list holds
		// the face for "a", then null, then what "x" loads.
		for (int i = 0; i < files.length; i++) {
			if (i == files.length - 1) {
				list.add(ImageCacheUtil.getInstance().loadResDrawable(context,
						files[i]));
			} else {

				if (StringUtil.isBlank(files[i])) {
					list.add(null);
				} else {
					list.add(ImageCacheUtil.getInstance().loadResDrawable(
							context,
							FaceConstant.FACE_RES_PATH + files[i] + ".png"));
				}
			}
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(faceSize,
					faceSize));
		} else {
			imageView = (ImageView) convertView;
		}

		Drawable dr = list.get(position);
		if (dr == null) {
			// Clearing the background matters because a recycled cell may still show the previous
			// face.
			imageView.setBackgroundDrawable(null);
		} else {
			imageView.setBackgroundDrawable(dr);
		}
		return imageView;
	}

}
