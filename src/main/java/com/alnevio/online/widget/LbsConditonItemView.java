/*
 * Builds a selectable condition row: a white label centered in an inner RelativeLayout, with a
 * checkbox to its right drawn from a state list. The checkbox takes neither focus nor clicks, so
 * touches reach the row or its container, and callers set its checked state and the label text
 * through the two getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class LbsConditonItemView extends RelativeLayout{
	private TextView conTxt;
	private CheckBox check;
	public LbsConditonItemView(Context context) {
		super(context);
		int padding5 = DisplayUtil.dip2px(context, 5);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		
		conTxt = new TextView(context);
		conTxt.setTextColor(Color.WHITE);
		// A fixed id so the checkbox's RIGHT_OF rule can find the label.
		conTxt.setId(1212);
		LayoutParams conTxtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(context, 20));
		conTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		conTxtParams.leftMargin = padding5;
		relativeLayout.addView(conTxt, conTxtParams);
		
		check = new CheckBox(context);
		// With clicking and focus off, the checkbox never toggles itself; whoever handles the
		// row's click must set it.
		check.setFocusable(false);
		check.setClickable(false);
		check.setFocusableInTouchMode(false);
		StateListDrawable sd = new StateListDrawable();
		// A StateListDrawable uses the first entry whose states match, in the order added, so the
		// checked image has to come first or one of the two later entries would win for a checked
		// box.
		sd.addState(new int[]{android.R.attr.state_checked}, ImageCacheUtil.getInstance().loadResDrawable(context, "lbs_checked.png"));
		sd.addState(new int[]{android.R.attr.state_checkable}, ImageCacheUtil.getInstance().loadResDrawable(context, ""));
		sd.addState(new int[]{android.R.attr.state_enabled}, ImageCacheUtil.getInstance().loadResDrawable(context, ""));
		check.setButtonDrawable(sd);
		
		LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParams.addRule(RelativeLayout.RIGHT_OF, conTxt.getId());
		checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkParams.rightMargin = padding5;
		relativeLayout.addView(check, checkParams);
		
		LayoutParams itemParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The inner layout spans the row's width and is centered in it.
		this.addView(relativeLayout, itemParams);
		
	}

	public CheckBox getConCheck() {
		return check;
	}

	public TextView getConTxt() {
		return conTxt;
	}

}
