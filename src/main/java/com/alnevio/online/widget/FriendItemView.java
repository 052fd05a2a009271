/*
 * Builds one friend-list row in code. A 60dp avatar frame on the left draws the head image over a
 * white backing. To its right, an info block stacks a bold single-line name, a sex and age badge,
 * and a one-line signature. The info block is anchored to the avatar frame by id. Callers fill the
 * row through the getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.utils.DisplayUtil;

public class FriendItemView extends RelativeLayout {
	/**
	 * Fixed ids used as anchors for layout rules. headimageID is given to both the avatar frame
	 * and the head image, which sit in different parents.
	 */
	private static final int sexagetextID = 3;
	private static final int nametextID = 2;
	private static final int headimageID = 1;
	private TextView agetext;
	private ImageView gameicon;
	private ImageView headimage;
	private TextView nametext;
	private LinearLayout sexagelayout;
	private ImageView seximage;
	private TextView signtext;

	public FriendItemView(Context context) {
		super(context);
		FrameLayout headLayout = new FrameLayout(context);
		headLayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		headLayout.setId(headimageID);

		ImageView headBg = new ImageView(context);
		headBg.setBackgroundColor(Color.WHITE);
		this.headimage = new ImageView(context);
		this.headimage.setId(headimageID);

		// The head image fills the whole frame, on top of the white backing view added just before
		// it.
		FrameLayout.LayoutParams headImageParams = new FrameLayout.LayoutParams(-1, -1);
		headLayout.addView(headBg, -1, -1);
		headLayout.addView(this.headimage, headImageParams);

		int dip60 = DisplayUtil.dip2px(context, 60);

		// Square 60dp avatar frame with a 5dp margin on every side.
		LayoutParams headLayoutParams = new LayoutParams(dip60, dip60);
		headLayoutParams.addRule(9);

		int dip5 = DisplayUtil.dip2px(context, 5);
		headLayoutParams.setMargins(dip5,dip5 , dip5,dip5);
		headLayout.setLayoutParams(headLayoutParams);
		addView(headLayout);

		this.gameicon = new ImageView(context);
		this.gameicon.setId(124);
		this.gameicon.setVisibility(8);
		int dip30 = DisplayUtil.dip2px(context, 30);

		RelativeLayout infoLayout = new RelativeLayout(context);
		infoLayout.setId(456);
		// The info block is placed with three rules that all refer to the avatar frame's id, so it
		// stays level with the avatar and to its right.
		LayoutParams infoParams = new LayoutParams(-1, -2);
		infoParams.addRule(6, headLayout.getId());
		infoParams.addRule(8, headLayout.getId());
		infoParams.addRule(1, headLayout.getId());

		this.nametext = new TextView(context);
		this.nametext.setId(nametextID);
		this.nametext.setTextColor(Color.BLACK);		
		this.nametext.setSingleLine(true);
		this.nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		this.nametext.setTextScaleX(0.96F);
		// Long names stay on one line with at most 7 ems, and the middle of the name is
		// ellipsized.
		this.nametext.setMaxEms(7);
		this.nametext.setTextSize(1, 18.0F);
		this.nametext.setEllipsize(TextUtils.TruncateAt.MIDDLE);

		LayoutParams textParams = new LayoutParams(-2, -2);

		int nameRightMargin = DisplayUtil.dip2px(context, 5);
		textParams.addRule(10);
		textParams.addRule(1, headLayout.getId());
		textParams.rightMargin = nameRightMargin;

		infoLayout.addView(this.nametext, textParams);

		this.signtext = new TextView(context);
		this.signtext.setTextColor(Color.GRAY);
		this.signtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		this.signtext.setSingleLine(true);
		this.signtext.setEllipsize(TextUtils.TruncateAt.END);
		this.signtext.setId(122);

		RelativeLayout sexAgeContainer = new RelativeLayout(context);
		sexAgeContainer.setId(789);
		textParams = new LayoutParams(-2, -2);
		// The badge container is placed below the name by the name's id.
		textParams.addRule(3, this.nametext.getId());
		this.sexagelayout = new LinearLayout(context);
		this.sexagelayout.setOrientation(LinearLayout.HORIZONTAL);
		this.sexagelayout.setId(sexagetextID);
		this.sexagelayout.setClickable(false);
		this.sexagelayout.setGravity(17);
		

		LayoutParams sexAgeParams = new LayoutParams(-2, -2);
		sexAgeParams.addRule(15);

		this.seximage = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

		this.agetext = new TextView(context);
		this.agetext.setSingleLine();
		this.agetext.setGravity(21);
		this.agetext.setTextColor(-1);

		// Small 9sp age text, added right after the sex icon inside the same horizontal badge.
		this.agetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

		LinearLayout.LayoutParams ageLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		// This margin is in raw pixels, not converted from dp like the other sizes.
		ageLayoutParams.leftMargin = 1;
		this.sexagelayout.addView(this.seximage, layoutParams);
		this.sexagelayout.addView(this.agetext, ageLayoutParams);
		
		sexAgeContainer.addView(this.sexagelayout, sexAgeParams);

		infoLayout.addView(sexAgeContainer, textParams);

		LayoutParams signParams = new LayoutParams(-2, -2);
		signParams.rightMargin = dip5;

		signParams.topMargin = DisplayUtil.dip2px(context, 1);
		// The signature goes below the badge container, 1dp down, and is cut at the end with an
		// ellipsis.
		signParams.addRule(3, sexAgeContainer.getId());
		infoLayout.addView(this.signtext, signParams);
		addView(infoLayout, infoParams);

		RelativeLayout.LayoutParams gameIconParams = new RelativeLayout.LayoutParams(dip30, dip30);
		gameIconParams.addRule(11);
		gameIconParams.addRule(12);
		gameIconParams.setMargins(0, 0, 0, 0);
		// Uses AbsListView layout params so the row can be returned directly as a list item view.
		setLayoutParams(new AbsListView.LayoutParams(-1, -1));
		// 5dp bottom padding separates this row from the next one.
		setPadding(0, 0, 0, DisplayUtil.dip2px(context, 5));
	}

	public TextView getAgetext() {
		return this.agetext;
	}

	public ImageView getGameIcon() {
		return this.gameicon;
	}

	public ImageView getHeadimage() {
		return this.headimage;
	}

	public TextView getNametext() {
		return this.nametext;
	}

	public LinearLayout getSexagelayout() {
		return this.sexagelayout;
	}

	public ImageView getSeximage() {
		return this.seximage;
	}

	public TextView getSigntext() {
		return this.signtext;
	}
}
