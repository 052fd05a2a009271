/*
 * Builds a popup row in code: an inner RelativeLayout of fixed height holds an icon on the left
 * and white label text beside it. Callers set the icon and the label through the two getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 聊聊界面PopupWindow弹窗子视图
 */
public class MorePopupWindowItemView extends RelativeLayout {
	// 导航项图标视图
	private ImageView iconImage;
	// 文本视图
	private TextView conTxt;

	public MorePopupWindowItemView(Context context) {
		super(context);
		// All content sits in this inner layout. It carries the state-list background built from
		// home_title_btn_pressed.png and fills this view's width at a height of the dip2px value
		// for 50.
		RelativeLayout parentLayout = new RelativeLayout(context);
		Drawable backDrawable = ImageCacheUtil.getInstance().getStateListDrawable(context, "", "home_title_btn_pressed.png");
		parentLayout.setBackgroundDrawable(backDrawable);
		int height = DisplayUtil.dip2px(context, 50);
		
		iconImage = new ImageView(context);
		// Id 1 must be set before conTxt's RIGHT_OF rule reads it. Both ids only need to be
		// distinct inside parentLayout.
		iconImage.setId(1);
		RelativeLayout.LayoutParams iconImage_LayoutParams = new RelativeLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		iconImage_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconImage_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The icon is vertically centred with a left margin of 12 units, and the text follows it
		// with an 11-unit gap.
		iconImage_LayoutParams.setMargins(DisplayUtil.dip2px(context, 12), 0, 0, 0);
		parentLayout.addView(iconImage, iconImage_LayoutParams);

		conTxt = new TextView(context);
		conTxt.setTextColor(Color.WHITE);
		conTxt.setId(2);
		conTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		RelativeLayout.LayoutParams conTxt_LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		conTxt_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		conTxt_LayoutParams.addRule(RelativeLayout.RIGHT_OF,iconImage.getId());
		conTxt_LayoutParams.setMargins(DisplayUtil.dip2px(context, 11), 0, 0, 0);
		parentLayout.addView(conTxt, conTxt_LayoutParams);
		
		LayoutParams parentLayout_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		
		addView(parentLayout, parentLayout_LayoutParams);
	}

	public TextView getConTxt() {
		return conTxt;
	}

	public ImageView getIconImage() {
		return iconImage;
	}
}
