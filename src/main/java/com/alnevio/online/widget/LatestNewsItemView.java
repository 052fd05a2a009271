/*
 * Builds, in code, a list row with a framed avatar on the left, a bold one-line name and a small
 * time label along the avatar's top edge, and a bottom line holding gray content text, a second
 * gray text and a praise icon. The view holds no data of its own: callers fill each part through
 * the getters, which hand back the child views themselves. Every position comes from
 * RelativeLayout rules that read a child's numeric id, so each id is set before any rule reads it
 * with getId().
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

/**
 * 最新战报类型view 带用户头像的
 */
public class LatestNewsItemView extends RelativeLayout {
	/**
	 * Ids that the layout rules below refer to; headimageID goes to both the avatar frame and the
	 * image inside it, so rules that name either one resolve to the frame, the only direct child
	 * with that id.
	 */
	private static final int headimageID = 1;
	private static final int nameID = 2;
	private static final int contenttextID = 4;
	private static final int timeID = 5;
	private static final int praiseimageID = 6;
	private static final int bcontenttextID = 7;
	
	
	private ImageView headimage;//头像
	private TextView nametext;//名字
	private TextView contenttext;//内容
	private TextView timetext;//时间
	private ImageView praiseimage;//点赞
	private TextView bcontenttext;//被赞内容
	
	/**
	 * Shared cache instance, used here to load the praise icon.
	 */
	private ImageCacheUtil imageCacheUtil = ImageCacheUtil.getInstance();

	public LatestNewsItemView(Context context) {
		super(context);
		
		FrameLayout frameLayout = new FrameLayout(context);
		// The frame draws a 9-patch cover behind the avatar, and imageHead adds a second 9-patch
		// over it.
		frameLayout.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "head_cover.9.png"));
		frameLayout.setId(headimageID);
		ImageView imageHead = new ImageView(context);
		imageHead.setBackgroundDrawable(ImageCacheUtil.getInstance().loadResDrawable(context, "head_top.9.png"));
		headimage = new ImageView(context);
		headimage.setId(headimageID);
		// The avatar is added before imageHead because FrameLayout draws later children on top, so
		// the overlay stays above the picture.
		frameLayout.addView(headimage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		frameLayout.addView(imageHead, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		int headImageLength = DisplayUtil.dip2px(context, 60);
		LayoutParams headParams = new LayoutParams(headImageLength, headImageLength);
		headParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		int segemnt = DisplayUtil.dip2px(context, 5);
		// Margins on the left, top and right only; the row's bottom spacing comes from the padding
		// set at the end of the constructor.
		headParams.setMargins(segemnt, segemnt, segemnt, 0);
		frameLayout.setLayoutParams(headParams);
		this.addView(frameLayout);
		
		nametext = new TextView(context);
		nametext.setTextColor(Color.BLACK);
		nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		nametext.setTypeface(null, Typeface.BOLD);
		nametext.setMaxLines(1);
		nametext.setEllipsize(TruncateAt.END);
		nametext.setId(nameID);
		contenttext = new TextView(context);
		contenttext.setId(contenttextID);
		contenttext.setTextColor(Color.GRAY);
		contenttext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		contenttext.setMaxLines(1);
		// One line, at most 14 ems and an end ellipsis, so long content stops short and leaves
		// room for the quote text and praise icon chained to its right.
		contenttext.setMaxEms(14);
		contenttext.setEllipsize(TruncateAt.END);
		bcontenttext = new TextView(context);
		bcontenttext.setId(bcontenttextID);
		bcontenttext.setTextColor(Color.GRAY);
		bcontenttext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// Starts as a single double-quote character until a caller sets its text.
		bcontenttext.setText("\"");
		praiseimage = new ImageView(context);
		praiseimage.setId(praiseimageID);
		praiseimage.setImageDrawable(imageCacheUtil.loadResDrawable(context, "zan_pressed.png"));
		
		timetext = new TextView(context);
		timetext.setId(timeID);
		timetext.setTextColor(Color.GRAY);
		timetext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		
		LayoutParams headimageParams = new LayoutParams(DisplayUtil.dip2px(context, 50), DisplayUtil.dip2px(context, 50));
		headimageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		headimageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		int segment = DisplayUtil.dip2px(context, 5);
		headimageParams.setMargins(segment, segment, segment, segment);
		
		LayoutParams nametextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nametextParams
				.addRule(RelativeLayout.ALIGN_TOP, frameLayout.getId());
		nametextParams.addRule(RelativeLayout.RIGHT_OF, frameLayout.getId());
		// LEFT_OF the time label keeps a long name from running under it; the name then ends in an
		// ellipsis on its single line.
		nametextParams.addRule(RelativeLayout.LEFT_OF, timetext.getId());
		
		LayoutParams contenttextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// headimage shares id 1 with the frame, so this aligns with the frame, the sibling that
		// carries that id.
		contenttextParams.addRule(RelativeLayout.ALIGN_BOTTOM, headimage.getId());
		contenttextParams.addRule(RelativeLayout.RIGHT_OF, headimage.getId());
		
		LayoutParams bcontenttextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bcontenttextParams.addRule(RelativeLayout.ALIGN_BOTTOM, headimage.getId());
		// The bottom line is a chain: content, then this text to its right, then the praise icon
		// to the right of this.
		bcontenttextParams.addRule(RelativeLayout.RIGHT_OF, contenttext.getId());
		
		LayoutParams praiseimageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		praiseimageParams.addRule(RelativeLayout.ALIGN_BOTTOM, frameLayout.getId());
		praiseimageParams.addRule(RelativeLayout.RIGHT_OF, bcontenttext.getId());
		
		LayoutParams timetextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timetextParams.rightMargin = segment;
		timetextParams
				.addRule(RelativeLayout.ALIGN_TOP, frameLayout.getId());
		// The time label is pinned to the right edge, level with the top of the avatar frame, with
		// a 5dp right margin.
		timetextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		this.addView(nametext, nametextParams);
		this.addView(contenttext, contenttextParams);
		this.addView(bcontenttext,bcontenttextParams);
		this.addView(praiseimage,praiseimageParams);
		this.addView(timetext,timetextParams);
		// Bottom padding supplies the space below the avatar, whose margins leave the bottom at 0.
		this.setPadding(0, 0, 0, segment);
	}

	/**
	 * Returns bcontenttext, the text placed between the content and the praise icon.
	 */
	public TextView getBontenttext() {
		return bcontenttext;
	}

	public TextView getContenttext() {
		return contenttext;
	}

	public ImageView getHeadimage() {
		return headimage;
	}

	public TextView getNametext() {
		return nametext;
	}

	public ImageView getPraiseimage() {
		return praiseimage;
	}

	public TextView getTimetext() {
		return timetext;
	}

}
