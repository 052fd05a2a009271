/*
 * Lists mixed search results where each item is either a GroupInfo or a UserInfo, both drawn in a
 * ChatsItemView. Rows are recycled through a ViewHolder stored in the row tag. The unread counter
 * and detail text are hidden once, when a row is created, so bound rows show only avatar, name and
 * the group marker. The head ImageView is tagged with the row position, and a loaded bitmap is
 * applied only if the tag still matches that position. Groups show the group icon and load their
 * first head URL; users hide the icon.
 */
package com.alnevio.online.widget.adapter;

import ZXIN.GroupInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageUtil;
import com.alnevio.online.widget.ChatsItemView;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private Context mContext;// 上下文对象
	/**
	 * Items that are neither GroupInfo nor UserInfo are returned without any binding.
	 */
	private ArrayList<Object> dataList;
	private ImageCacheUtil imageCacheUtil;

	/**
	 * 构造函数
	 */
	public SearchAdapter(Context context, ArrayList<Object> dataList) {
		this.dataList = dataList;
		imageCacheUtil = ImageCacheUtil.getInstance();
		mContext = context;
	}

	@Override
	public int getCount() {
		// dataList must not be null, since its size is read with no guard.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			ChatsItemView itemView = new ChatsItemView(mContext);
			convertView = itemView;
			// The tag is set before the holder is filled. The holder is the same object, so fields
			// assigned afterwards are still seen when the row is recycled.
			convertView.setTag(holder);

			holder.imgHead = itemView.getHeadimage();
			holder.txtContent = itemView.getChatsdetailtext();
			holder.txtUnRead = itemView.getChatsnotext();
			holder.txtName = itemView.getNametext();
			holder.imgGroupIcon = itemView.getGroupImageIcon();

			holder.txtUnRead.setVisibility(View.GONE);

			// Padding does not depend on the item, so it is applied only once per created row.
			int px2 = DisplayUtil.dip2px(mContext, 2);
			int px10 = DisplayUtil.dip2px(mContext, 10);

			holder.txtName.setPadding(px2, px10, px2, 10);
			holder.txtContent.setVisibility(View.GONE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object object = getItem(position);

		if (object instanceof GroupInfo) {
			final GroupInfo groupInfo = (GroupInfo) object;

			// 记录这个View，以便异步加载图片时做检查
			holder.imgHead.setTag(position);
			// 设置头像
			final ImageView imgHead = holder.imgHead;
			// grpHeadImageUrls must not be null. An empty array skips the loader and shows the
			// group placeholder at once.
			if (groupInfo.grpHeadImageUrls.length > 0) {

				imageCacheUtil.loadBitmapFormUrl(groupInfo.grpHeadImageUrls[0],
						new ImageCacheUtil.ImageCallback() {

							@Override
							public void imageLoading() {
								imgHead.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext,
												"group_head_loading.png"));
							}

							@Override
							public void imageLoaded(Bitmap bitmap) {
								// The tag holds the position as an Integer, so both sides are
								// compared as strings. With tag 5 and position 5, "5" equals "5"
								// and the bitmap is applied. If the row has been rebound to
								// position 9, the bitmap is dropped.
								String tag = ((ImageView)imgHead).getTag().toString();
								if (bitmap != null && tag.equals(String.valueOf(position))) {
									 imgHead.setBackgroundDrawable( ImageUtil.bitmapToDrawable(bitmap));
								}
							}
						});
			} else {
				imgHead.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext,
								"group_head_loading.png"));
			}

			holder.txtName.setText(groupInfo.grpName);

			// Set in both branches because a recycled row may last have shown the other item type.
			holder.imgGroupIcon.setVisibility(View.VISIBLE);

		} else if(object instanceof UserInfo){

			// 记录这个View，以便异步加载图片时做检查
			holder.imgHead.setTag(position);
			// 设置头像
			final UserInfo chatsModel = (UserInfo) object;
			final ImageView imgHead = holder.imgHead;

			imageCacheUtil.loadBitmapFormUrl(chatsModel.getHeadUrl(),
					new ImageCacheUtil.ImageCallback() {

						@Override
						public void imageLoading() {
							imgHead.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext,
											"head_loading.png"));
						}

						@Override
						public void imageLoaded(Bitmap bitmap) {
							String tag = ((ImageView)imgHead).getTag().toString();
							if (bitmap != null && tag.equals(String.valueOf(position))) {
								 imgHead.setBackgroundDrawable( ImageUtil.bitmapToDrawable(bitmap));
							}
						}
					});

			holder.txtName.setText(chatsModel.getNickName());
			
			holder.imgGroupIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imgHead;
		TextView txtContent;
		TextView txtUnRead;
		TextView txtName;
		ImageView imgGroupIcon;
	}

}
