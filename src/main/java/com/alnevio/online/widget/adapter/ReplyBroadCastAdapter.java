/*
 * Builds list rows for reply messages, each pairing the sender's UserInfo with a ReplyMessageInfo.
 * getView recycles rows through a ViewHolder kept in the row's tag. It fills in the avatar, name,
 * sex and age badge, reply text, optional picture and time. It also sets the tap targets: the user
 * area opens UserInfoFragment with the sender's id, and each image opens PictureFragment with its
 * URL. Both images load through the shared ImageCacheUtil instance via setImageBitmap.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.domain.ReplyMessageInfo;
import com.alnevio.online.domain.ReplyMessageResult;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.fragment.FriendFragment;
import com.alnevio.online.fragment.PictureFragment;
import com.alnevio.online.fragment.UserInfoFragment;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.ReplyBroadCastItemView;

import java.util.ArrayList;

/**
 * 回复消息页面
 */
public class ReplyBroadCastAdapter extends BaseAdapter {
	
	/**
	 * Held by reference from the caller and may be null; getCount then reports zero rows, so
	 * getItem is never asked for a position.
	 */
	private ArrayList<ReplyMessageResult> dataList;
	private ImageCacheUtil imageCacheUtil;
	private Context mContext;
	
	public ReplyBroadCastAdapter(Context mContext, ArrayList<ReplyMessageResult> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
		imageCacheUtil = ImageCacheUtil.getInstance();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public ReplyMessageResult getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids are not stable when the list contents change.
		return position;
	}
 
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		// Child views are looked up only for newly created rows. Recycled rows read the holder
		// that was stored in their tag below.
		if(convertView == null){
			holder = new ViewHolder();
			
			ReplyBroadCastItemView itemView = new ReplyBroadCastItemView(mContext);
			
			convertView = itemView;
			
			holder.imgContent = itemView.getImgContent();
			holder.imgHead = itemView.getImgHead();
			holder.layoutUserInfo = itemView.getLayoutUserInfo();
			holder.txtContent = itemView.getTxtContent();
			holder.txtName = itemView.getTxtName();
			holder.age = itemView.getAge();
			holder.sex = itemView.getSex();
			holder.sexageLinear = itemView.getSexageLinear();
			holder.txtTime  = itemView.getTxtTime();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Each item must carry both a UserInfo and a ReplyMessageInfo, because both are used
		// without null checks.
		final ReplyMessageResult data = getItem(position);
		
		final UserInfo userInfo = data.getUserInfo();
		final ReplyMessageInfo replyMessageInfo = data.getReplyMessageInfo();
		
		setImageBitmap(holder.imgHead, userInfo.getHeadUrl(), "head_loading.png");
		
		holder.txtName.setText(userInfo.getNickName());
		
		// The listener is replaced on every bind, so a recycled row opens the profile of the user
		// it now shows.
		holder.layoutUserInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt(FriendFragment.USERID, userInfo.getSdkUserId());
				BaseFragment.startBaseFragment(mContext,UserInfoFragment.class, bundle);
			}
		});
		
		// Sex 1 sets the woman icon and woman_bg badge, and 0 sets the man icon and man_bg badge.
		// Any other value, such as 2, only clears the badge background and leaves the sex icon
		// untouched.
		int sex = userInfo.getSex();
		if (sex == 1) {// 女
			holder.sex.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext, "l_woman.png"));
			holder.sexageLinear.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "woman_bg.9.png"));

		} else if (sex == 0) {// 男
			holder.sex.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext, "l_man.png"));
			holder.sexageLinear.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "man_bg.9.png"));
		} else {
			holder.sexageLinear.setBackgroundDrawable(null);
		}
		int age = userInfo.getAge();
		// A negative age leaves the age text as it was; age 23 shows "23".
		if (age >= 0 ) {
			holder.age.setText(age + "");
		}
		
		String content = replyMessageInfo.getContent();
		// Visibility is set in both branches because rows are reused. A reply can show text only,
		// an image only, or both.
		if(StringUtil.isBlank(content)){
			holder.txtContent.setVisibility(View.GONE);
		} else {
			holder.txtContent.setVisibility(View.VISIBLE);
			holder.txtContent.setText(content);
		}
		
		
		String imageUrl = replyMessageInfo.getImageUrl();
		if(StringUtil.isBlank(imageUrl)){
			holder.imgContent.setVisibility(View.GONE);
		} else {
			holder.imgContent.setVisibility(View.VISIBLE);
			setImageBitmap(holder.imgContent, imageUrl, "image_loading.png");
		}
		
		holder.txtTime.setText(replyMessageInfo.getShowTime());
		
		return convertView;
	}

	/**
	 * Caches the child views of one created row so that rebinding skips the lookups.
	 */
	class ViewHolder{
		ImageView imgHead;
		TextView txtName;
		ImageView imgContent;
		TextView txtContent;
		TextView txtTime;
		RelativeLayout layoutUserInfo;
		public TextView age;
		public ImageView sex;
		public LinearLayout sexageLinear;
		TextView txtSexAge;
		
	}
	
	/**
	 * Shows the placeholder while loading and makes the image open PictureFragment with the URL.
	 * The view is tagged with the URL, so a late result for a recycled row's old URL is dropped.
	 */
	private void setImageBitmap(final ImageView imageView, final String url, final String defaultpath){
		imageView.setTag(url);
		imageCacheUtil.loadBitmapFormUrl(url, new ImageCacheUtil.ImageCallback() {
			
			@Override
			public void imageLoading() {
				if (!url.equals(imageView.getTag())) {
					return;
				}
				imageView.setImageBitmap(imageCacheUtil.loadResBitmap(mContext, defaultpath));
				
			}
			
			@Override
			public void imageLoaded(Bitmap bitmap) {
				if(bitmap != null && url.equals(imageView.getTag())){
					imageView.setImageBitmap(bitmap);
				} 
				
			}
		});
		
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("image_path", url);
				BaseFragment.startBaseFragment(mContext,PictureFragment.class, bundle);
				
			}
		});
	}
}
