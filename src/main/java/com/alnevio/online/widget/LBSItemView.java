/*
 * Builds a nearby-people list row. At the left is a 60dp avatar with a nine-patch frame behind it
 * and another on top. Beside it, a block spanning the avatar's height holds the name at the top,
 * the signature at the bottom and the sex-and-age badge between them. On the right, a distance
 * text sits near the top, an add-friend button is vertically centred, and a hidden 30dp game icon
 * sits at the bottom corner. The row background turns light grey while pressed, selected or
 * checked. Callers get the views through the getters and fill them per item.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 *附近的人的布局
 */
public class LBSItemView extends RelativeLayout {

	private final static int headimageID = 1;
	private final static int nametextID = 2;
	private final static int sexagetextID = 3;

	private ImageView headimage;
	private TextView nametext;
	private ImageView seximage;
	private LinearLayout sexagelayout;
	private TextView agetext;
	private TextView signtext;
	private ImageView gameicon;
	private TextView txtDistance;
	private Button btnAddFriend;

	public LBSItemView(Context content) {
		super(content);
		
		// StateListDrawable uses the first added entry whose states match. Pressed, selected and
		// checked (all 240,240,240 grey) therefore win over the plain enabled entry, and an
		// enabled row at rest shows white.
		StateListDrawable bgLBSItem = new StateListDrawable();
		bgLBSItem.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		bgLBSItem.addState(new int[] { android.R.attr.state_selected },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		bgLBSItem.addState(new int[] { android.R.attr.state_checked },
				new ColorDrawable(Color.argb(255, 240, 240, 240)));
		bgLBSItem.addState(new int[] { android.R.attr.state_enabled },
				new ColorDrawable(Color.WHITE));
		 this.setBackgroundDrawable(bgLBSItem);

		RelativeLayout.LayoutParams lp;
		// 头像，背景层
		FrameLayout headlayout = new FrameLayout(content);
		// The cover nine-patch is the frame's own background, drawn beneath both children.
		headlayout.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(content, "head_cover.9.png"));
		headlayout.setId(headimageID);
		// 头像，中间层
		ImageView centerbackground = new ImageView(content);
		centerbackground.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(content, "head_top.9.png"));
		headimage = new ImageView(content);
		headimage.setId(headimageID);

		FrameLayout.LayoutParams herderlp=new FrameLayout.LayoutParams(-1,-1);

		// Here the avatar is added before the overlay, unlike the friend-list row, so
		// head_top.9.png is drawn over the picture.
		headlayout.addView(headimage, herderlp);
		headlayout.addView(centerbackground, -1, -1);

		// 设置头像的左边，上下左右margin
		int headimagesize = DisplayUtil.dip2px(content, 60);
		lp = new RelativeLayout.LayoutParams(headimagesize, headimagesize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		int avartDistance = DisplayUtil.dip2px(content, 5);
		lp.setMargins(avartDistance, avartDistance, avartDistance,
				avartDistance);
		headlayout.setLayoutParams(lp);
		this.addView(headlayout);
		
		//添加好友
		LayoutParams addFriendlp;
		btnAddFriend = new Button(content);
	    // Zero padding lets the button's size come from its state-list images rather than default
	    // padding.
	    btnAddFriend.setPadding(0, 0, 0, 0);
		// The button shows the default image normally and the pressed image while touched.
		btnAddFriend.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(content, "btn_addfriend_default.png", "btn_addfriend_pressed.png"));
		btnAddFriend.setId(1234);
		addFriendlp=new LayoutParams(-2, -2);
		addFriendlp.setMargins(0, 0, DisplayUtil.dip2px(content, 5), 0);
		addFriendlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addFriendlp.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(btnAddFriend,addFriendlp);
		//距离字段
		txtDistance = new TextView(content);
		// The id is assigned here because the block and name rules below use it through getId().
		// The text view itself is added to the row later.
		txtDistance.setId(1233);
		txtDistance.setSingleLine();
		txtDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		txtDistance.setTextColor(Color.GRAY);
		
		
		// 名字
		RelativeLayout namelayout = new RelativeLayout(content);
		namelayout.setId(456);

		RelativeLayout.LayoutParams removebtnlp;
		removebtnlp = new RelativeLayout.LayoutParams(-1, -2);
		removebtnlp.addRule(RelativeLayout.ALIGN_TOP, headlayout.getId());
		removebtnlp.addRule(RelativeLayout.ALIGN_BOTTOM, headlayout.getId());

