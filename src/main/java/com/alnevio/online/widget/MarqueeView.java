/*
 * Builds a ticker bar: an optional image at the top and, below it, a bubble holding a name tag on
 * the left and a content area to its right whose one-line text scrolls as a marquee. The content
 * area also holds a voice label and an image, both hidden, that share the text's layout params and
 * so stack on the same spot. Callers reach every part through the getters to set text and
 * visibility.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 新手走马灯
 * 
 */
public class MarqueeView extends RelativeLayout {
	private ImageView rookieImage;
	private TextView txtName;
	private ImageView imageView;
	private TextView txtVoice;
	private TextView txtConent;
	private RelativeLayout relaContent;
	private Context context;
	private ImageCacheUtil imageCacheUtil;

	public MarqueeView(Context context) {
		super(context);
		this.context = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		initView();
		// Padding of 5dp at the sides and 3dp above and below is applied after the children are
		// built.
		this.setPadding(DisplayUtil.dip2px(context, 5),
				DisplayUtil.dip2px(context, 3),
				DisplayUtil.dip2px(context, 5),
				DisplayUtil.dip2px(context, 3));
	}

	private void initView() {
		// 新手入门提示
		rookieImage = new ImageView(context);
		// Id 789 is what the BELOW rules name.
		rookieImage.setId(789);
		rookieImage.setAdjustViewBounds(true);
		// While this image is GONE the bubble sits at the top of the view; making it visible
		// pushes the bubble below it.
		rookieImage.setVisibility(View.GONE);
		rookieImage.setImageDrawable(imageCacheUtil.loadResDrawable(context,
				"rookie_maquee.png"));
		LayoutParams imgparams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imgparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(rookieImage, imgparams);
		RelativeLayout layout = new RelativeLayout(context);
		layout.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,
				"marquee_bg.9.png"));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, rookieImage.getId());
		addView(layout, layoutParams);

		// 玩家姓名

		txtName = new TextView(context);
		txtName.setId(1);
		txtName.setText("小明你好");
		// At most 4 ems on one line with an end ellipsis, so a long name cannot crowd out the
		// content area to its right.
		txtName.setMaxEms(4);
		txtName.setSingleLine(true);
		txtName.setEllipsize(TruncateAt.END);
		txtName.setTextColor(Color.WHITE);
		txtName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		txtName.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(
				context, "game_comment_bg.9.png",
				"game_comment_pressed_bg.9.png"));
		txtName.setPadding(DisplayUtil.dip2px(context, 10),
				DisplayUtil.dip2px(context, 7),
				DisplayUtil.dip2px(context, 10),
				DisplayUtil.dip2px(context, 7));
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nameParams.addRule(RelativeLayout.BELOW, rookieImage.getId());
		nameParams.setMargins(0, DisplayUtil.dip2px(context, 3), 0, 0);

		layout.addView(txtName, nameParams);
		// 背景
		relaContent = new RelativeLayout(context);
		relaContent.setBackgroundDrawable(imageCacheUtil.loadResDrawable(
				context, "findlayout.9.png"));
		relaContent.setPadding(0, DisplayUtil.dip2px(context, 7), 0,
				DisplayUtil.dip2px(context, 7));
		LayoutParams laycontent = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		laycontent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		laycontent
				.setMargins(DisplayUtil.dip2px(context, 4), 0,
						DisplayUtil.dip2px(context, 1), 0);
		laycontent.addRule(RelativeLayout.BELOW, rookieImage.getId());

		txtConent = new TextView(context);
		txtConent.setSingleLine(true);
		// A marquee scrolls only while the text view is focused or selected, which is why it is
		// made focusable, also in touch mode.
		txtConent.setEllipsize(TruncateAt.MARQUEE);
		txtConent.setFocusable(true);
		txtConent.setFocusableInTouchMode(true);
		txtConent.setText("你们在哪里更和规范化个推广和丰田和个人怕");
		txtConent.setTextColor(Color.BLACK);
		txtConent.setGravity(Gravity.LEFT);
		// The same params object is reused for the voice label and the image, so all three start
		// at the left of the content area and overlap.
		relaContent.addView(txtConent, laycontent);

		txtVoice = new TextView(context);
		txtVoice.setVisibility(View.GONE);
		txtVoice.setText("语音");
		txtVoice.setTextColor(Color.WHITE);
		txtVoice.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,
				"blue_two_btn_default.9.png"));
		relaContent.addView(txtVoice, laycontent);

		imageView = new ImageView(context);
		imageView.setVisibility(View.GONE);
		imageView.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,
				"marquee_picture.png"));
		relaContent.addView(imageView, laycontent);
		LayoutParams relaParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Filling the parent's width while right of the name tag makes the content area take the
		// rest of the bubble.
		relaParams.addRule(RelativeLayout.RIGHT_OF, txtName.getId());
		relaParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// A 5dp gap between the name tag and the content area.
		relaParams.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
		layout.addView(relaContent, relaParams);
	}

	/**
	 * The hidden picture in the content area; callers make it visible to show it.
	 */
	public ImageView getImageView() {
		return imageView;
	}

	public ImageView getRookieImage() {
		return rookieImage;
	}

	public TextView getTxtConent() {
		return txtConent;
	}

	public TextView getTxtName() {
		return txtName;
	}

	/**
	 * The hidden voice label that shares the content text's position.
	 */
	public TextView getTxtVoice() {
		return txtVoice;
	}
}
