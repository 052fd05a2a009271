/*
 * Builds a conversation-list row. Inside this LinearLayout is one RelativeLayout with a 60dp
 * avatar, an unread-count badge overlapping the avatar's upper-right corner, a bold name, a time
 * stamp at the top right and a one-line message preview along the bottom. A delete button, hidden
 * at first, is vertically centred at the right. The constructor stores the context before calling
 * initView, which builds everything from that field. The getters give callers the views to fill
 * and to show or hide per item.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 最新消息内容显示页面
 */
public class LatestNewsHeadItemView extends LinearLayout {
	/*** 名字 */
	private final static int nametextID = 2;
	/*** 时间 */
	private final static int timeID = 5;
	/*** 未读消息数量 */
	private final static int chatsnoID = android.R.id.text1;
	/*** 消息具体内容 */
	private final static int chatsdetailID = android.R.id.text2;
	/*** 删除按钮，替换按钮 */
	private final static int REPLACE_ID = 6;
	/**
	 * Both the avatar frame and the avatar image use this id. Rules in the inner RelativeLayout
	 * only see the frame, which is its direct child.
	 */
	private static final int headimageID = 1;
	/*** 名字 */
	private TextView nametext;
	/*** 时间 */
	private TextView timetext;
	/*** 未读消息数量 */
	private TextView chatsnotext;
	/*** 消息具体内容 */
	private TextView chatsdetailtext;
	/*** 头像 */
	private ImageView headimage;
	/*** 删除按钮，替换按钮 */
	private SlideImageView replacebtn;

	private FrameLayout headLayout;

	private Context context;
	/**
	 * The image cache is fetched when the field is initialised, before the constructor body runs,
	 * so initView can use it.
	 */
	private ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance();

