package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.GridFriendItemView;

import java.util.ArrayList;

/**
 * @see 类说明：附近和为附近女好友adapter
 * 
 */
public class GridFriendAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserInfo> userList;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Counts how many times in a row position 0 was bound; any other position resets it to 0.
	 */
	private int zoreCount = 0;
	/**
	 * The view that was last bound for position 0.
	 */
	private View zoreView;

	class ViewHolder {
		ImageView headImage;
		TextView nameText;
		ImageView gameinfo;
		ImageView sexImage;
	}

	public GridFriendAdapter(Context context, ArrayList<UserInfo> userList) {
		super();
		this.context = context;
		this.userList = userList;
		this.imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Position 0 is bound repeatedly during layout passes; after the first, binding is skipped
		// to avoid reloading its image.
		if (position == 0) {
			zoreCount++;
		} else {
			zoreCount = 0;
		}
		ViewHolder holder;
		if (convertView == null) {
			GridFriendItemView view = new GridFriendItemView(context);
			convertView = view;
			holder = new ViewHolder();
			holder.headImage = view.getHeadImage();
			holder.nameText = view.getNameText();
			holder.gameinfo = view.getGameImage();
			holder.sexImage = view.getSexImage();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A count of 0 (other positions) or 1 (first bind of position 0) binds the row; 2 or more
		// skips it when the same view that was last bound for position 0 is handed back.
		if (zoreCount <= 1 || convertView != zoreView) {
			if (position == 0) {
				zoreView = convertView;
			}
			CharSequence name = userList.get(position).getNickName();
			final ImageView head = holder.headImage;
			imageCacheUtil.loadBitmapFormUrl(userList.get(position)
					.getHeadUrl(), new ImageCacheUtil.ImageCallback() {

				@Override
				public void imageLoading() {
					head.setImageBitmap(imageCacheUtil.loadResBitmap(context,
							"head_loading.png"));
				}

				@Override
				public void imageLoaded(Bitmap bitmap) {
					if (bitmap != null) {
						head.setImageBitmap(bitmap);
					}
				}
			});
			if (userList.get(position).getSex() == 1) {
				holder.sexImage.setImageDrawable(imageCacheUtil.loadResDrawable(
						context, "woman.png"));
			} else {
				holder.sexImage.setImageDrawable(imageCacheUtil.loadResDrawable(
						context, "man.png"));
			}
			holder.nameText.setText(name);
			final View view = convertView;
			// Each bind adds a listener that removes itself once the width is known; it sets the row
			// height to its width so cells stay square, e.g. a 120px-wide cell becomes 120px tall.
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							int hight = view.getWidth();
							if (hight > 0) {
								view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
							view.setLayoutParams(new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT,
									hight));
						}
					});
		}
		return convertView;
	}

}
