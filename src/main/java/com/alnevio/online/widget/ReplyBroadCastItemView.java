/*
 * Builds one reply item for a broadcast list in code. An outer horizontal layout holds a single
 * vertical block with a nine-patch background and 30dp/10dp side margins. The block has two parts:
 * a user row with a 45dp avatar, the name, and a sex and age row, and under it a content area with
 * text, an image and a time stamp. The text and image start out GONE, so the caller decides which
 * ones appear and fills every part through the getters after the constructor has run init.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class ReplyBroadCastItemView extends LinearLayout{
	private Context mContext;
	
	private ImageView imgHead;
	private  ImageView sex; 
	private  TextView age; 
	private  LinearLayout sexageLinear; 
	private RelativeLayout layoutUserInfo;
	private TextView txtName;
	private TextView txtTime;
	private TextView txtContent;
	private ImageView imgContent;
	

	public ImageView getSex() {
		return sex;
	}

	public TextView getAge() {
		return age;
	}

	public LinearLayout getSexageLinear() {
		return sexageLinear;
	}

	public RelativeLayout getLayoutUserInfo() {
		return layoutUserInfo;
	}

	public ImageView getImgHead() {
		return imgHead;
	}

	public TextView getTxtName() {
		return txtName;
	}

	public TextView getTxtTime() {
		return txtTime;
	}

	public TextView getTxtContent() {
		return txtContent;
	}

	public Context getmContext() {
		return mContext;
	}

	public  ImageView getImgContent() {
		return imgContent;
	}

	/**
	 * init runs once here, so all child views exist by the time the constructor returns.
	 */
	public ReplyBroadCastItemView(Context mContext) {
		super(mContext);
		this.mContext = mContext;

		init();
	}

	void init()
	{
		// The vertical wrapLayout stacks the user row above the content area, and its background
		// is drawn behind both of them.
		LinearLayout wrapLayout = new LinearLayout(mContext);
		wrapLayout.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext,"back_replay_list.png.9.png"));
		wrapLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		ImageCacheUtil imageCache = ImageCacheUtil.getInstance();
		/** 头像布局 **/
		layoutUserInfo = new RelativeLayout(mContext);
		// The user row is set unfocusable, which leaves focus and clicks to the item as a whole.
		layoutUserInfo.setFocusable(false);
		LinearLayout.LayoutParams layoutUserInfoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wrapLayout.addView(layoutUserInfo, layoutUserInfoParams);

		
		FrameLayout headFl = new FrameLayout(mContext);
		headFl.setBackgroundDrawable(imageCache.loadResDrawable(mContext, "head_cover.9.png"));
		// Framework ids are used only as anchors for the RelativeLayout rules. They only need to
		// be unique within the layout that holds them, as with icon here and text1/icon1 in the
		// content area.
		headFl.setId(android.R.id.icon);
		imgHead = new ImageView(mContext);		
		ImageView head_top = new ImageView(mContext);
		head_top.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(mContext, "head_top.9.png"));
		// -1 is MATCH_PARENT, so the head image and the overlay added after it both cover the
		// whole avatar frame, with the overlay drawn on top.
		FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(-1, -1);
		headFl.addView(imgHead, headParams);
		headFl.addView(head_top, -1, -1);
		
		// The avatar is a 45dp square, and the name's 5dp left margin puts the text column at 45 +
		// 5 = 50dp from the row's left edge.
		int headDP = DisplayUtil.dip2px(mContext, 45);
		RelativeLayout.LayoutParams headFlParams = new RelativeLayout.LayoutParams(headDP, headDP);
		headFlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutUserInfo.addView(headFl, headFlParams);
		
		RelativeLayout.LayoutParams nameParams;
		

		txtName = new TextView(mContext);
		// This 3dp value is not used as padding. It serves as the top margin of both the content
		// text and the content image.
		int padding = DisplayUtil.dip2px(mContext, 3);
		txtName.setTextColor(Color.rgb(97,148, 0));
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);		
		nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		nameParams.leftMargin =  DisplayUtil.dip2px(mContext,5);
		nameParams.addRule(RelativeLayout.RIGHT_OF,headFl.getId());
		nameParams.addRule(RelativeLayout.ALIGN_TOP,headFl.getId());
		layoutUserInfo.addView(txtName, nameParams);
		
		
		sexageLinear = new LinearLayout(mContext);
		sexageLinear.setOrientation(LinearLayout.HORIZONTAL);
		sexageLinear.setId(53);
		sexageLinear.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams sexageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		int dp = DisplayUtil.dip2px(mContext, 5);

		// The sex and age row gets a 5dp bottom margin as well as ALIGN_PARENT_BOTTOM, which keeps
		// it 5dp above the bottom edge of the user row.
		sexageParams.setMargins(dp, dp, 0, dp);

		sexageParams.addRule(RelativeLayout.RIGHT_OF, headFl
				.getId());
		sexageParams.addRule(RelativeLayout.BELOW, getTxtName().getId());
		sexageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		
		sex = new ImageView(mContext);
		

		LinearLayout.LayoutParams sexParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		
		age = new TextView(mContext);
		age.setSingleLine();
		age.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		age.setTextColor(Color.WHITE);
		age.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		LinearLayout.LayoutParams ageParamsng = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ageParamsng.leftMargin = 1;
		
		
		sexageLinear.addView(sex, sexParams);
		sexageLinear.addView(age, ageParamsng);
		layoutUserInfo.addView(sexageLinear,sexageParams);
		
		
		
		
		
		
		/**中央部分**/
		RelativeLayout centerLayout = new RelativeLayout(mContext);		
		wrapLayout.addView(centerLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		
		txtContent = new TextView(mContext);
		// Text and image are both hidden by default. A caller has to make visible whichever one a
		// reply actually carries.
		txtContent.setVisibility(View.GONE);
		txtContent.setId(android.R.id.text1);
		txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		txtContent.setTextColor(Color.BLACK);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// The 50dp left margin repeats the avatar's 45dp plus the name's 5dp. The reply text
		// therefore starts at the same x as the name above it, since both sections begin at
		// wrapLayout's left edge.
		contentParams.setMargins( DisplayUtil.dip2px(mContext,50),padding, 0, 0);
		contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);		
		centerLayout.addView(txtContent,contentParams);
		
		
		
		imgContent = new ImageView(mContext);
		imgContent.setVisibility(View.GONE);
		imgContent.setScaleType(ScaleType.CENTER_CROP);
		imgContent.setId(android.R.id.icon1);
		

		RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		img_params.topMargin = padding;
		// The image is anchored under the text, so a reply that shows both puts the picture
		// beneath the words, 3dp apart.
		img_params.addRule(RelativeLayout.BELOW,txtContent.getId());
		
		centerLayout.addView(imgContent,img_params);

		/**时间**/
		
		txtTime = new TextView(mContext);
		txtTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		txtTime.setTextColor(Color.GRAY);
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// The time goes below the image, against the right and bottom edges of the content area,
		// so it ends up in the item's lower-right corner.
		timeParams.addRule(RelativeLayout.BELOW,imgContent.getId());
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		centerLayout.addView(txtTime,timeParams);
		
		
		
		
		LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 30dp left and 10dp right margins inset the whole reply block inside the list row.
		wrapLayoutParams.setMargins(DisplayUtil.dip2px(mContext,30), 0, DisplayUtil.dip2px(mContext,10), 0);
		
		this.addView(wrapLayout,wrapLayoutParams);
		
	}


}
