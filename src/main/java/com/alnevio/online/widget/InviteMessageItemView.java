/*
 * Builds one row for an invitation message entirely in code, from two stacked parts. A header bar
 * holds a title on the left and a time on the right. Below it, a body holds a framed avatar, a
 * name, a single-line scrolling content text, and agree and refuse buttons stacked at the right.
 * Backgrounds and button state drawables are loaded from ImageCacheUtil by asset file name. The
 * texts set here are placeholders; callers reach the child views through the getters to fill in
 * data and attach click handlers.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 邀请消息的条目view
 * 
 * 
 */
public class InviteMessageItemView extends RelativeLayout {
	// 头部视图
	private RelativeLayout relatop;
	// 标题
	private TextView title;
	// 时间
	private TextView time;
	// 中部视图
	private RelativeLayout relaMiddle;
	// 头像
	private ImageView headimage;
	/**
	 * Shared by the avatar frame and the head image. The name's RIGHT_OF rule is resolved among
	 * relaMiddle's direct children, where only the frame carries this id.
	 */
	private static final int headimageID = 1;
	// 昵称
	private TextView name;
	// 内容部分
	private TextView content;
	// 同意与拒绝按钮
	private TextView agreeBtn;
	private TextView refuseBtn;
	private RelativeLayout relaagree;

