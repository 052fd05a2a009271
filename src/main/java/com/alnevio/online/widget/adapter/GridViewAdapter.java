/*
 * Shows a list of UserGame entries as icon cells in a grid. getView builds a plain ImageView per
 * cell or reuses the one given. It sets the image through setHeadImage, which starts an
 * ImageCacheUtil load with placeholder and result callbacks, and then tags the cell with the game
 * id.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnevio.online.domain.UserGame;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

import java.util.ArrayList;

/**
 * @see 类说明：个人信息 游戏
 * 
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	ArrayList<UserGame> gameList;
	private ImageCacheUtil imageCacheUtil;

	public GridViewAdapter(Context context, ArrayList<UserGame> gamelist) {
		this.context = context;
		this.gameList = gamelist;
		this.imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the game object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imgView;
		if (convertView == null) {
			imgView = new ImageView(context);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					75, 75);
			imgView.setLayoutParams(params);
			imgView.setAdjustViewBounds(false);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int padding = DisplayUtil.dip2px(context,2);
			imgView.setPadding(padding, padding, padding, padding);
		} else {
			imgView = (ImageView) convertView;
		}
		imgView.setImageBitmap(setHeadImage(
				gameList.get(position).getImageUrl(), imgView));
		// The game id is kept as the cell's tag so it can be read back from the view.
		imgView.setTag(gameList.get(position).getGameId());
		return imgView;
	}

	public Bitmap setHeadImage(String url, final ImageView imageView) {
		Bitmap bitmap = imageCacheUtil.loadBitmapFormUrl(url,
				new ImageCacheUtil.ImageCallback() {

					@Override
					public void imageLoading() {
						imageView.setImageBitmap(imageCacheUtil.loadResBitmap(
								context, "image_loading.png"));
					}

					@Override
					public void imageLoaded(Bitmap bitmap) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
		// Whatever loadBitmapFormUrl returns goes back to the caller, which sets it on the view
		// directly.
		return bitmap;
	}

}
