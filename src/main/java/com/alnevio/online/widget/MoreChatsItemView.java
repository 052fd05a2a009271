/*
 * Builds one chat row in code that holds every layout a message could need at once. On the left
 * are the friend's head, name, time and bubble; on the right are the user's own head, name, time
 * and bubble; and a centered block holds group system notices. initView creates and positions all
 * of them in one pass, using RelativeLayout rules that look up siblings by the ids set just
 * before. The voice, picture, unread, unsend, progress and system-notice views start GONE, but
 * neither side's bubble is hidden here, so the code that binds a message must set visibility
 * through the getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 聊聊列表子视图
 */
public class MoreChatsItemView extends RelativeLayout {

	// 对方头像
	private ImageView friendheadimage;
	// 对方时间
	private TextView friendchattime;
	// 对方聊天信息
	private LinearLayout friendchatlayout;
	/**
	 * Holds the message text inside friendchatlayout. Its id 612, like the other ids set in
	 * initView, stays distinct from every other id in this row.
	 */
	private TextView friendchatdetails;
	// 对方语音与图片
	private ImageView friendchatvoice ;
	private ImageView friendPicImage;
	private Context context;
	// 自己头像
	private ImageView myheadimage;
	// 自己时间
	private TextView mychattime;
	// 自己聊天信息
	private TextView mychatdetails;
	// 自己聊天语音
	private ImageView mychatvoice;
	//自己的图片本地消息
	private ImageView myPicImage;
	
	//未读
	private ImageView unread;
	// 未发送
	private ImageView unsend;
	
	//进度条
	private ProgressBar onload;
	
	/**
	 * A horizontal row on the user's side holding, in order, the progress spinner, the unsend mark
	 * and then the bubble mychatlayout.
	 */
	private LinearLayout mychatdetailslayout;
	/**
	 * The user's bubble. Its children are the text, a line image, the voice icon and the picture,
	 * in that order.
	 */
	private LinearLayout mychatlayout;
	
	private ImageCacheUtil imageCacheUtil;
	
	// 双方昵称
	TextView myName;
	/**
	 * Both name fields are package-private, unlike the other child views, so classes in this
	 * package can reach them directly as well as through the getters.
	 */
	TextView friendName;
	
	//群消息管理动态
	private LinearLayout groupSysMesagelayout;
	/**
	 * The time and text of a group system notice, stacked vertically inside groupSysMesagelayout.
	 */
	private TextView txtSysMsgTime;
	private TextView txtSysMsgDetails;

