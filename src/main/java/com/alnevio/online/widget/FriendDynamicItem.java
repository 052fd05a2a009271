/*
 * Builds one dynamic-feed row in code, with no layout XML. A bold day and month column sits on the
 * left under an empty spacer text, and a card with normal and pressed backgrounds holds an avatar
 * and a gray content line. Children are placed with RelativeLayout rules that refer to the numeric
 * ids set in initView, so those ids must stay distinct within each parent. Callers fill the row
 * through the getters.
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

public class FriendDynamicItem extends RelativeLayout{
	
	/**
	 * 日期
	 */
	private TextView dayTime ;
	/**
	 * 月份
	 */
	private TextView mothTime ;
	/**
	 * 留白
	 */
	private TextView tx ;
	/**
	 * 附图的数量
	 */
	private TextView imageNumber ;
	/**
	 * 头像
	 */
	private ImageView head ;
	/**
	 * 评论 、时间
	 */
	private TextView content ;
	/**
	 * 时间
	 */
	private TextView time ;
	
	private Context context;
	
	public FriendDynamicItem(Context context) {
		super(context);
		this.context = context;
		
		// 5dp padding on the left and right only.
		this.setPadding(DisplayUtil.dip2px(context, 5), 0, DisplayUtil.dip2px(context, 5), 0);
		
		initView();
	}

	private void initView(){
		tx = new TextView(context);
		// The spacer is added first so that the date labels and the card can be placed below it by
		// its id.
		tx.setId(13);
		addView(tx);
		
		dayTime = new TextView(context);
		dayTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		dayTime.setId(11);
		dayTime.setTextColor(Color.BLACK);
		dayTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// The day label gets a fixed 29dp width, so the month label and card start at the same x
		// position on every row.
		LayoutParams lp = new LayoutParams(DisplayUtil.dip2px(context, 29), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.BELOW, tx.getId());
		addView(dayTime, lp);
		
		mothTime = new TextView(context);
		mothTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mothTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mothTime.setId(12);
		mothTime.setTextColor(Color.BLACK);
		lp = new LayoutParams(DisplayUtil.dip2px(context, 40), LayoutParams.WRAP_CONTENT);
		// The month label sits right of the day label with matching bottom edges, so the smaller
		// 14sp text lines up with the bottom of the 20sp day.
		lp.addRule(RelativeLayout.RIGHT_OF, dayTime.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, dayTime.getId());
		addView(mothTime, lp);
		
		RelativeLayout rl = new RelativeLayout(context);
		// The card background switches between the white and the pressed nine-patch according to
		// the view's state.
		rl.setBackgroundDrawable(ImageCacheUtil.getInstance().getStateListDrawable(context, "frienddynamic_bg_white.9.png", "frienddynamic_pressed_bg_white.9.png"));
		rl.setPadding(0, DisplayUtil.dip2px(context, 10), 0, DisplayUtil.dip2px(context, 10));
		
		head = new ImageView(context);
		// Ids 1 and 2 belong to views inside the card, so they only need to be unique among the
		// card's children.
		head.setId(1);
		int dip = DisplayUtil.dip2px(context, 50);
		lp = new LayoutParams(dip, dip);
		lp.addRule(RelativeLayout.RIGHT_OF, mothTime.getId());
		lp.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
		rl.addView(head, lp);
		
		content = new TextView(context);
		content.setId(2);
		content.setTextColor(Color.GRAY);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		content.getPaint().setFakeBoldText(true);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, head.getId());
		lp.setMargins(DisplayUtil.dip2px(context, 5), 0, 0, 0);
		rl.addView(content, lp);
		
		time = new TextView(context);
		time.setTextColor(Color.GRAY);
		time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		time.setText("09:20");
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = DisplayUtil.dip2px(context, 10);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.BELOW, content.getId());
		
		// The card fills the remaining width right of the month label and sits below the spacer.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, mothTime.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.BELOW, tx.getId());
		addView(rl, lp);
		
	}

	public TextView getContent() {
		return content;
	}

	public TextView getDayTime() {
		return dayTime;
	}

	public ImageView getHead() {
		return head;
	}

	public TextView getImageNumber() {
		return imageNumber;
	}

	public TextView getMothTime() {
		return mothTime;
	}

	public TextView getTx() {
		return tx;
	}
	
}
