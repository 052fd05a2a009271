/*
 * Builds a row for a friend-picking list. A 60dp avatar frame sits at the left. To its right, a
 * block spans the avatar's height and holds a bold name, a sex-and-age badge under it and a
 * one-line signature under that. A selection circle is centred at the right edge. The constructor
 * builds everything, and the setId calls give RelativeLayout rules sibling ids to anchor to. The
 * getters expose the views callers fill per item, including the circle image, which callers can
 * swap to show selection.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;

public class InvteFriendListItemView extends RelativeLayout {
	private final static int headimageID = 1;
	private final static int nametextID = 2;
	private final static int sexagetextID = 3;
	private ImageView headimage;
	private TextView nametext;
	private ImageView seximage;
	private LinearLayout sexagelayout;
	private TextView agetext;
	private TextView signtext;
    private ImageView selectimage;

	@SuppressWarnings("deprecation")
	public InvteFriendListItemView(Context content) {
		super(content);
		RelativeLayout.LayoutParams lp;
		// 头像，背景层
		FrameLayout headlayout = new FrameLayout(content);
		headlayout.setBackgroundColor(PublicConstant.DEFAULT_BACKGROUD_COLOR);
		// The frame and the avatar image inside it both get id 1. RelativeLayout rules only match
		// direct children, so rules in this row that use this id resolve to the frame.
		headlayout.setId(headimageID);
		// 头像，中间层
		ImageView centerbackground = new ImageView(content);
		centerbackground.setBackgroundColor(Color.WHITE);
		// 头像，顶层
		headimage = new ImageView(content);
		headimage.setId(headimageID);
		
		FrameLayout.LayoutParams herderlp=new FrameLayout.LayoutParams(-1,-1);
		
		// FrameLayout draws later children on top, so the white layer is drawn first and the
		// avatar image covers it.
		headlayout.addView(centerbackground, -1, -1);
		headlayout.addView(headimage, herderlp);

		//设置头像的左边，上下左右margin
		int headimagesize = DisplayUtil.dip2px(content, 60);
		lp = new RelativeLayout.LayoutParams(headimagesize, headimagesize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		int avartDistance = DisplayUtil.dip2px(content, 5);
		lp.setMargins(avartDistance, avartDistance, avartDistance, avartDistance);
		headlayout.setLayoutParams(lp);
		this.addView(headlayout);
		
		
		
		
		//名字
		RelativeLayout namelayout=new RelativeLayout(content);
		namelayout.setId(456);
		
		 LayoutParams removebtnlp; 
		// The block fills the width and wraps its height. ALIGN_TOP and ALIGN_BOTTOM on the avatar
		// frame stretch it to the frame's height, so its three lines share the 60dp band.
		removebtnlp = new RelativeLayout.LayoutParams(-1, -2);
		 removebtnlp.addRule(RelativeLayout.ALIGN_TOP,headlayout.getId());
		 removebtnlp.addRule(RelativeLayout.ALIGN_BOTTOM,headlayout.getId());
		
		 removebtnlp.addRule(RelativeLayout.RIGHT_OF,headlayout.getId());
		 //设置name
			nametext = new TextView(content);
			nametext.setId(nametextID);
			nametext.setTextColor(Color.BLACK);
			nametext.setSingleLine(true);
			nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			// A scale of 0.96 narrows each glyph by 4% horizontally, fitting slightly more of a
			// name before it is cut.
			nametext.setTextScaleX(0.96F);
			// The width is capped at 7 ems. With the single-line setting and MIDDLE ellipsizing, a
			// longer name loses characters from its middle and keeps its start and end.
			nametext.setMaxEms(7);
			nametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18.0F);
			nametext.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		    LayoutParams nametextlp=new LayoutParams(-2,-2);
		    int namemarginright = DisplayUtil.dip2px(content, 5);
		    nametextlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    nametextlp.addRule(RelativeLayout.RIGHT_OF,headlayout.getId());
		    nametextlp.rightMargin=namemarginright;
		    namelayout.addView(nametext,nametextlp);
    //签名文本
		    signtext=new TextView(content);
		    signtext.setTextColor(Color.GRAY);
		    signtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		    signtext.setSingleLine(true);
		    signtext.setEllipsize(TextUtils.TruncateAt.END);
		    signtext.setId(122);
		    //性别+年龄整体
		    RelativeLayout sexagelayoutandxzlayout=new RelativeLayout(content);
		    sexagelayoutandxzlayout.setId(789);
		    //性别+年龄整体的layoutparams
		    LayoutParams sexagelayoutandxzlayoutlp=new LayoutParams(-2,-2);
		    //将sexagelayoutandxzlayout的顶部设置在nametext下方
		    sexagelayoutandxzlayoutlp.addRule(RelativeLayout.BELOW,nametext.getId());
		    
		    //性别+年龄
		    sexagelayout=new LinearLayout(content);
		    sexagelayout.setOrientation(LinearLayout.HORIZONTAL);
		    sexagelayout.setId(sexagetextID);
		    sexagelayout.setClickable(false);
		    sexagelayout.setGravity(Gravity.CENTER);
		    LayoutParams sexagetextlayout=new LayoutParams(-2, -2);		
		    sexagetextlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		    
		    seximage=new ImageView(content);
	    	LinearLayout.LayoutParams seximagelp=new LinearLayout.LayoutParams(-2, -2);
		    agetext=new TextView(content);
		    agetext.setSingleLine();
		    // The age text is placed next to the sex image inside the badge, and its gravity keeps
		    // the number to the right and vertically centred.
		    agetext.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		    agetext.setTextColor(Color.WHITE);
		    agetext.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
		    LinearLayout.LayoutParams agetextlp=new LinearLayout.LayoutParams(-2, -2);
		    // This margin is one raw pixel, not converted from dp, so the gap between icon and age
		    // does not grow with screen density.
		    agetextlp.leftMargin=1;
			//拼凑加
		    sexagelayout.addView(seximage, seximagelp);
			sexagelayout.addView(agetext,agetextlp);
		   
			sexagelayoutandxzlayout.addView(sexagelayout,sexagetextlayout);
			
			
			
			
			//设置年龄+性别，到namelayout
			namelayout.addView(sexagelayoutandxzlayout,sexagelayoutandxzlayoutlp);
			
			//设置signtext到namelayout
			 LayoutParams signtextlp = new LayoutParams(-2,-2);
			 // Despite the name, this 1dp value becomes the signature's top margin, separating it
			 // from the badge row above.
			 int gamemarginright = DisplayUtil.dip2px(content, 1);
			 signtextlp.rightMargin=avartDistance;
			 signtextlp.topMargin=gamemarginright;
			 // The signature is anchored to id 789 and sits under the badge row, giving a name,
			 // badge, signature stack from top to bottom.
			 signtextlp.addRule(RelativeLayout.BELOW, sexagelayoutandxzlayout.getId());
			 namelayout.addView(signtext, signtextlp);
		this.addView(namelayout, removebtnlp);
		//将单选框添加到右侧
		selectimage = new ImageView(content);
		//从本地加载单选框默认图片
		selectimage.setImageDrawable(ImageCacheUtil.getInstance().loadResDrawable(content, "circle_click_default.png"));
		// 单选框靠右、垂直居中
		LayoutParams selectimagelp;
		selectimagelp = new RelativeLayout.LayoutParams(-2, -2);
		selectimagelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int selectDistance = DisplayUtil.dip2px(content, 5);
		selectimagelp.rightMargin = selectDistance;
		selectimagelp.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(selectimage, selectimagelp);
		//设置布局参数和底部padding
		android.widget.AbsListView.LayoutParams itembglp=new  android.widget.AbsListView.LayoutParams(-1, -1);
		this.setLayoutParams(itembglp);
        int  paddingSize=DisplayUtil.dip2px(content, 5);
		// Only the bottom gets 5dp of padding, adding a gap below each row.
		this.setPadding(0, 0, 0, paddingSize);
		
	}
public TextView getAgetext() {
	return agetext;
}

public ImageView getHeadimage() {
	return headimage;
}
public TextView getNametext() {
	return nametext;
}

public LinearLayout getSexagelayout() {
	return sexagelayout;
}
public ImageView getSeximage() {
	return seximage;
}
public TextView getSigntext() {
	return signtext;
}

public ImageView getselectimage() {
	return selectimage;
}

}
