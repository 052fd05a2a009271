/*
 * Lays out one list row for a system message. A 60dp avatar frame sits on the left. A bold,
 * ellipsized name and a small time label run along the frame's top edge, and a gray one-line
 * content text and a praise icon run along its bottom edge. The constructor creates every child
 * once and fixes the praise drawable. The row's avatar, name, content, time and praise views are
 * exposed through getters for the caller to fill.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class SystemMessageItemView extends RelativeLayout {
	private Context mContext;

	private ImageCacheUtil imageCacheUtil=ImageCacheUtil.getInstance();
	private ImageView headimage, praiseimage;
	private TextView nametext, contenttext, timetext;

	/**
	 * Ids that let the RelativeLayout rules below refer to sibling views.
	 */
	private static final int headimageID = 1;
	private static final int nameID = 2;
	private static final int contenttextID = 4;
	private static final int timeID = 5;
	private static final int praiseimageID = 6;

	public SystemMessageItemView(Context context) {
		super(context);
		this.mContext = context;

		initView();
	}

	private void initView() {
		// The frame and the headimage inside it share one id. Because only the frame is a direct
		// child of this layout, rules using headimage.getId() anchor to the frame.
		FrameLayout layout = new FrameLayout(mContext);
		layout.setId(headimageID);

		// Added after headimage, so it is drawn on top of it; it has no getter.
		ImageView frontimage = new ImageView(mContext);
		headimage = new ImageView(mContext);
		headimage.setId(headimageID);
		// -1 is MATCH_PARENT, so both images fill the frame.
		FrameLayout.LayoutParams imgparams = new FrameLayout.LayoutParams(-1, -1);
		imgparams.gravity = Gravity.CENTER;
		layout.addView(headimage, imgparams);
		layout.addView(frontimage, -1, -1);

		// The frame is a 60dp square with a 5dp margin on every side, centered vertically at the
		// left edge.
		int d = DisplayUtil.dip2px(mContext, 60);
		LayoutParams llparams = new LayoutParams(d, d);
		llparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		llparams.addRule(RelativeLayout.CENTER_VERTICAL);
		int h = DisplayUtil.dip2px(mContext, 5);
		llparams.setMargins(h, h, h, h);
		layout.setLayoutParams(llparams);

		addView(layout);

		nametext = new TextView(mContext);
		nametext.setTextColor(Color.BLACK);
		nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nametext.setTypeface(null, Typeface.BOLD);
		nametext.setMaxLines(1);
		nametext.setEllipsize(TextUtils.TruncateAt.END);
		nametext.setId(nameID);

		contenttext = new TextView(mContext);
		contenttext.setId(contenttextID);
		contenttext.setTextColor(Color.GRAY);
		contenttext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		contenttext.setSingleLine(true);
		contenttext.setEllipsize(TextUtils.TruncateAt.END);

		praiseimage = new ImageView(mContext);
		praiseimage.setId(praiseimageID);
		
		// The praise icon is fixed here; callers can only change it through getPraiseimage.
		praiseimage.setImageDrawable(imageCacheUtil.loadResDrawable(mContext, "zan_pressed.png"));
		
		timetext = new TextView(mContext);
		timetext.setId(timeID);
		timetext.setTextColor(Color.GRAY);
		timetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		LayoutParams nametextparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nametextparams.addRule(RelativeLayout.ALIGN_TOP, headimage.getId());
		nametextparams.addRule(RelativeLayout.RIGHT_OF, headimage.getId());
		// LEFT_OF the time label keeps a long name from running under it, and the name is
		// ellipsized at the end instead.
		nametextparams.addRule(RelativeLayout.LEFT_OF, timetext.getId());

		LayoutParams contenttextparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contenttextparams.addRule(RelativeLayout.ALIGN_BOTTOM, headimage.getId());
		contenttextparams.addRule(RelativeLayout.RIGHT_OF, headimage.getId());

		LayoutParams praiseimageparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		praiseimageparams.addRule(RelativeLayout.ALIGN_BOTTOM, headimage.getId());
		// The praise icon follows the content text, so its position moves with the content's
		// width.
		praiseimageparams.addRule(RelativeLayout.RIGHT_OF, contenttext.getId());

		LayoutParams timetextparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timetextparams.addRule(RelativeLayout.ALIGN_TOP, headimage.getId());
		timetextparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The same 5dp spacing as the frame's margin.
		timetextparams.rightMargin = h;

		addView(nametext, nametextparams);
		addView(contenttext, contenttextparams);
		addView(praiseimage, praiseimageparams);
		addView(timetext, timetextparams);

		int p = h;
		// Bottom padding only, so the frame's top margin sets the gap above the row.
		setPadding(0, 0, 0, p);
	}

	public ImageView getHeadimage() {
		return headimage;
	}

	public TextView getNametext() {
		return nametext;
	}

	public TextView getContenttext() {
		return contenttext;
	}

	public TextView getTimetext() {
		return timetext;
	}

	public ImageView getPraiseimage() {
		return praiseimage;
	}
}
