/*
 * Builds one row of the conversation list in code. The row has a framed avatar with an optional
 * group badge, an unread-count bubble on the avatar's corner, and the name and last-message lines
 * beside it. A time sits at the right, and a hidden delete-style button sits at the right edge.
 * The constructor runs initView, which places everything in one RelativeLayout positioned by id
 * rules, and then tags the row with a label. Callers fill in each part and show or hide it through
 * the getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class ChatsItemView extends LinearLayout {

	private ImageView headimage;
	private TextView nametext;
	private TextView timetext;
	private TextView chatsnotext;
	private TextView chatsdetailtext;
	private FrameLayout headLayout;
	private ImageView coverImage;
	private ImageView groupImageIcon;
	private SlideImageView replacebtn;
	private ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance();


	private Context context;
	/**
	 * These ids exist only for the RelativeLayout rules in initView. chatsnoID and chatsdetailID
	 * reuse framework ids, so those two views can also be found with android.R.id.text1 and
	 * android.R.id.text2.
	 */
	private static final int headimageID = 1;
	private static final int nametextID = 2;
	private static final int chatsnoID = android.R.id.text1;
	private static final int chatsdetailID = android.R.id.text2;
	private static final int timeID = 5;
	private static final int REPLACE_ID = 6;

	public ChatsItemView(Context context) {
		super(context);
		this.context = context;

		initView();

		// Stores a label under the style resource id used as the tag key; it can be read back with
		// getTag using that same key.
		setTag(R.style.AppBaseTheme,"Message Item");
	}

	private void initView() {

		int margin_5 = DisplayUtil.dip2px(context, 5);
		int chatsdetailRightMargin = DisplayUtil.dip2px(context, 50);

		// 头像 时间 名字 备注

		RelativeLayout layout = new RelativeLayout(context);

		// 头像 layout

		// 头像框背景
		headLayout = new FrameLayout(context);
		headLayout.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "head_cover.9.png"));
		// Rules that reference headimageID resolve against the RelativeLayout's direct children,
		// which here means headLayout. As a result, the badge, name and time line up with the
		// whole framed avatar.
		headLayout.setId(headimageID);

		// 覆盖层
		coverImage = new ImageView(context);
		coverImage.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "head_top.9.png"));
		// 头像
		headimage = new ImageView(context);
		headimage.setId(headimageID);
		// -1 is MATCH_PARENT, so the picture, the cover overlay and the group-icon layer all fill
		// the 60 dp frame. They are drawn in the order added: the cover sits over the picture, and
		// the group icon sits on top.
		FrameLayout.LayoutParams groupParams = new FrameLayout.LayoutParams(-1, -1);
		headLayout.addView(headimage, groupParams);
		headLayout.addView(coverImage, -1, -1);
		groupImageIcon = new ImageView(context);
		groupImageIcon.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "group_icon.png"));

		LinearLayout groupImageIconRootLayout = new LinearLayout(context);
		groupImageIconRootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		// Bottom gravity on this outer layer, together with right gravity on the inner row, puts
		// the group icon in the frame's bottom-right corner.
		groupImageIconRootLayout.setGravity(Gravity.BOTTOM);
		// 群组图标
		LinearLayout groupImageIconLayout = new LinearLayout(context);
		groupImageIconLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		groupImageIconLayout.setGravity(Gravity.RIGHT);
		groupImageIconLayout.addView(groupImageIcon);
		groupImageIconRootLayout.addView(groupImageIconLayout);

		FrameLayout.LayoutParams groupImageParams = new FrameLayout.LayoutParams(-1, -1);
		headLayout.addView(groupImageIconRootLayout, groupImageParams);

		int headsize = DisplayUtil.dip2px(context, 60);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headsize, headsize);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// No bottom margin; the row's bottom padding, set at the end of initView, provides that
		// space instead.
		params.setMargins(margin_5, margin_5, margin_5, 0);
		headLayout.setLayoutParams(params);

		layout.addView(headLayout);

		// 提醒未读条数 TextView
		chatsnotext = new TextView(context);
		chatsnotext.setId(chatsnoID);
		chatsnotext.setText("1");
		chatsnotext.setGravity(Gravity.CENTER);
		chatsnotext.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context, "chatno_bg.png"));

		chatsnotext.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 5));
		chatsnotext.setTextColor(Color.WHITE);
		chatsnotext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, headimageID);
		// Placed right of the avatar, then pulled back 18 dp by a negative left margin and moved
		// down 3 dp, so the badge overlaps the avatar's top-right corner.
		params.setMargins(-DisplayUtil.dip2px(context, 18), DisplayUtil.dip2px(context, 3), 0, 0);
		layout.addView(chatsnotext, params);

		timetext = new TextView(context);
		// The id is set here, before the name rule below reads timetext.getId(). The view itself
		// is added later, which works because RelativeLayout resolves its rules when it measures.
		timetext.setId(timeID);

		// 名字 TextView
		nametext = new TextView(context);
		nametext.setId(nametextID);
		nametext.setTextColor(Color.BLACK);
		nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		nametext.setSingleLine(true);
		nametext.setEllipsize(TruncateAt.END);
		RelativeLayout.LayoutParams nametextparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nametextparams.addRule(RelativeLayout.ALIGN_TOP, headimageID);
		nametextparams.addRule(RelativeLayout.RIGHT_OF, headimageID);
		// The name is bounded by the avatar on the left and the time on the right, so a long name
		// ends in an ellipsis instead of running under the time.
		nametextparams.addRule(RelativeLayout.LEFT_OF, timetext.getId());
		nametextparams.leftMargin = DisplayUtil.dip2px(context, 2);
		nametextparams.rightMargin = DisplayUtil.dip2px(context, 2);
		layout.addView(nametext, nametextparams);

		chatsdetailtext = new TextView(context);
		chatsdetailtext.setEllipsize(TruncateAt.END);
		chatsdetailtext.setSingleLine(true);
		chatsdetailtext.setId(chatsdetailID);
		chatsdetailtext.setTextColor(Color.GRAY);
		chatsdetailtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		RelativeLayout.LayoutParams commentlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentlayoutParams.addRule(RelativeLayout.ALIGN_LEFT, nametext.getId());
		commentlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 50 dp right margin keeps the single-line preview away from the right-hand area of
		// the row.
		commentlayoutParams.rightMargin = chatsdetailRightMargin;
		layout.addView(chatsdetailtext, commentlayoutParams);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_TOP, headimageID);
		params.rightMargin = margin_5;
		layout.addView(timetext, params);

		// 删除按钮
		replacebtn = new SlideImageView(context);
		// Not focusable, so it does not take focus away from the row when the list handles taps on
		// it.
		replacebtn.setFocusable(false);
		replacebtn.setPadding(0, 0, 0, 0);
		replacebtn.setBackgroundBitmap_Normal(imageCacheUtil.loadResBitmap(context, "removebtn_default.png"));
		replacebtn.setBackgroundBitmap_Press(imageCacheUtil.loadResBitmap(context, "removebtn_pressed.png"));
		replacebtn.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(context, "removebtn_default.png", "removebtn_pressed.png"));
		replacebtn.setId(REPLACE_ID);
		// Hidden by default; callers reach it through getreplacebtn to show it.
		replacebtn.setVisibility(View.GONE);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Vertically centred at the right edge, so it covers the same right-hand area as the time
		// text.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(replacebtn, params);

		// 主layout
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params3.setMargins(margin_5, margin_5, margin_5, 0);
		addView(layout, params3);

		// The 5 dp bottom padding spaces consecutive rows; together with the 5 dp side and top
		// margins on the inner layout, it frames each row.
		setPadding(0, 0, 0, margin_5);
	}

	public TextView getChatsdetailtext() {
		return chatsdetailtext;
	}

	public TextView getChatsnotext() {
		return chatsnotext;
	}

	public ImageView getCoverImage() {
		return coverImage;
	}

	public ImageView getGroupImageIcon() {
		return groupImageIcon;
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
