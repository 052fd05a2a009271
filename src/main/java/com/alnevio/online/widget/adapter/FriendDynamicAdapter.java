/*
 * Binds friend dynamic results into FriendDynamicItem rows, keeping each row's child views in a
 * ViewHolder stored as its tag. Each bind shows or hides the thumbnail, loads it asynchronously
 * with a placeholder, opens PictureFragment with the full image URL on tap, and splits the show
 * time across two text views. PraiseThread sends a praise request off the main thread, then posts
 * the toast, popup and new count back through the handler.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevio.online.domain.BroadCastInfo;
import com.alnevio.online.domain.DynamicInfoResult;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.FriendDynamicItem;
import com.alnevio.online.widget.NicePopupWindow;

import java.util.ArrayList;

/**
 * 好友动态列表适配器
 * 
 */
public class FriendDynamicAdapter extends BaseAdapter {

	private Context context;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Overwritten for each newly created row, so it only refers to the latest one; existing rows
	 * are reached through convertView instead.
	 */
	private FriendDynamicItem friendDynamicItem;
	private ArrayList<DynamicInfoResult> list;
	/**
	 * Bound to the Looper of the thread that constructs the adapter, so the Runnables PraiseThread
	 * posts run on that thread.
	 */
	private Handler handler = new Handler();

	public FriendDynamicAdapter(Context context, ArrayList<DynamicInfoResult> list) {
		super();
		this.context = context;
		this.list = list;
		imageCacheUtil = ImageCacheUtil.getInstance();
	}

	private void setImageBitmap(final ImageView imageView, final String fileName,
			final String defaultpath) {
		imageCacheUtil.loadBitmapFormUrl(fileName, new ImageCacheUtil.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap) {
				// A null bitmap leaves the placeholder set by imageLoading in place.
				if (bitmap != null && fileName.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void imageLoading() {
				imageView.setImageBitmap(imageCacheUtil.loadResBitmap(context, defaultpath));
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DynamicInfoResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			friendDynamicItem = new FriendDynamicItem(context);
			// 日
			viewHolder.dayTime = friendDynamicItem.getDayTime();
			// 月
			viewHolder.mothTime = friendDynamicItem.getMothTime();
			// 头像
			viewHolder.head = friendDynamicItem.getHead();
			// 内容
			viewHolder.content = friendDynamicItem.getContent();
			// 图文分隔符
			viewHolder.tx = friendDynamicItem.getTx();

			friendDynamicItem.setTag(viewHolder);
			convertView = friendDynamicItem;
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BroadCastInfo broadInfo = getItem(position).getDynamicInfo();
		// 头像
		if (StringUtil.isBlank(broadInfo.getImageThumbUrl())) {
			// Visibility is set in both branches because a recycled row may carry the state of
			// another item.
			viewHolder.head.setVisibility(View.GONE);
		} else {
			viewHolder.head.setVisibility(View.VISIBLE);
			// The URL is stored as the view's tag so a slow load only lands on a row still bound to
			// the same item.
			viewHolder.head.setTag(broadInfo.getImageThumbUrl());
			setImageBitmap(viewHolder.head, broadInfo.getImageThumbUrl(), "image_loading.png");
			// The listener captures this bind's broadInfo, so a tap opens the full image URL
			// rather than the thumbnail URL.
			viewHolder.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("image_path", broadInfo.getImageUrl());
					BaseFragment.startBaseFragment(context, PictureFragment.class, bundle);
				}
			});
		}

		// 内容
		viewHolder.content.setText(broadInfo.getContent());

		// 日 月
		String showTime = broadInfo.getShowTime();
		// A blank time hides both time views and the separator; INVISIBLE keeps their space, while
		// GONE collapses tx.
		if (StringUtil.isBlank(showTime)) {
			viewHolder.dayTime.setVisibility(View.INVISIBLE);
			viewHolder.mothTime.setVisibility(View.INVISIBLE);
			viewHolder.tx.setVisibility(View.GONE);
		} else {
			viewHolder.tx.setVisibility(View.VISIBLE);
			viewHolder.dayTime.setVisibility(View.VISIBLE);
			viewHolder.mothTime.setVisibility(View.VISIBLE);
			// "06-1223:00"
			viewHolder.dayTime.setText(showTime.subSequence(0, 2));
			// Needs at least two characters; with "06-1223:00" the first view gets "06" and the
			// second gets "-1223:00".
			viewHolder.mothTime.setText(showTime.subSequence(2, showTime.length()));
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows are rebound without looking them up again.
	 */
	class ViewHolder {
		/** 头像 **/
		public ImageView head;
		/** 日，月，内容，图片个数，图文分隔符 **/
		public TextView dayTime, mothTime, content, imageNumber, tx;
	}

	class PraiseThread extends Thread {
		private String broadMsgId;
		private BroadCastInfo broadInfo;
		private View view;

		public PraiseThread(View view, String broadMsgId, BroadCastInfo broadInfo) {
			this.broadMsgId = broadMsgId;
			this.broadInfo = broadInfo;
			this.view = view;
		}

		@Override
		public void run() {
			// Runs the blocking praise request on this worker thread; only the posted Runnables
			// touch views.
			final RequestResult praiseRuslt = ConnectionUtil.praiseBroad(broadMsgId,
					broadInfo.isReply());
			// A request code of 0 is treated as failure and only shows the tip; any other code
			// counts as success.
			if (praiseRuslt.getRequestCode() == 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context,
								StringPropertiesUtil.getString("praise_broadcast_failed_tip"),
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						new NicePopupWindow(context).showAsDropDown(view);
						broadInfo.setNice(true);
						// The result object must be an Integer holding the new count;
						// notifyDataSetChanged then rebinds the visible rows.
						broadInfo.setNiceCount((Integer) praiseRuslt.getResultObject());
						notifyDataSetChanged();
					}
				});
			}
		}
	}

}