	@SuppressWarnings("deprecation")
	public LatestNewsHeadItemView(Context content) {
		super(content);
		// initView reads this field, so the assignment has to come before the call.
		context = content;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		RelativeLayout.LayoutParams lp;
		RelativeLayout bglayout = new RelativeLayout(context);
		headLayout = new FrameLayout(context);
		headLayout.setId(headimageID);
		// 头像
		ImageView centerbackground = new ImageView(context);
		// 头像，顶层
		headimage = new ImageView(context);
		headimage.setId(headimageID);

		FrameLayout.LayoutParams herderlp = new FrameLayout.LayoutParams(-1, -1);
		herderlp.gravity = Gravity.CENTER;
		// The picture is added first, so the plain ImageView above it is drawn on top.
		headLayout.addView(headimage, herderlp);
		headLayout.addView(centerbackground, -1, -1);

		int headimagesize = DisplayUtil.dip2px(context, 60);
		lp = new RelativeLayout.LayoutParams(headimagesize, headimagesize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// CENTER_VERTICAL centres the avatar within the row's height rather than pinning it to the
		// top.
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		int avartDistance = DisplayUtil.dip2px(context, 5);
		headLayout.setLayoutParams(lp);
		// Padding on the inner layout, not margins on the avatar, gives the 5dp inset on every
		// side, and it applies to every child.
		bglayout.setPadding(avartDistance, avartDistance, avartDistance, avartDistance);
		bglayout.addView(headLayout);
		// ----------设置未读消息数量--------------
		chatsnotext = new TextView(context);
		chatsnotext.setId(chatsnoID);
		// The badge starts as "1" and GONE. Callers set the real count and make it visible through
		// getChatsnotext.
		chatsnotext.setText("1");
		chatsnotext.setGravity(Gravity.CENTER);
		chatsnotext.setVisibility(View.GONE);
		chatsnotext.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "chatno_bg.png"));
		// The 5dp bottom padding lifts the number within the badge background.
		chatsnotext.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 5));
		chatsnotext.setTextColor(0xffffffff);
		chatsnotext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

		RelativeLayout.LayoutParams chatsnolp = new RelativeLayout.LayoutParams(-2, -2);
		chatsnolp.addRule(RelativeLayout.RIGHT_OF, headLayout.getId());
		// The badge's left edge starts at the avatar's right edge; the -18dp margin pulls it 18dp
		// back over the avatar, and -2dp raises it. For a 60dp avatar, the badge starts 42dp from
		// the avatar's left edge.
		chatsnolp.setMargins(-DisplayUtil.dip2px(context, 18), -DisplayUtil.dip2px(context, 2), 0, 0);
		bglayout.addView(chatsnotext, chatsnolp);
		// ----------未读消息数量设置完毕--------------

		// ----------------名字--------------
		timetext = new TextView(context);
		// The time text is created here only so its id 5 exists for the name's LEFT_OF rule. It is
		// styled and added further down.
		timetext.setId(timeID);

		nametext = new TextView(context);
		nametext.setId(nametextID);
		nametext.setTextColor(Color.BLACK);
		nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nametext.setMaxLines(1);// 最多为1行显示
		nametext.setEllipsize(TextUtils.TruncateAt.END);// 超出部分放在结尾显示省略号
		int magin = DisplayUtil.dip2px(context, 6);
		nametext.setPadding(magin, 0, 0, 0);
		RelativeLayout.LayoutParams nametextlp = new RelativeLayout.LayoutParams(-2, -2);
		nametextlp.addRule(RelativeLayout.ALIGN_TOP, headLayout.getId());
		nametextlp.addRule(RelativeLayout.RIGHT_OF, headLayout.getId());
		// LEFT_OF the time keeps a long name from running under the time stamp. Together with one
		// line and END ellipsizing, the overflow is cut with an ellipsis.
		nametextlp.addRule(RelativeLayout.LEFT_OF, timetext.getId());
		// The 7dp top margin lowers the name below the avatar's top edge, which the time stamp is
		// aligned to.
		nametextlp.topMargin = DisplayUtil.dip2px(context, 7);
		bglayout.addView(nametext, nametextlp);
		// ------------具体消息详情-----------------
		chatsdetailtext = new TextView(context);
		chatsdetailtext.setEllipsize(TextUtils.TruncateAt.END);
		chatsdetailtext.setSingleLine();
		chatsdetailtext.setId(chatsdetailID);
		chatsdetailtext.setTextColor(Color.GRAY);
		chatsdetailtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		RelativeLayout.LayoutParams chatsdetailtextlp = new RelativeLayout.LayoutParams(-2, -2);

		chatsdetailtextlp.addRule(RelativeLayout.RIGHT_OF, headLayout.getId());
		// The preview sits on the bottom edge of the inner layout, inside its 5dp padding, and is
		// limited to one line with END ellipsizing.
		chatsdetailtextlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bglayout.addView(chatsdetailtext, chatsdetailtextlp);

		// -----------------时间------------------------------
		RelativeLayout.LayoutParams timetextlp = new RelativeLayout.LayoutParams(-2, -2);
		timetextlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timetextlp.addRule(RelativeLayout.ALIGN_TOP, headLayout.getId());
		timetextlp.rightMargin = avartDistance;
		bglayout.addView(timetext, timetextlp);
		// ------------删除按钮-----------------------
		replacebtn = new SlideImageView(context);
		// An item view's focusable child can stop the list from receiving row clicks, so the
		// button is made non-focusable.
		replacebtn.setFocusable(false);
		replacebtn.setPadding(0, 0, 0, 0);
		replacebtn.setBackgroundBitmap_Normal(imageCacheUtil.loadResBitmap(context, "removebtn_default.png"));
		replacebtn.setBackgroundBitmap_Press(imageCacheUtil.loadResBitmap(context, "removebtn_pressed.png"));
		// The same default and pressed images are given as bitmaps through the SlideImageView
		// setters and as a state-list background.
		replacebtn.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(context, "removebtn_default.png",
				"removebtn_pressed.png"));
		replacebtn.setId(REPLACE_ID);
		// The button is hidden at first and occupies the same right-edge, vertically centred spot
		// that callers reveal through getreplacebtn.
		replacebtn.setVisibility(View.GONE);
		RelativeLayout.LayoutParams removebtnlp = new RelativeLayout.LayoutParams(-2, -2);
		// 靠本容器右侧
		removebtnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		removebtnlp.addRule(RelativeLayout.CENTER_VERTICAL);

		bglayout.addView(replacebtn, removebtnlp);
		// --------------内容层添加--------------------
		this.addView(bglayout, new RelativeLayout.LayoutParams(-1, -1));

	}

	public TextView getChatsdetailtext() {
		return chatsdetailtext;
	}

	public TextView getChatsnotext() {
		return chatsnotext;
	}

	public FrameLayout getHeadLayout() {
		return headLayout;
	}

	public ImageView getHeadimage() {
		return headimage;
	}

	public TextView getNametext() {
		return nametext;
	}

	public TextView getTimetext() {
		return timetext;
	}

	public SlideImageView getreplacebtn() {
		return replacebtn;
	}
}