		removebtnlp.addRule(RelativeLayout.RIGHT_OF, headlayout.getId());
		// With RIGHT_OF the avatar and LEFT_OF the distance text, the block's width runs from the
		// avatar's right edge to the distance text's left edge.
		removebtnlp.addRule(RelativeLayout.LEFT_OF,txtDistance.getId());
		// 设置name
		nametext = new TextView(content);
		nametext.setId(nametextID);
		nametext.setTextColor(Color.BLACK);
		nametext.setSingleLine(true);
		nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the name is 14sp. END ellipsizing trims long
		// names at the tail.
		nametext.setTextSize(2, 14);
		nametext.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams nametextlp = new LayoutParams(-2, -2);
		int namemarginright = DisplayUtil.dip2px(content, 5);
		nametextlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nametextlp.addRule(RelativeLayout.RIGHT_OF, headlayout.getId());
		nametextlp.addRule(RelativeLayout.LEFT_OF,txtDistance.getId());
		nametextlp.rightMargin = namemarginright;
		namelayout.addView(nametext, nametextlp);
		// 签名文本
		signtext = new TextView(content);
		signtext.setTextColor(Color.GRAY);
		signtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		signtext.setSingleLine(true);
		signtext.setEllipsize(TextUtils.TruncateAt.END);
		signtext.setId(122);
		// 性别+年龄整体
		RelativeLayout sexagelayoutandxzlayout = new RelativeLayout(content);
		sexagelayoutandxzlayout.setId(789);
		// 性别+年龄整体的layoutparams
		LayoutParams sexagelayoutandxzlayoutlp = new LayoutParams(-2, -2);
		// 将sexagelayoutandxzlayout的顶部设置在nametext下方
		sexagelayoutandxzlayoutlp.addRule(RelativeLayout.BELOW,
				nametext.getId());
		// The name is at the block's top and the signature at its bottom (ALIGN_PARENT_BOTTOM
		// below). BELOW and ABOVE together pin the badge row between them.
		sexagelayoutandxzlayoutlp.addRule(RelativeLayout.ABOVE, signtext.getId());

		// 性别+年龄
		sexagelayout = new LinearLayout(content);
		sexagelayout.setOrientation(LinearLayout.HORIZONTAL);
		sexagelayout.setId(sexagetextID);
		sexagelayout.setClickable(false);
		sexagelayout.setGravity(Gravity.CENTER);
		LayoutParams sexagetextlayout = new LayoutParams(-2, -2);
		sexagetextlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		int paddingsize = DisplayUtil.dip2px(content, 5);

		seximage = new ImageView(content);
		LinearLayout.LayoutParams seximagelp = new LinearLayout.LayoutParams(
				-2, -2);
		agetext = new TextView(content);
		agetext.setSingleLine();
		agetext.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		agetext.setTextColor(Color.WHITE);
		agetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		LinearLayout.LayoutParams agetextlp = new LinearLayout.LayoutParams(-2,
				-2);
		agetextlp.leftMargin = 1;
		// 拼凑加
		sexagelayout.addView(seximage, seximagelp);
		sexagelayout.addView(agetext, agetextlp);
		// CENTER_VERTICAL centres the badge inside its wrapper, which spans the gap between the
		// name and the signature.
		sexagelayoutandxzlayout.addView(sexagelayout, sexagetextlayout);
		// 设置年龄+性别，到namelayout
		namelayout.addView(sexagelayoutandxzlayout,
				sexagelayoutandxzlayoutlp);

		// 设置signtext到namelayout
		LayoutParams signtextlp = new LayoutParams(-2, -2);
		signtextlp.rightMargin = avartDistance;
		// The signature anchors to the block's bottom, so it lines up with the avatar's lower
		// edge.
		signtextlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		namelayout.addView(signtext, signtextlp);

		this.addView(namelayout, removebtnlp);

		//距离文本框
		LayoutParams distancelp;
		distancelp=new RelativeLayout.LayoutParams(-2, -2);
		// The distance text gets a 5dp top margin and an 8dp right margin, placing it near the
		// top-right corner.
		distancelp.setMargins(0, DisplayUtil.dip2px(content, 5), DisplayUtil.dip2px(content, 8), 0);
		distancelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(txtDistance,distancelp);
		
		gameicon = new ImageView(content);
		// The game icon starts GONE and takes no space. Callers reveal it through getGameIcon.
		gameicon.setVisibility(View.GONE);
		
		int gameiconSize=DisplayUtil.dip2px(content, 30);
		LayoutParams gameiconlp;
		// The icon is 30dp square, pinned to the bottom-right with a 5dp right margin.
		gameiconlp=new RelativeLayout.LayoutParams(gameiconSize,gameiconSize);
		gameiconlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		gameiconlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		gameiconlp.setMargins(0, 0, DisplayUtil.dip2px(content,5), 0);
		this.addView(gameicon, gameiconlp);
		

		// 设置布局参数和底部padding
		android.widget.AbsListView.LayoutParams itembglp = new android.widget.AbsListView.LayoutParams(
				-1, -1);
		// AbsListView.LayoutParams makes the row usable as an adapter item view. A 5dp bottom
		// padding follows.
		this.setLayoutParams(itembglp);
		int paddingSize = DisplayUtil.dip2px(content, 5);
		this.setPadding(0, 0, 0, paddingSize);

	}

	public TextView getAgetext() {
		return agetext;
	}
	
	public Button getBtnAddFriend(){
		return btnAddFriend;
	}
	public ImageView getGameIcon() {
		return gameicon;
	}
	public ImageView getHeadimage() {
		return headimage;
	}

	public TextView getTxtDistance(){
		return txtDistance;
	}
	public TextView getNametext() {
		return nametext;
	}

	public LinearLayout getSexagelayout() {
		return sexagelayout;
	}

	public ImageView getSeximage() {
		return seximage;
	}

	public TextView getSigntext() {
		return signtext;
	}
}
