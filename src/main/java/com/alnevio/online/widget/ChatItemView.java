/*
 * Builds one chat message row entirely in code. The row has a centred grey time line, then an
 * incoming block with the avatar on the left, and an outgoing block that mirrors it with the
 * avatar on the right. The constructor calls initView, which creates the time line and runs
 * createLeftItem and createRightItem to fill the view fields. Only after that does it add the
 * three blocks as children. Both blocks exist in every row, and the getters hand each inner view
 * to the caller, which fills in names, times, text, pictures and status icons. Each builder keeps
 * its nesting order so that the avatar sits on the outer edge and the bubble faces the middle.
 */
package com.alnevio.online.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.SystemUtil;

public class ChatItemView extends LinearLayout {

	/**
	 * Built in initView, so it is non-null once the constructor returns.
	 */
	private TextView txtTimeLine;
	/**
	 * 会话左
	 */
	private LinearLayout layoutLeft, layoutLeftFrame, layoutLeftNameBar, layoutLeftContent, layoutLeftImageText;

	private TextView txtLeftName, txtLeftTime, txtLeftContent;
	/**
	 * imgLeftAudioUnRead sits beside the bubble, not inside it: both are children of
	 * layoutLeftContent.
	 */
	private ImageView imgLeftHead, imgLeftPic, imgLeftAudioUnRead;

	/**
	 * 会话右
	 */
	private LinearLayout layoutRight, layoutRightFrame, layoutRightNameBar, layoutRightContent, layoutRightImageText;

	private TextView txtRightName, txtRightTime, txtRightContent;
	private ImageView imgRightHead, imgRightPic, imgRightSendError;
	/**
	 * imgRightSendError and pbRightSending are added before the bubble in layoutRightContent, so
	 * they appear on its inner side.
	 */
	private ProgressBar pbRightSending;

	private Context context;

	public ChatItemView(Context context) {
		super(context);

		// Must be assigned before initView, because both builders read this field to create views
		// and convert dp sizes.
		this.context = context;

		initView();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private LinearLayout createLeftItem() {

		// Sizes are converted from dp once here: 10 dp margins, a 5 dp gap next to the time, and a
		// 45 dp square avatar.
		int padding = DisplayUtil.dip2px(context, 10);
		int rightPadding = DisplayUtil.dip2px(context, 5);
		int imageHeadSize = DisplayUtil.dip2px(context, 45);

		// Head_block
		layoutLeft = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Left gravity keeps incoming messages at the start of the row.
		params.gravity = Gravity.LEFT;
		layoutLeft.setLayoutParams(params);
		layoutLeft.setOrientation(HORIZONTAL);

		//头像
		imgLeftHead = new ImageView(context);
		imgLeftHead.setScaleType(ScaleType.FIT_XY);
		imgLeftHead.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageHeadSize, imageHeadSize);
		// 10 dp on every side separates the avatar from the row edge and from the name-and-bubble
		// column.
		params2.setMargins(padding, padding, padding, padding);
		params2.weight = 1;
		layoutLeft.addView(imgLeftHead, params2);

		// Name_time
		layoutLeftFrame = new LinearLayout(context);
		layoutLeftFrame.setOrientation(VERTICAL);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only a top margin; the avatar's own margins already handle the horizontal spacing.
		params.setMargins(0, padding, 0, 0);
		layoutLeft.addView(layoutLeftFrame, params);

		// 名字_时间条
		layoutLeftNameBar = new LinearLayout(context);
		layoutLeftNameBar.setOrientation(HORIZONTAL);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.LEFT;
		layoutLeftFrame.addView(layoutLeftNameBar, params2);

		// 名字
		txtLeftName = new TextView(context);
		// Names wider than about seven ems stay on one line and lose their middle, so both the
		// start and the end stay visible.
		txtLeftName.setMaxEms(7);
		txtLeftName.setEllipsize(TruncateAt.MIDDLE);
		txtLeftName.setSingleLine();
		txtLeftName.setTextColor(Color.BLACK);
		layoutLeftNameBar.addView(txtLeftName, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 时间
		txtLeftTime = new TextView(context);
		txtLeftTime.setTextColor(Color.GRAY);
		txtLeftTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Gap after the name; the outgoing side uses rightMargin instead because its time comes
		// before the name.
		params2.leftMargin = rightPadding;
		layoutLeftNameBar.addView(txtLeftTime, params2);

		// 头像_信息_已读 Layout
		layoutLeftContent = new LinearLayout(context);
		layoutLeftContent.setOrientation(HORIZONTAL);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.LEFT;
		layoutLeftFrame.addView(layoutLeftContent, params2);

		// 图片_信息
		layoutLeftImageText = new LinearLayout(context);
		layoutLeftImageText.setOrientation(HORIZONTAL);
		layoutLeftImageText.setGravity(Gravity.CENTER);
		// The nine-patch bubble background stretches around whatever picture and text are shown
		// inside it.
		layoutLeftImageText.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "friendchatbg_default.9.png"));
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutLeftContent.addView(layoutLeftImageText, params2);