	public MoreChatsItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * 添加子视图到父视图上
	 */
	private void initView() {
		// Three spacings come from dip2px: 5 for small gaps and 10 around each head. The value for
		// 50 is used only as side margins for the system notice block and the user's bubble row,
		// not as a head size.
		int relamargin =DisplayUtil.dip2px(context, 5);
		int headmargin =DisplayUtil.dip2px(context, 10);
		int headwidthandheight =DisplayUtil.dip2px(context, 50);
		
		imageCacheUtil = ImageCacheUtil.getInstance();
		// Each head frame is a square whose side is the dip2px value for 45.
		int imageLayoutWH = DisplayUtil.dip2px(context, 45);
		
		// The friend's head is a FrameLayout with head_cover.9.png as its background, holding the
		// head image with head_top.9.png laid over it. A FrameLayout draws children in the order
		// they are added, so adding backImage second keeps it on top of the photo.
		FrameLayout frontLayer = new FrameLayout(context);
		frontLayer.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,"head_cover.9.png"));
		// Id 1 is the RIGHT_OF or ALIGN_TOP anchor for friendName, friendchattime and
		// friendchatlayout.
		frontLayer.setId(1);
		
		friendheadimage = new ImageView(context);
		ImageView backImage = new ImageView(context);
		Drawable drawableBack = ImageCacheUtil.getInstance().loadResDrawable(context, "head_top.9.png");
		backImage.setBackgroundDrawable(drawableBack);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frontLayer.addView(friendheadimage, layoutParams);
		frontLayer.addView(backImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams frontLayerLp = new LayoutParams(imageLayoutWH, imageLayoutWH);
		// Pinned to the parent's left edge with a margin of headmargin on every side.
		frontLayerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		frontLayerLp.setMargins(headmargin, headmargin, headmargin, headmargin);
		addView(frontLayer, frontLayerLp);
		
		
		friendName = new TextView(context);
		// A single line of at most 7 ems; overflow is cut from the middle with an ellipsis, so
		// long names keep both ends visible.
		friendName.setMaxEms(7);
		friendName.setEllipsize(TruncateAt.MIDDLE);
		friendName.setSingleLine();
		friendName.setId(10002);
		friendName.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams friendNameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		friendNameLp.addRule(RelativeLayout.ALIGN_TOP, frontLayer.getId());
		friendNameLp.addRule(RelativeLayout.RIGHT_OF, frontLayer.getId());
		addView(friendName, friendNameLp);
		
		
		friendchattime = new TextView(context);
		friendchattime.setTextColor(Color.GRAY);
		friendchattime.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		friendchattime.setId(2);
		RelativeLayout.LayoutParams friendp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		friendp.addRule(RelativeLayout.ALIGN_TOP,frontLayer.getId());
		// Sits right of the friend's name with a 5-unit left margin and on the name's text
		// baseline, so the time reads on the same line.
		friendp.addRule(RelativeLayout.RIGHT_OF,friendName.getId());
		friendp.addRule(RelativeLayout.ALIGN_BASELINE,friendName.getId());
		friendp.leftMargin = DisplayUtil.dip2px(context, 5);
		
		addView(friendchattime, friendp);
		
		
		// The friend's bubble is a LinearLayout with the default horizontal orientation, so its
		// children line up left to right in the order added: voice, picture, text. Gravity CENTER
		// centres them inside the bubble.
		friendchatlayout = new LinearLayout(context);
		friendchatlayout.setGravity(Gravity.CENTER);
		friendchatlayout.setId(3);
		Drawable friendchatbg = imageCacheUtil.loadResDrawable(context,"friendchatbg_default.9.png");
		friendchatlayout.setBackgroundDrawable(friendchatbg);
		
		RelativeLayout.LayoutParams friendcl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placing the bubble BELOW friendName and RIGHT_OF the head frame lines up its left edge
		// with the name.
		friendcl.addRule(RelativeLayout.BELOW, friendName.getId());
		friendcl.addRule(RelativeLayout.RIGHT_OF, frontLayer.getId());
		
		addView(friendchatlayout, friendcl);
		
		
		friendchatvoice = new ImageView(context);
		friendchatvoice.setAdjustViewBounds(true);
		friendchatvoice.setId(4);
		// Starts GONE, like the picture below, so only the text shows until the binding code makes
		// it visible.
		friendchatvoice.setVisibility(View.GONE);
		friendchatvoice.setPadding(0, 0, 0, 0);

		// setLayerType exists only from API level 11, so the SDK_INT check keeps the call off
		// older devices. On newer ones, this view is drawn with a software layer.
		if(Build.VERSION.SDK_INT>10){
			friendchatvoice.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
		RelativeLayout.LayoutParams friendvoice = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		friendvoice.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		friendchatlayout.addView(friendchatvoice, friendvoice);
		
		friendPicImage = new ImageView(context);
		friendPicImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams localfriend = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		localfriend.addRule(RelativeLayout.CENTER_IN_PARENT);
		friendchatlayout.addView(friendPicImage, localfriend);
		
		friendchatdetails = new TextView(context);
		friendchatdetails.setMaxEms(11);
		// The text width is capped at 11 ems with a 4-unit left pad, and line.png is the
		// background of the text itself.
		friendchatdetails.setPadding(DisplayUtil.dip2px(context, 4), 0, 0, 0);
		friendchatdetails.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,"line.png"));
		friendchatdetails.setTextColor(Color.BLACK);
		friendchatdetails.setId(612);
		friendchatdetails.setGravity(Gravity.CENTER_VERTICAL);
		friendchatdetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		RelativeLayout.LayoutParams friendcp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		friendcp.addRule(RelativeLayout.RIGHT_OF, friendchatvoice.getId());
		
		friendcp.addRule(RelativeLayout.CENTER_IN_PARENT);
		friendchatlayout.addView(friendchatdetails, friendcp);
		
		// An unnamed wrapper that matches the bubble's top and bottom and sits to its right.
		// Centring the unread mark vertically inside it keeps the mark level with the bubble's
		// middle, whatever the bubble's height.
		RelativeLayout friendUnread = new RelativeLayout(context);
		RelativeLayout.LayoutParams unfriendp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		unfriendp.addRule(RelativeLayout.ALIGN_BOTTOM, friendchatlayout.getId());
		unfriendp.addRule(RelativeLayout.ALIGN_TOP, friendchatlayout.getId());
		unfriendp.addRule(RelativeLayout.RIGHT_OF, friendchatlayout.getId());
		addView(friendUnread, unfriendp);
		
		unread = new ImageView(context);
		unread.setImageDrawable(imageCacheUtil.loadResDrawable(context,"chat_unread.png"));
		unread.setVisibility(View.GONE);
		RelativeLayout.LayoutParams friendun = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		friendun.addRule(RelativeLayout.CENTER_VERTICAL);
		friendUnread.addView(unread, friendun);
		
		
		// The system notice block is full width and centred in the row, with a right margin of the
		// dip2px value for 50. Its vertical orientation stacks the time above the notice text, and
		// it is hidden at the end of this section.
		groupSysMesagelayout = new LinearLayout(context);
		groupSysMesagelayout.setGravity(Gravity.CENTER);
		groupSysMesagelayout.setOrientation(LinearLayout.VERTICAL);
		groupSysMesagelayout.setId(123);
		RelativeLayout.LayoutParams groupSysMesagelayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT  ,LayoutParams.WRAP_CONTENT);
		groupSysMesagelayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		groupSysMesagelayoutParams.rightMargin = headwidthandheight;
		addView(groupSysMesagelayout,groupSysMesagelayoutParams);
		
		txtSysMsgTime = new TextView(context);
		txtSysMsgTime.setTextColor(Color.GRAY);
		txtSysMsgTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		txtSysMsgTime.setId(22);
		RelativeLayout.LayoutParams groupSysMesagelayoutTimeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		txtSysMsgDetails = new TextView(context);
		// White 14sp text centred on the user_addorexitgroup_chatbg.9.png background.
		txtSysMsgDetails.setTextColor(Color.WHITE);
		txtSysMsgDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		txtSysMsgDetails.setGravity(Gravity.CENTER);
		Drawable groupUserDrawable = imageCacheUtil.loadResDrawable(context, "user_addorexitgroup_chatbg.9.png");
		txtSysMsgDetails.setBackgroundDrawable(groupUserDrawable);
		RelativeLayout.LayoutParams groupSysMesagelayoutDetailsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// Adding the time first and then the details sets their top-to-bottom order in the
		// vertical layout.
		groupSysMesagelayout.addView(txtSysMsgTime, groupSysMesagelayoutTimeParams);
		groupSysMesagelayout.addView(txtSysMsgDetails, groupSysMesagelayoutDetailsParams);
		groupSysMesagelayout.setGravity(Gravity.CENTER);
		groupSysMesagelayout.setVisibility(View.GONE);
		
		
		
		// The user's head frame mirrors the friend's: cover background, photo, then the head_top
		// overlay on top. Id 5 anchors myName, mychattime and the user's bubble row.
		FrameLayout frontLayerright = new FrameLayout(context);
		frontLayerright.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,"head_cover.9.png"));
		frontLayerright.setId(5);
		
		myheadimage = new ImageView(context);
		ImageView backImageright = new ImageView(context);
		Drawable drawableBackRight = ImageCacheUtil.getInstance().loadResDrawable(context, "head_top.9.png");
		backImageright.setBackgroundDrawable(drawableBackRight);
		FrameLayout.LayoutParams layoutParamsright = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frontLayerright.addView(myheadimage,layoutParamsright);
		frontLayerright.addView(backImageright, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams frontLayerrightLp = new LayoutParams(imageLayoutWH, imageLayoutWH);
		// Pinned to the right edge, so the user's side is built leftwards from here with LEFT_OF
		// rules.
		frontLayerrightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		frontLayerrightLp.setMargins(headmargin, headmargin, headmargin, headmargin);
		addView(frontLayerright, frontLayerrightLp);
		
		myName = new TextView(context);
		// Capped at 5 ems, two fewer than the friend's name, with the same middle ellipsis.
		myName.setMaxEms(5);
		myName.setEllipsize(TruncateAt.MIDDLE);
		myName.setSingleLine();
		myName.setId(10009);
		myName.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams myNameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		myNameLp.addRule(RelativeLayout.ALIGN_TOP, frontLayerright.getId());
		myNameLp.addRule(RelativeLayout.LEFT_OF, frontLayerright.getId());
		addView(myName, myNameLp);
		
		
		mychattime = new TextView(context);
		mychattime.setTextColor(Color.GRAY);
		mychattime.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
		mychattime.setId(6);
		
		RelativeLayout.LayoutParams myp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		myp.addRule(RelativeLayout.ALIGN_TOP,frontLayerright.getId());
		// Left of the user's name with a 5-unit right margin and on its baseline, mirroring
		// friendchattime.
		myp.addRule(RelativeLayout.LEFT_OF,myName.getId());
		myp.addRule(RelativeLayout.ALIGN_BASELINE,myName.getId());
		myp.rightMargin = DisplayUtil.dip2px(context, 5);
		addView(mychattime, myp);
		
		mychatdetailslayout = new LinearLayout(context);
		mychatdetailslayout.setId(7);
		mychatdetailslayout.setGravity(Gravity.CENTER);
		// Placed below myName and left of the user's head. The left margin of the dip2px value for
		// 50 bounds how far left this row can extend when its content is wide.
		RelativeLayout.LayoutParams mychatdetailslayoutP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mychatdetailslayoutP.addRule(RelativeLayout.BELOW, myName.getId());
		mychatdetailslayoutP.addRule(RelativeLayout.LEFT_OF,frontLayerright.getId());
		mychatdetailslayoutP.leftMargin = headwidthandheight;
		addView(mychatdetailslayout, mychatdetailslayoutP);
		mychatlayout = new LinearLayout(context);
		
		mychatlayout.setId(8);
		// Gravity is CENTER_VERTICAL + RIGHT, that is 16 + 5 = 21. Addition gives the same value
		// as a bitwise OR here because the two constants share no bits. The children hug the
		// bubble's right side.
		mychatlayout.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
		Drawable mychatbg = imageCacheUtil.loadResDrawable(context,"mychatbg_default.9.png");
		mychatlayout.setBackgroundDrawable(mychatbg);
		LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// fp gives the bubble weight 1, and it is applied only when mychatlayout is added as the
		// last child of mychatdetailslayout.
		fp.weight = 1;
		
		mychatdetails = new TextView(context);
		// Id 10 lets leftLineParams name the text as its RIGHT_OF anchor.
		mychatdetails.setId(10);
		mychatdetails.setMaxEms(11);
		// 4-unit padding on both sides of the text, whereas the friend's text is padded on the
		// left only.
		mychatdetails.setPadding(DisplayUtil.dip2px(context, 4), 0, DisplayUtil.dip2px(context, 4), 0);
		mychatdetails.setTextColor(Color.BLACK);
		mychatdetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		RelativeLayout.LayoutParams mycp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mycp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mychatlayout.addView(mychatdetails, mycp);
		
		// A separate line image placed after the text, whereas the friend's side uses line.png as
		// the text's own background.
		ImageView leftLine= new ImageView(context);
		leftLine.setImageDrawable(imageCacheUtil.loadResDrawable(context,"line.png"));
		RelativeLayout.LayoutParams leftLineParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLineParams.addRule(RelativeLayout.RIGHT_OF, mychatdetails.getId());
		mychatlayout.addView(leftLine, leftLineParams);
		
		mychatvoice = new ImageView(context);
		mychatvoice.setId(9);
		mychatvoice.setVisibility(View.GONE);
		mychatvoice.setPadding(0, 0, 0, 0);
		// The same API level 11 guard as for friendchatvoice.
		if(Build.VERSION.SDK_INT>10){
			mychatvoice.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		}
		RelativeLayout.LayoutParams mycv = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mycv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mychatlayout.addView(mychatvoice, mycv);
		
		myPicImage = new ImageView(context);
		myPicImage.setAdjustViewBounds(true);
		myPicImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams mychatimagep = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		mychatimagep.addRule(RelativeLayout.CENTER_IN_PARENT);
		mychatlayout.addView(myPicImage, mychatimagep);
		
		// A small system progress spinner built with the progressBarStyleSmall theme attribute,
		// hidden until the binding code shows it.
		onload = new ProgressBar(context,null,android.R.attr.progressBarStyleSmall);
		onload.setVisibility(View.GONE);
		RelativeLayout.LayoutParams onloadPL = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		onloadPL.rightMargin = DisplayUtil.dip2px(context, 5);
		
		onloadPL.addRule(RelativeLayout.LEFT_OF,mychatlayout.getId());
		onloadPL.addRule(RelativeLayout.CENTER_VERTICAL);
		mychatdetailslayout.addView(onload,onloadPL);
		
		// The unsend mark, with a 5-unit right margin, sits between the spinner and the bubble.
		unsend = new ImageView(context);
		unsend.setImageDrawable(imageCacheUtil.loadResDrawable(context,"chat_unsend.png"));
		unsend.setVisibility(View.GONE);
		LinearLayout.LayoutParams mychatun = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mychatun.rightMargin = relamargin;
		mychatdetailslayout.addView(unsend, mychatun);
		
		// Adding the bubble last puts it after the spinner and the unsend mark, so both appear to
		// its left.
		mychatdetailslayout.addView(mychatlayout, fp);
	}

	public TextView getFriendName() {
		return friendName;
	}

	/**
	 * Returns friendPicImage despite the trailing 1 in the name.
	 */
	public ImageView getFriendPicImage1() {
		return friendPicImage;
	}

	public TextView getFriendchatdetails() {
		return friendchatdetails;
	}

	public LinearLayout getFriendchatlayout() {
		return friendchatlayout;
	}

	public TextView getFriendchattime() {
		return friendchattime;
	}

	public ImageView getFriendchatvoice() {
		return friendchatvoice;
	}

	public ImageView getFriendheadimage() {
		return friendheadimage;
	}

	public LinearLayout getGroupSysMesagelayout() {
		return groupSysMesagelayout;
	}

	public TextView getMyName() {
		return myName;
	}

	public ImageView getMyPicImage() {
		return myPicImage;
	}

	public TextView getMychatdetails() {
		return mychatdetails;
	}

	public LinearLayout getMychatlayout() {
		return mychatlayout;
	}

	public TextView getMychattime() {
		return mychattime;
	}

	public ImageView getMychatvoice() {
		return mychatvoice;
	}

	public ImageView getMyheadimage() {
		return myheadimage;
	}

	public ProgressBar getOnload() {
		return onload;
	}

	public TextView getTxtSysMsgDetails() {
		return txtSysMsgDetails;
	}

	
	public TextView getTxtSysMsgTime() {
		return txtSysMsgTime;
	}

	
	public ImageView getUnread() {
		return unread;
	}

	
	public ImageView getUnsend() {
		return unsend;
	}

	
	/**
	 * Replaces only the field that the getter returns. The layout added to this view in initView
	 * stays in place, so a view passed here is not shown by this call.
	 */
	public void setGroupSysMesagelayout(LinearLayout groupSysMesagelayout) {
		this.groupSysMesagelayout = groupSysMesagelayout;
	}

	
	/**
	 * As with setGroupSysMesagelayout, only the field changes and the view tree is left as is.
	 */
	public void setTxtSysMsgDetails(TextView txtSysMsgDetails) {
		this.txtSysMsgDetails = txtSysMsgDetails;
	}

	
	/**
	 * Only the field changes; the time view added in initView stays in the layout.
	 */
	public void setTxtSysMsgTime(TextView txtSysMsgTime) {
		this.txtSysMsgTime = txtSysMsgTime;
	}

	
}
