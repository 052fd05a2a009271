/*
 * Builds a fixed message-center row in code: a head image pinned top-left, and to its right a bold
 * name, a gray content line followed by a praise icon, and a time line. The constructor calls
 * initView, which creates and positions all five child views once, using RelativeLayout rules that
 * find each other by id. Callers then fill the text and images through the getters.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class MessageCenterItemView extends RelativeLayout{

	/**
	 * Child ids 1, 2, 4, 5 and 6 are distinct within this layout. The RIGHT_OF, BELOW and ALIGN
	 * rules in initView find siblings by these values, so two views sharing an id would misplace
	 * them.
	 */
	private static final int timeID = 5;
	private Context context;
	private ImageView headimage;
	private TextView nametext;
	private TextView timetext;
	private TextView contenttext;
	private ImageView praiseimage;
	private static final int headimageID = 1;
	private static final int nameID   = 2;
	private static final int contenttextID = 4;
	private static final int praiseimageID   = 6;
	private ImageCacheUtil imageCacheUtil;
	public MessageCenterItemView(Context context) {
		super(context);
		this.context = context;
		imageCacheUtil = ImageCacheUtil.getInstance();
		initView();
	}
	
	/**
	 * Each setId call runs before any LayoutParams rule reads that view's getId, so every rule
	 * gets a real id. The views are then added with their params in one block.
	 */
	private void initView(){
		headimage = new ImageView(context);
		// The loading image is set as the background, so an image later set with setImageDrawable
		// draws over it rather than replacing it.
		headimage.setBackgroundDrawable(imageCacheUtil.loadResDrawable(context,"head_loading.png"));
		headimage.setId(headimageID);
		
		nametext = new TextView(context);
		nametext.setTextColor(Color.BLACK);
		nametext.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		nametext.setTypeface(null, Typeface.BOLD);
		nametext.setId(nameID);
		
		contenttext = new TextView(context);
		contenttext.setId(contenttextID);
		contenttext.setTextColor(Color.GRAY);
		contenttext.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		
		praiseimage = new ImageView(context);
		praiseimage.setId(praiseimageID);
		praiseimage.setImageDrawable(imageCacheUtil.loadResDrawable(context,"zan_pressed.png"));
	
		timetext = new TextView(context);
		timetext.setId(timeID);
		timetext.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		
		// The head is a square whose side is the dip2px value for 50, with a margin of the dip2px
		// value for 5 on all four sides. Siblings placed RIGHT_OF it start after that right
		// margin.
		int headLP = DisplayUtil.dip2px(context, 50);
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(headLP, headLP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int space = DisplayUtil.dip2px(context, 5);
		params.setMargins(space, space, space, space);
		
		RelativeLayout.LayoutParams namep = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		namep.addRule(RelativeLayout.ALIGN_TOP,headimage.getId());
		namep.addRule(RelativeLayout.RIGHT_OF,headimage.getId());
		
		RelativeLayout.LayoutParams namet = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		namet.addRule(RelativeLayout.BELOW,nametext.getId());
		namet.addRule(RelativeLayout.RIGHT_OF,headimage.getId());
		
		RelativeLayout.LayoutParams praiseimagep = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		praiseimagep.addRule(RelativeLayout.BELOW,nametext.getId());
		// The praise icon is anchored to the right of the content text rather than the head, so
		// its position follows the text's width.
		praiseimagep.addRule(RelativeLayout.RIGHT_OF,contenttext.getId());
		
		RelativeLayout.LayoutParams timep = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Bottom-aligning the time with the head puts it on the head's lower edge, under the name
		// and content rows.
		timep.addRule(RelativeLayout.ALIGN_BOTTOM,headimage.getId());
		timep.addRule(RelativeLayout.RIGHT_OF,headimage.getId());
		
		
		addView(headimage, params);
		addView(nametext, namep);
		addView(contenttext, namet);
		addView(praiseimage, praiseimagep);
		addView(timetext, timep);
		// The same space value is reused as bottom padding under all children.
		setPadding(0, 0, 0, space);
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
