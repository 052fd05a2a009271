/*
 * A horizontal row of small page dots, one per page. setSelection gives the chosen dot the white
 * drawable and every other dot the black one.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

import java.util.ArrayList;

class ExpressionPointView extends LinearLayout{

	private Context mContext;

	private Drawable point_black;
	
	private Drawable point_white;

	private int pointMarginDP = 10;
	
	private int pointSizeDP = 5;
	
	private ArrayList<ImageView> viewList = new ArrayList<ImageView>();

	public ExpressionPointView(Context context ,int size) {
		super(context);
		this.mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		for(int i = 0 ; i < size ; i ++){
			ImageView point = new ImageView(mContext);
			point.setBackgroundDrawable(point_black);
			int dip = DisplayUtil.dip2px(mContext, pointSizeDP);
			LayoutParams lp = new LayoutParams(dip, dip);
			int margin = DisplayUtil.dip2px(context, pointMarginDP);
			lp.setMargins(margin, 0, margin, 0);
			addView(point, lp);
			viewList.add(point);
		}
		point_black = ImageCacheUtil.getInstance().loadResDrawable(mContext, "expression_point_black.png");
		point_white = ImageCacheUtil.getInstance().loadResDrawable(mContext, "expression_point_white.png");
		// Highlights the first dot. This is also where every dot first gets one of the loaded
		// drawables.
		setSelection(0);
	}
	
	/**
	 * A position outside 0 to size - 1 leaves every dot black.
	 */
	public void setSelection(int position){
		for(int i = 0 ; i < viewList.size() ; i ++){
			if(i == position){
				viewList.get(i).setBackgroundDrawable(point_white);
			}else{
				viewList.get(i).setBackgroundDrawable(point_black);
			}
		}
	}
	
}
