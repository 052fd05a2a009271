/*
 * Builds a tile entirely in code: a full-size image with a strip pinned to the bottom edge,
 * holding a text, a second text to its right and an image at the strip's right end. The
 * constructor creates and nests every child, and the getters hand out the content views so callers
 * can fill them in.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InvteFriendItemView extends RelativeLayout {
	Context context;
public InvteFriendItemView(Context context) {
		super(context);
		this.context=context;
		RelativeLayout bglayout=new RelativeLayout(context);
		// Both -1 values are MATCH_PARENT, so the inner layout fills this view when it is added as
		// the last step.
		LayoutParams lp=new LayoutParams(-1,-1);
		RelativeLayout yuanlayout=new RelativeLayout(context);
		bglayout.addView(yuanlayout,new LayoutParams(-1,-1));
		//头像图片
		headview=new ImageView(context);
		bglayout.addView(headview, new LayoutParams(-1,-1));
		
		//下方的介绍层
		dblayout=new RelativeLayout(context);
		dblayout.setBackgroundColor(context.getResources().getColor(android.R.color.background_dark));
		LayoutParams dblayoutlp=new LayoutParams(-1,-2);
		dblayoutlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bglayout.addView(dblayout,dblayoutlp );
		//性别文本
		sextext=new TextView(context);
		// The id is set before the name text's RIGHT_OF rule reads it through getId(); otherwise
		// the rule would have no sibling to anchor to.
		sextext.setId(1);
		dblayout.addView(sextext, new LayoutParams(-2,-2));
		nametext=new TextView(context);
		LayoutParams naketextlp=new LayoutParams(-2,-2);
		naketextlp.addRule(RelativeLayout.RIGHT_OF,sextext.getId());
		dblayout.addView(nametext,naketextlp);
		xzview=new ImageView(context);
		LayoutParams xzviewlp=new LayoutParams(-2,-2);
		xzviewlp.addRule(ALIGN_PARENT_RIGHT);
		dblayout.addView(xzview,xzviewlp);
		this.addView(bglayout, lp);
	}
private ImageView headview;
private RelativeLayout dblayout;
private TextView sextext;
private TextView nametext;
private ImageView xzview;

public ImageView getHeadview() {
	return headview;
}
public TextView getNametext() {
	return nametext;
}
public TextView getSextext() {
	return sextext;
}
public ImageView getXzview() {
	return xzview;
}
}
