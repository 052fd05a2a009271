/*
 * Binds MessageCenter entries into SystemMessageItemView rows that show nickname, content, time
 * and avatar. The praise image is hidden on every bind. For the avatar, the background is set to
 * the sysmessage placeholder straight away. The image from msg.getHead() is then requested through
 * ImageCacheUtil, which also sets the same placeholder as the foreground while loading.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevio.online.domain.MessageCenter;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.SystemMessageItemView;

import java.util.List;

/**
 * 系统消息列表栏的适配器
 */
public class SystemMessageListViewAdapter extends BaseAdapter {
	
	private Context mContext;// 上下文对象
	/**
	 * Must be non-null when getCount runs, since its size is read with no guard.
	 */
	private List<MessageCenter> msgList = null;// 系统消息列表
	private ImageCacheUtil imageCacheUtil;

	/**
	 * 构造函数
	 * 
	 * @param msgList
	 */
	public SystemMessageListViewAdapter(Context context, List<MessageCenter> msgList) {
		this.mContext = context;
		this.msgList = msgList;
		imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public MessageCenter getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call; for a reused row it is replaced by the one stored
		// in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			SystemMessageItemView itemView = new SystemMessageItemView(mContext);
			convertView = itemView;
			holder.headimage = itemView.getHeadimage();
			holder.nametext = itemView.getNametext();
			holder.contenttext = itemView.getContenttext();
			holder.timetext = itemView.getTimetext();
			holder.praiseimage = itemView.getPraiseimage();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final MessageCenter msg = getItem(position);
		
		// 用户昵称
		holder.nametext.setText(msg.getNickName());
		
		holder.contenttext.setText(msg.getContent());
		holder.contenttext.setText(msg.getContent());
		
		// 消息时间
		holder.timetext.setText(msg.getShowTime());
		
		// 设置头像
		final ImageView head = holder.headimage;
		// The placeholder is set as the background so it stays behind the foreground bitmap, which
		// is drawn on top once loading finishes.
		head.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "sysmessage.png"));
		imageCacheUtil.loadBitmapFormUrl(msg.getHead(), new ImageCacheUtil.ImageCallback() {
			
			@Override
			public void imageLoading() {
				head.setImageBitmap(imageCacheUtil.loadResBitmap(mContext, "sysmessage.png"));
				
			}
			
			@Override
			public void imageLoaded(Bitmap bitmap) {
				// A null bitmap leaves the loading placeholder in place.
				if(bitmap != null){
					head.setImageBitmap(bitmap);
				} 
				
			}
		});
		
		holder.praiseimage.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder{
		ImageView headimage;
		TextView nametext;
		TextView timetext;
		TextView contenttext;
		ImageView praiseimage;
	}

}
