/*
 * Binds a list of UserInfo to reusable FriendItemView rows. getView either builds a row and caches
 * its child views in a ViewHolder kept as the row's tag, or reuses that holder. Each bind starts
 * loads through the singleton ImageCacheUtil for the avatar and the first game's icon. The
 * callbacks only touch an image view whose tag still holds that bind's URL, so a recycled row is
 * not overwritten by an older request.
 */
package com.alnevio.online.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.online.domain.UserGame;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.FriendItemView;

import java.util.ArrayList;
import java.util.List;

public class FriendListViewAdapter extends BaseAdapter{
	private List<UserInfo> userList;
	private Context context;
	private ImageCacheUtil imageCacheUtil;
	/**
	 * Written on each bind that has games; it holds the last game icon URL and is read only within
	 * the same getView call.
	 */
	private String imageUrl;
	 /**
	  * Caches the child views of one row so a reused row skips the getter calls.
	  */
	 class ViewHolder {
		 TextView nametext;
		 LinearLayout sexagelayout;
		 TextView agetext;
		 ImageView seximage;
		 ImageView headimage;
		 ImageView gameimage;
		 TextView signtext;
	 }
	
	public FriendListViewAdapter(Context context,List<UserInfo> userList ){
		this.context=context;
		this.userList=userList;
		this.imageCacheUtil=ImageCacheUtil.getInstance();
	}
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			FriendItemView view=new FriendItemView(context);
			convertView=view;
				holder=new ViewHolder();
				holder.headimage=view.getHeadimage();
				holder.nametext=view.getNametext();
				holder.sexagelayout=view.getSexagelayout();
				holder.agetext=view.getAgetext();
				holder.seximage=view.getSeximage();
				holder.gameimage=view.getGameIcon();
				holder.signtext=view.getSigntext();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();	
		}
		
			UserInfo userinfo;
			userinfo=getItem(position);
			final ImageView head=holder.headimage;
			final String headUrl=userinfo.getHeadUrl();
			// Tags the avatar with this bind's URL. The callbacks compare by reference against
			// this same String object, and a later bind of the row replaces the tag, so results
			// from older loads are ignored.
			head.setTag(headUrl);
			imageCacheUtil.loadBitmapFormUrl(headUrl, new ImageCacheUtil.ImageCallback() {
				
				@Override
				public void imageLoading() {
					if(head.getTag()==headUrl){
						head.setImageBitmap(imageCacheUtil.loadResBitmap(context,"head_loading.png"));
					}
				}
				
				@Override
				public void imageLoaded(Bitmap bitmap) {
					if(bitmap!=null&&head.getTag()==headUrl){
						head.setImageBitmap(bitmap);
					}
				}
			});
			CharSequence name=userinfo.getNickName();
			holder.nametext.setText(name);
	
			// A sex value of 1 selects the female background and icon; any other value, including
			// unknown ones, gets the male ones.
			if(userList.get(position).getSex()==1){
				holder.sexagelayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "woman_bg.9.png"));
				holder.seximage.setImageDrawable(imageCacheUtil.loadResDrawable(context, "l_woman.png"));
			}else{
				holder.sexagelayout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "man_bg.9.png"));
				holder.seximage.setImageDrawable(imageCacheUtil.loadResDrawable(context, "l_man.png"));
			}
			// Age is an int, so joining it with an empty string gives its decimal text, e.g. 25
			// becomes "25".
			holder.agetext.setText(userList.get(position).getAge()+"");
			// Only the literal text "null" is shown as the no_sign string; any other value, Java
			// null included, is set as is.
			if("null".equals(userList.get(position).getSign())){
				holder.signtext.setText(StringPropertiesUtil.getString("no_sign"));
			}else{
				holder.signtext.setText(userinfo.getSign());
			}
			ArrayList<UserGame> gamelist=userinfo.getGameList();
			// When the list is null or empty the game icon is hidden.
			if(gamelist!=null&&!gamelist.isEmpty()){
				 imageUrl=gamelist.get(0).getImageUrl();
				 final ImageView gameIcon=holder.gameimage;
				 final String gameUrl=imageUrl;
				 gameIcon.setTag(gameUrl);
				 if(StringUtil.isBlank(imageUrl)){
					 gameIcon.setVisibility(View.GONE);
				 }else {
					imageCacheUtil.loadBitmapFormUrl(imageUrl, new ImageCacheUtil.ImageCallback() {
						
						@Override
						public void imageLoading() {
							
						}
						
						@Override
						public void imageLoaded(Bitmap bitmap) {
							if(bitmap!=null&&gameIcon.getTag()==gameUrl){
								gameIcon.setVisibility(View.VISIBLE);
								gameIcon.setImageBitmap(bitmap);
							}
						}
					});
				}

				
			}else{
				// Clearing the tag makes any game icon load still pending for this recycled row
				// fail its tag check.
				holder.gameimage.setTag(null);
				holder.gameimage.setVisibility(View.GONE);
			}
		return convertView;
	}
	
}
