/*
 * Supplies one centered ImageView per face name, resolving the picture from the name each time a
 * view is bound.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.constant.FaceConstant;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 聊天表情图标的适配器
 * 
 */
public class FaceChatAdapter extends BaseAdapter {

	private ImageCacheUtil imageCacheUtil;
	Context context;
	String[] files;

	public FaceChatAdapter(Context context, String[] files) {
		this.context = context;
		this.files = files;
		imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the name, since the name is only read inside
		// getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			convertView = imageView;
		} else {
			imageView = (ImageView) convertView;
		}

		// The drawable is fetched through the shared cache on every call, recycled views included,
		// so the face at this position always replaces the old image. The scale type is set only
		// when a view is first made.
		Drawable dr = imageCacheUtil.loadResDrawable(context,
				FaceConstant.FACE_RES_PATH + files[position] + ".png");
		imageView.setImageDrawable(dr);
		return convertView;
	}
}
