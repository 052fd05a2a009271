/*
 * Builds one 50dp-tall, full-width menu entry: an icon 12dp from the left edge and a white 16sp
 * label 11dp to its right, both vertically centred. The inner layout holds both and gets a
 * state-list background using home_title_btn_pressed.png for the pressed state. The getters let
 * callers set the icon and label.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 附近的人弹出菜单的条目布局
 */
public class LBSPopupWindowItemView extends RelativeLayout {
	private ImageView iconImage;
	private TextView  conTxt;
	public LBSPopupWindowItemView(Context context) {
		super(context);
		//选中颜色变化
		RelativeLayout reldquyu=new RelativeLayout(context);
		reldquyu.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(context, "", "home_title_btn_pressed.png"));
		//图标
		iconImage=new ImageView(context);
		// The icon's id is read by the label's RIGHT_OF rule, so it has to be set first.
		iconImage.setId(1);
		LayoutParams imagelp =new LayoutParams(-2,-2);
		imagelp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imagelp.addRule(RelativeLayout.CENTER_VERTICAL);
		imagelp.setMargins(DisplayUtil.dip2px(context, 12), 0, 0, 0);
		reldquyu.addView(iconImage,imagelp);
		//文字
		conTxt=new TextView(context);
		conTxt.setTextColor(Color.WHITE);
		conTxt.setId(2);
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 16sp.
		conTxt.setTextSize(2, 16);
		LayoutParams contxtlp=new LayoutParams(-2, -2);
		contxtlp.addRule(RelativeLayout.CENTER_VERTICAL);
		contxtlp.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
		contxtlp.setMargins(DisplayUtil.dip2px(context, 11), 0, 0, 0);
		reldquyu.addView(conTxt,contxtlp);
		
		LayoutParams lp2;
		// The inner layout gets its fixed 50dp height here, at the moment it is added.
		lp2=new LayoutParams(-1,DisplayUtil.dip2px(context,50));
		this.addView(reldquyu,lp2);
	}
	public ImageView getIconImage() {
		return iconImage;
	}
	public TextView getConTxt() {
		return conTxt;
	}
}