		// 图片
		imgLeftPic = new ImageView(context);
		// setLayerType exists only from API 11 (Honeycomb); checking for an SDK above
		// GINGERBREAD_MR1 (API 10) keeps older devices from calling it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			imgLeftPic.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layoutLeftImageText.addView(imgLeftPic, params2);

		// 文字
		txtLeftContent = new TextView(context);

		int screenWidth = SystemUtil.getScreenWidth();
		int screenHeight = SystemUtil.getScreenHeight();
		// Caps the bubble text at half the shorter screen side, so the cap is the same in portrait
		// and landscape. For example, a 1080 x 1920 screen gives 1080 / 2 = 540 px in both
		// orientations.
		int screenWhichLength = screenHeight < screenWidth ? screenHeight : screenWidth;

		txtLeftContent.setMaxWidth(screenWhichLength / 2);
		txtLeftContent.setPadding(DisplayUtil.dip2px(context, 2), 0, 0, 0);
		txtLeftContent.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "line.png"));
		txtLeftContent.setTextColor(Color.BLACK);
		txtLeftContent.setGravity(Gravity.CENTER_VERTICAL);
		txtLeftContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER_VERTICAL;
		layoutLeftImageText.addView(txtLeftContent, params3);

		// Is_Audio_unRead
		imgLeftAudioUnRead = new ImageView(context);
		imgLeftAudioUnRead.setImageDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "chat_unread.png"));
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		// Added after the bubble, so the unread marker follows it on the side facing the middle of
		// the row.
		layoutLeftContent.addView(imgLeftAudioUnRead, params2);

		return layoutLeft;
	}

	/**
	 * Mirror of createLeftItem, with children added in reverse order: the frame comes first and
	 * the avatar last, which places the avatar at the right edge. Inside layoutRightContent, the
	 * error icon and the progress spinner come before the bubble. Inside the bubble, the text
	 * comes before the picture.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private LinearLayout createRightItem() {

		int rightPadding = DisplayUtil.dip2px(context, 5);
		int padding = DisplayUtil.dip2px(context, 10);
		int imageHeadSize = DisplayUtil.dip2px(context, 45);

		// head_block
		layoutRight = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right gravity pushes the outgoing block to the end of the row.
		params.gravity = Gravity.RIGHT;
		layoutRight.setLayoutParams(params);
		layoutRight.setOrientation(HORIZONTAL);

		// Name_time
		layoutRightFrame = new LinearLayout(context);
		layoutRightFrame.setOrientation(VERTICAL);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, padding, 0, 0);
		layoutRight.addView(layoutRightFrame, params);

		// 名字_时间条
		layoutRightNameBar = new LinearLayout(context);
		layoutRightNameBar.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT;
		layoutRightFrame.addView(layoutRightNameBar, params2);

		// 时间
		txtRightTime = new TextView(context);
		txtRightTime.setTextColor(Color.GRAY);
		txtRightTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.rightMargin = rightPadding;
		// The time is added before the name here so it sits on the inner side, with a 5 dp gap to
		// the name that follows.
		layoutRightNameBar.addView(txtRightTime, params2);

		// 名字
		txtRightName = new TextView(context);
		txtRightName.setMaxEms(7);
		txtRightName.setEllipsize(TruncateAt.MIDDLE);
		txtRightName.setSingleLine();
		txtRightName.setTextColor(Color.BLACK);
		layoutRightNameBar.addView(txtRightName, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 头像_信息_已读 Layout
		layoutRightContent = new LinearLayout(context);
		layoutRightContent.setOrientation(HORIZONTAL);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.RIGHT;
		layoutRightFrame.addView(layoutRightContent, params2);

		// 发送有错
		imgRightSendError = new ImageView(context);
		imgRightSendError.setImageDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "chat_unsend.png"));
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.CENTER_VERTICAL;
		layoutRightContent.addView(imgRightSendError, params4);

		// 发送进度条
		pbRightSending = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params5.rightMargin = rightPadding;
		params5.gravity = Gravity.CENTER_VERTICAL;
		layoutRightContent.addView(pbRightSending, params5);

		// 图片_信息
		layoutRightImageText = new LinearLayout(context);
		layoutRightImageText.setOrientation(HORIZONTAL);
		layoutRightImageText.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "mychatbg_default.9.png"));
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutRightContent.addView(layoutRightImageText, params6);

		// 文字
		txtRightContent = new TextView(context);

		int screenWidth = SystemUtil.getScreenWidth();
		int screenHeight = SystemUtil.getScreenHeight();
		// Same cap as the incoming bubble: half of the shorter screen side.
		int screenWhichLength = screenHeight < screenWidth ? screenHeight : screenWidth;

		txtRightContent.setMaxWidth(screenWhichLength / 2);
		txtRightContent.setPadding(DisplayUtil.dip2px(context, 4), 0, 0, 0);
		txtRightContent.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "line.png"));
		txtRightContent.setTextColor(Color.BLACK);
		txtRightContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txtRightContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.gravity = Gravity.CENTER_VERTICAL;
		layoutRightImageText.addView(txtRightContent, params7);

		// 图片
		imgRightPic = new ImageView(context);
		// Same API-level guard as the left picture.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			imgRightPic.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		layoutRightImageText.addView(imgRightPic, params2);

		// 头像
		imgRightHead = new ImageView(context);
		imgRightHead.setScaleType(ScaleType.FIT_XY);
		imgRightHead.setBackgroundColor(Color.GRAY);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(imageHeadSize, imageHeadSize);
		params3.weight = 1;
		params3.setMargins(padding, padding, padding, padding);
		// Added last to layoutRight so the avatar ends up at the right edge; its size, margins and
		// weight match the left avatar.
		layoutRight.addView(imgRightHead, params3);

		return layoutRight;
	}

	/**
	 * Every getter returns a field assigned by the most recent initView run; because the
	 * constructor runs it, none of them returns null afterwards.
	 */
	public ImageView getImgLeftAudioUnRead() {
		return imgLeftAudioUnRead;
	}

	public ImageView getImgLeftHead() {
		return imgLeftHead;
	}

	public ImageView getImgLeftPic() {
		return imgLeftPic;
	}

	public ImageView getImgRightHead() {
		return imgRightHead;
	}

	public ImageView getImgRightPic() {
		return imgRightPic;
	}

	public ImageView getImgRightSendError() {
		return imgRightSendError;
	}

	public LinearLayout getLayoutLeft() {
		return layoutLeft;
	}

	public LinearLayout getLayoutLeftContent() {
		return layoutLeftContent;
	}

	public LinearLayout getLayoutLeftFrame() {
		return layoutLeftFrame;
	}

	public LinearLayout getLayoutLeftImageText() {
		return layoutLeftImageText;
	}

	public LinearLayout getLayoutLeftNameBar() {
		return layoutLeftNameBar;
	}

	public LinearLayout getLayoutRight() {
		return layoutRight;
	}

	public LinearLayout getLayoutRightContent() {
		return layoutRightContent;
	}

	public LinearLayout getLayoutRightFrame() {
		return layoutRightFrame;
	}

	public LinearLayout getLayoutRightImageText() {
		return layoutRightImageText;
	}

	public LinearLayout getLayoutRightNameBar() {
		return layoutRightNameBar;
	}

	public ProgressBar getPbRightSending() {
		return pbRightSending;
	}

	public TextView getTxtLeftContent() {
		return txtLeftContent;
	}

	public TextView getTxtLeftName() {
		return txtLeftName;
	}

	public TextView getTxtLeftTime() {
		return txtLeftTime;
	}

	public TextView getTxtRightContent() {
		return txtRightContent;
	}

	public TextView getTxtRightName() {
		return txtRightName;
	}

	public TextView getTxtRightTime() {
		return txtRightTime;
	}

	public TextView getTxtTimeLine() {
		return txtTimeLine;
	}

	/**
	 * Public and can run again: a second call creates a fresh set of views, reassigns every field,
	 * and appends the new blocks after the existing children without removing the old ones.
	 */
	public void initView() {
		// 显示时间线条
		txtTimeLine = new TextView(context);
		// 5 dp bottom padding spaces the time line from the message below it.
		txtTimeLine.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 5));
		txtTimeLine.setGravity(Gravity.CENTER);
		txtTimeLine.setTextColor(Color.GRAY);
		txtTimeLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);

		// Both builders must run before the addView calls below, because they assign layoutLeft
		// and layoutRight; adding first would pass null.
		createLeftItem();

		createRightItem();

		// FILL_PARENT width lets the centre gravity place the time across the whole row width.
		addView(txtTimeLine, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(layoutLeft);
		addView(layoutRight);
	}

}
