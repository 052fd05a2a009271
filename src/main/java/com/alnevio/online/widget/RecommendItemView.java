/*
 * Builds a friend-recommendation row entirely in code, with no layout resource: a 50dp avatar on
 * the left, a bold one-line name beside its top edge, a sex icon and age label in a row under the
 * name, and a checkbox drawn over the avatar's lower-left corner. The constructor runs initView
 * once, and the getters then hand out the child views so a caller can fill in image, text and
 * checked state. The placements depend on RelativeLayout rules that point at the ids set on the
 * avatar frame and the name.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class RecommendItemView extends RelativeLayout {
	private Context context;
	private CheckBox check;
	private ImageView head;
	private TextView age;
	private TextView name;
	private ImageView sex;
	private LinearLayout sexageLinear;

	/**
	 * All children are created here during construction, so every getter returns a non-null view
	 * as soon as the object exists.
	 */
	public RecommendItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TextView getAge() {
		return age;
	}

	public CheckBox getCheck() {
		return check;
	}

	public ImageView getHead() {
		return head;
	}

	public TextView getName() {
		return name;
	}

	public ImageView getSex() {
		return sex;
	}

	public LinearLayout getSexageLinear() {
		return sexageLinear;
	}

	public void initView() {
		// The avatar is a frame that stacks two images. The head picture goes in first and the
		// overlay second, so the overlay is drawn on top of the picture.
		FrameLayout headFl = new FrameLayout(context);
		headFl.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(context, "head_cover.9.png"));
		// A rule added with addRule stores the anchor's id value at the moment it is called. Each
		// setId therefore has to run before the rules that read getId, or those rules would store
		// an id that was never set.
		headFl.setId(1);
		// 头像
		head = new ImageView(context);
		ImageView head_top = new ImageView(context);
		head_top.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(context, "head_top.9.png"));
		// -1 is MATCH_PARENT, so both the head and its overlay fill the whole frame.
		FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(-1,
				-1);
		headFl.addView(head, headParams);
		headFl.addView(head_top, -1, -1);

		// The frame is a fixed 50dp square, so avatar images of any size are scaled to one box.
		int headDP = DisplayUtil.dip2px(context, 50);
		LayoutParams headFlParams = new LayoutParams(headDP, headDP);
		headFlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headFlParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);

		headFl.setLayoutParams(headFlParams);
		addView(headFl);

		// 名字
		name = new TextView(context);
		name.setId(2);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		name.getPaint().setFakeBoldText(true);// 加粗
		name.setTextColor(Color.BLACK);
		// The name sits to the right of the avatar and shares its top edge, starting the text
		// column.
		LayoutParams nameParamsxt = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParamsxt
				.addRule(RelativeLayout.RIGHT_OF, headFl.getId());
		nameParamsxt
				.addRule(RelativeLayout.ALIGN_TOP, headFl.getId());
		nameParamsxt.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
		addView(name, nameParamsxt);
		
		

		// The sex and age row goes right of the avatar and below the name (id 2), with a 5dp left
		// and top margin, so it forms the second line of the text column.
		sexageLinear = new LinearLayout(context);
		sexageLinear.setOrientation(LinearLayout.HORIZONTAL);
		sexageLinear.setId(53);
		sexageLinear.setGravity(Gravity.CENTER);
		LayoutParams sexageParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		int dp = DisplayUtil.dip2px(context, 5);

		sexageParams.setMargins(dp, dp, 0, 0);

		sexageParams.addRule(RelativeLayout.RIGHT_OF, headFl
				.getId());
		sexageParams.addRule(RelativeLayout.BELOW, getName().getId());
		
		
		sex = new ImageView(context);

		LinearLayout.LayoutParams sexParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		age = new TextView(context);
		age.setSingleLine();
		age.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		age.setTextColor(Color.WHITE);
		age.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		LinearLayout.LayoutParams ageParamsngParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This margin is 1 raw pixel, not dp, so the gap between icon and age does not grow with
		// screen density.
		ageParamsngParams.leftMargin = 1;
		
		
		
		

		sexageLinear.addView(sex, sexParams);
		sexageLinear.addView(age, ageParamsngParams);
		addView(sexageLinear,sexageParams);
		
		
		
		check = new CheckBox(context);
		// The checkbox is kept unfocusable so that in a list the row itself can still take focus
		// and clicks.
		check.setFocusable(false);
		StateListDrawable drawable =new StateListDrawable();
		//choice checked
		drawable.addState(new int[]{android.R.attr.state_checked},
				ImageCacheUtil.getInstance().loadResDrawable(context, "friendrecommen_check_pressed.png"));
		//choice uncheck state
		drawable.addState(new int[]{android.R.attr.state_checkable},
				ImageCacheUtil.getInstance().loadResDrawable(context, "friendrecommen_check_default.png"));
		//check off state
		drawable.addState(new int[]{android.R.attr.state_enabled},
				ImageCacheUtil.getInstance().loadResDrawable(context, "friendrecommen_check_default.png"));
		
		
		check.setButtonDrawable(drawable);
		LayoutParams checkParamsng = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The box is placed below the avatar and aligned to its left edge. The margins are built
		// from negative dp values (-5 left, -20 top), which pull it back up and left so it
		// overlaps the avatar's lower-left corner.
		int dpp = DisplayUtil.dip2px(context, -20);
		int dps = DisplayUtil.dip2px(context, -5);
		checkParamsng.setMargins(dps, dpp, 0, 0);
		checkParamsng.addRule(RelativeLayout.BELOW, headFl.getId());
		checkParamsng.addRule(RelativeLayout.ALIGN_LEFT, headFl.getId());
		addView(check, checkParamsng);
	}
}