	/**
	 * Kept because initView, run from the constructor, creates every child with it.
	 */
	private Context context;
	private ImageCacheUtil imageCacheUtil;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public InviteMessageItemView(Context context) {
		super(context);
		this.context = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		initView();
		// Horizontal padding from DisplayUtil.dip2px with 5, applied to the whole row after its
		// children are added.
		this.setPadding(DisplayUtil.dip2px(context, 5), 0,
				DisplayUtil.dip2px(context, 5), 0);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// 创建头部
		relatop = new RelativeLayout(context);
		// RelativeLayout rules refer to siblings by id; the body uses this one to sit BELOW the
		// header.
		relatop.setId(20);
		relatop.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,
				"InviteMessage_top_bg.9.png"));
		relatop.setPadding(0, DisplayUtil.dip2px(context, 3), 0,
				DisplayUtil.dip2px(context, 3));

		title = new TextView(context);
		title.setId(10);
		title.setTextColor(Color.WHITE);
		// Placeholder; callers replace it through getTitle.
		title.setText("语聊申请");
		LayoutParams title_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		title_paras.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		title_paras.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
		relatop.addView(title, title_paras);

		time = new TextView(context);
		// Placeholder; callers replace it through getTime.
		time.setText("12月16日");
		time.setTextColor(Color.WHITE);
		time.setId(18);
		LayoutParams time_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		time_paras.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		time_paras.setMargins(0, 0, DisplayUtil.dip2px(context, 5), 0);
		relatop.addView(time, time_paras);
		this.addView(relatop, new LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		relaMiddle = new RelativeLayout(context);
		relaMiddle.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(context, "InviteMessage_middle_bg.9.png"));
		relaMiddle.setPadding(0, DisplayUtil.dip2px(context, 5), 0,
				DisplayUtil.dip2px(context, 5));

		FrameLayout frameLayout = new FrameLayout(context);

		frameLayout.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(context, "head_cover.9.png"));
		frameLayout.setId(headimageID);

		// Added to the frame after headimage, so it is drawn on top of it; both fill the frame.
		ImageView photo = new ImageView(context);
		photo.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.loadResDrawable(context, "head_top.9.png"));

		headimage = new ImageView(context);
		headimage.setId(headimageID);

		FrameLayout.LayoutParams headimageParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);

		frameLayout.addView(headimage, headimageParams);
		frameLayout.addView(photo, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// Square avatar slot of dip2px(context, 60) on each side, left-aligned and vertically
		// centred in the body.
		int size = DisplayUtil.dip2px(context, 60);
		LayoutParams headBtn_paras = new LayoutParams(size, size);
		headBtn_paras.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headBtn_paras.addRule(RelativeLayout.CENTER_VERTICAL);
		int margin = DisplayUtil.dip2px(context, 5);
		headBtn_paras.setMargins(margin, margin, margin, margin);
		relaMiddle.addView(frameLayout, headBtn_paras);

		name = new TextView(context);
		int color = Color.rgb(97, 148, 0);
		name.setTextColor(color);
		name.setId(14);
		// The name stays on one line, at most 5 ems wide, and is cut with an ellipsis at the end.
		name.setMaxEms(5);
		name.setSingleLine(true);
		name.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams name_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		name_paras.addRule(RelativeLayout.RIGHT_OF, frameLayout.getId());
		name_paras.addRule(RelativeLayout.CENTER_VERTICAL);
		relaMiddle.addView(name, name_paras);

		content = new TextView(context);
		content.setId(15);
		content.setFocusable(false);
		content.setSingleLine(true);
		// A marquee only scrolls while its view is selected, so setSelected(true) starts it
		// without the view taking focus.
		content.setSelected(true);
		content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_enabled }, };

		// Both the pressed and enabled states map to gray, so the text looks the same whether or
		// not the row is pressed.
		int[] colors = new int[] { Color.GRAY, Color.GRAY };

		ColorStateList colorList = new ColorStateList(states, colors);

		content.setTextColor(colorList);
		LayoutParams content_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		content_paras.addRule(RelativeLayout.RIGHT_OF, name.getId());
		content_paras.addRule(RelativeLayout.CENTER_VERTICAL);
		// The right margin from dip2px(context, 52) keeps space beside the content for the buttons
		// aligned to the body's right edge.
		content_paras.setMargins(DisplayUtil.dip2px(context, 5), 0,
				DisplayUtil.dip2px(context, 52), 0);
		relaMiddle.addView(content, content_paras);

		relaagree = new RelativeLayout(context);
		// Needed so refuseBtn can be placed BELOW this wrapper.
		relaagree.setId(19);

		agreeBtn = new TextView(context);
		agreeBtn.setText("同意");
		agreeBtn.setId(16);
		agreeBtn.setFocusable(false);
		agreeBtn.setTextColor(Color.WHITE);
		agreeBtn.setGravity(Gravity.CENTER_HORIZONTAL);
		agreeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		agreeBtn.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(context, "validate_agree_default.png",
						"validate_agree_pressed.png"));

		agreeBtn.setPadding(DisplayUtil.dip2px(context, 1),
				DisplayUtil.dip2px(context, 1), DisplayUtil.dip2px(context, 1),
				DisplayUtil.dip2px(context, 3));
		LayoutParams agreeBtn_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		agreeBtn_paras.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		agreeBtn_paras.addRule(RelativeLayout.CENTER_VERTICAL);
		agreeBtn_paras.setMargins(0, 0, DisplayUtil.dip2px(context, 10), 0);
		// The agree text goes in with default parameters; the wrapper carries the right-alignment,
		// vertical centring and right margin.
		relaagree.addView(agreeBtn);
		relaMiddle.addView(relaagree, agreeBtn_paras);

		refuseBtn = new TextView(context);
		refuseBtn.setTextColor(Color.WHITE);
		refuseBtn.setText("拒绝");
		refuseBtn.setId(17);
		refuseBtn.setFocusable(false);
		refuseBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		refuseBtn.setBackgroundDrawable(ImageCacheUtil.getInstance()
				.getStateListDrawable(context, "validate_refuse_default.png",
						"validate_refuse_pressed.png"));

		refuseBtn.setPadding(DisplayUtil.dip2px(context, 10),
				DisplayUtil.dip2px(context, 1), DisplayUtil.dip2px(context, 10),
				DisplayUtil.dip2px(context, 3));
		
		LayoutParams refuseBtn_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		refuseBtn_paras.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Also right-aligned, placed under the agree wrapper with a top margin of dip2px(context,
		// 13).
		refuseBtn_paras.addRule(RelativeLayout.BELOW, relaagree.getId());

		refuseBtn_paras.setMargins(0, DisplayUtil.dip2px(context, 13),
				DisplayUtil.dip2px(context, 10), 0);
		relaMiddle.addView(refuseBtn, refuseBtn_paras);
		LayoutParams middle_paras = new LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// Puts the body under the header by the header's id.
		middle_paras.addRule(RelativeLayout.BELOW, relatop.getId());
		this.addView(relaMiddle, middle_paras);
	}

	/**
	 * Each getter returns the child built in initView, for the caller to fill or attach listeners
	 * to.
	 */
	public TextView getAgreeBtn() {
		return agreeBtn;
	}

	public TextView getContent() {
		return content;
	}

	public ImageView getHeadimage() {
		return headimage;
	}

	public TextView getName() {
		return name;
	}

	public TextView getRefuseBtn() {
		return refuseBtn;
	}

	public TextView getTime() {
		return time;
	}

	public TextView getTitle() {
		return title;
	}
}
