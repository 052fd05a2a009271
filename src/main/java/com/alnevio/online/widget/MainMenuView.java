/*
 * Builds a floating menu whose main button sits in a bottom corner and, when tapped, opens or
 * closes four item icons and a translucent background through MenuAnimations. initView creates
 * every child, with the items and background hidden and without images; setOrientation with
 * SHOW_LEFT or SHOW_RIGTH then sets their images, gravity and margins for that side. isOpen is the
 * shared state that onClick flips, and imageViews keeps the items in a fixed order that is both
 * handed to the animations and returned by getImageViews.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alnevio.online.utils.DisplayUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.widget.anima.MenuAnimations;

public class MainMenuView extends FrameLayout implements View.OnClickListener{
    private ImageView imgBg;//半透背景
    private ImageView imgMenu;
    private ImageView imgGame;
    private ImageView imgFriend;
    private ImageView imgDynamic;
    private ImageView imgMore;
    
    /**
     * Starts as NONE, so the first call to setOrientation with either side constant always lays
     * the menu out.
     */
    private int orientation = NONE;
    private static final int NONE = -1;
    public static final int SHOW_LEFT = 0;//显示左边
    public static final int SHOW_RIGTH = 1;//显示右边
    
    
    /**
     * Flipped only when an open or close animation is started.
     */
    private boolean isOpen = false;//需要显示么
    /**
     * Milliseconds passed to both the open and close animations.
     */
    private long durationMillis = 500;//动画执行时间
    
    private Context mContext;
    private ImageCacheUtil imageCacheUtil; //缓存工具

    public ImageView[] getImageViews() {
		return imageViews;
	}

	/**
	 * Fixed order: game, friend, dynamic, more, at indexes 0 to 3.
	 */
	private ImageView[] imageViews = new ImageView[4];

	public MainMenuView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ImageView getImgBg() {
		return imgBg;
	}

	public ImageView getImgDynamic() {
		return imgDynamic;
	}

	public ImageView getImgFriend() {
		return imgFriend;
	}

	public ImageView getImgGame() {
		return imgGame;
	}

	public ImageView getImgMenu() {
		return imgMenu;
	}

	public ImageView getImgMore() {
		return imgMore;
	}
	
	public int getOrientation(){
		return orientation;
	}
	

	/**
	 * Called once from the constructor; children are added bottom to top, so the background is
	 * drawn under the items and the main button, added last, is drawn over them.
	 */
	void initView() {
		imageCacheUtil = ImageCacheUtil.getInstance();
		// 半透背景
		imgBg = new ImageView(mContext);
		imgBg.setVisibility(View.INVISIBLE);
		LayoutParams bgParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(imgBg, bgParams);

		// 游戏
		imgGame = new ImageView(mContext);
		imgGame.setVisibility(View.INVISIBLE);
		imgGame.setClickable(true);
		LayoutParams gameParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(imgGame, gameParams);
		imageViews[0] = imgGame;

		// 好友
		imgFriend = new ImageView(mContext);
		imgFriend.setVisibility(View.INVISIBLE);
		imgFriend.setClickable(true);
		LayoutParams friParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(imgFriend, friParams);
		imageViews[1] = imgFriend;
		
		
		// 动态
		imgDynamic = new ImageView(mContext);
		imgDynamic.setVisibility(View.INVISIBLE);
		imgDynamic.setClickable(true);
		LayoutParams dyParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(imgDynamic, dyParams);
		imageViews[2] = imgDynamic;
		
		// 更多
		imgMore = new ImageView(mContext);
		
		imgMore.setVisibility(View.INVISIBLE);
		imgMore.setClickable(true);
		LayoutParams moreParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(imgMore, moreParams);
		imageViews[3] = imgMore;

		// 主菜单
		imgMenu = new ImageView(mContext);
		imgMenu.setOnClickListener(this);
		imgMenu.setClickable(true);
		imgMenu.setBackgroundDrawable(imageCacheUtil.getStateListDrawable(mContext,
				"tab_menu_default.png", "tab_menu_pressed.png"));
		LayoutParams menuParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
						);
		this.addView(imgMenu, menuParams);
	}

	@Override
	public void onClick(View view) {
		// Acts only when the clicked view has no animation attached, so a tap made while one is
		// attached leaves isOpen unchanged.
		if(view.getAnimation() == null){
			if (isOpen) {
				//执行关闭动画
				MenuAnimations.startCloseAnimation(imageViews, imgBg, imgMenu, orientation, durationMillis);
				isOpen = false;
			}else{
				//执行打开动画
				MenuAnimations.startOpenAnimation(imageViews, imgBg, imgMenu, orientation, durationMillis);
				isOpen = true;
			}
		}
	}
	/*
	 * 设置方位
	 */
	public void setOrientation(int o) {
		// The same value again does nothing; a value that is neither side constant is stored and
		// gets top margins and drawables, but no background, gravity or side margin.
		if (orientation != o) {
			orientation = o;
			if(orientation == SHOW_LEFT){
				//背景绘制
				imgBg.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "menu_left_bg.png"));
			}else if(orientation == SHOW_RIGTH){
				//背景绘制
				imgBg.setBackgroundDrawable(imageCacheUtil.loadResDrawable(mContext, "menu_right_bg.png"));
			}
			
			// padding18 holds 19dp and padding9 holds 9dp; every item offset below is built from
			// these and the icons' minimum sizes.
			int padding18 = DisplayUtil.dip2px(mContext, 19);
			int padding9 = DisplayUtil.dip2px(mContext, 9);
			// 游戏 -- 1
			LayoutParams gameParams = (LayoutParams) imgGame.getLayoutParams();
			gameParams.setMargins(0, 0, 0, 0);
			// Integer division: if padding9 is 27 px, padding9/2 adds 13 px to padding18.
			gameParams.topMargin = padding18+padding9/2;
			if(orientation == SHOW_LEFT){
				gameParams.gravity = Gravity.LEFT ;
				gameParams.leftMargin = padding9;
			}else if(orientation == SHOW_RIGTH){
				gameParams.gravity = Gravity.RIGHT ;
				gameParams.rightMargin = padding9;
			}
			
			Drawable gameDrawable = imageCacheUtil.getStateListDrawable(mContext,
					"game_default.png", "game_pressed.png");
			imgGame.setBackgroundDrawable(gameDrawable);
			
			// 好友 -- 2
			LayoutParams friParams = (LayoutParams) imgFriend.getLayoutParams();
			friParams.setMargins(0, 0, 0, 0);
			if(orientation == SHOW_LEFT){
				friParams.gravity = Gravity.LEFT ;
				// Each item steps further out along a diagonal, using the previous icon's minimum
				// size; for example a 60 px game icon, padding18 of 19 px and padding9 of 9 px
				// give a side margin of 19 + 9 + 60 = 88 px.
				friParams.leftMargin = padding18+padding9+gameDrawable.getMinimumWidth();
			}else if(orientation == SHOW_RIGTH){
				friParams.gravity = Gravity.RIGHT ;
				friParams.rightMargin = padding18+padding9+gameDrawable.getMinimumWidth();
			}
			friParams.topMargin = padding9 + gameDrawable.getMinimumHeight();
			
			Drawable friendDrawable = imageCacheUtil.getStateListDrawable(mContext,
					"friend_default.png", "friend_pressed.png");
			imgFriend.setBackgroundDrawable(friendDrawable);
			// 动态 -- 3
			LayoutParams dyParams = (LayoutParams) imgDynamic.getLayoutParams();
			dyParams.setMargins(0, 0, 0, 0);
			if(orientation == SHOW_LEFT){
				// Only this item sets TOP explicitly; FrameLayout puts a child with no vertical
				// gravity at the top anyway, so all four items measure their top margin from the
				// same edge.
				dyParams.gravity = Gravity.TOP |Gravity.LEFT;
				// With padding9 at 9 px this is 4 + 36 plus twice the friend icon's width, two
				// icon widths out from the side.
				dyParams.leftMargin = padding9/2 + padding9*4 + friendDrawable.getMinimumWidth() * 2;
			}else if(orientation == SHOW_RIGTH){
				dyParams.gravity = Gravity.TOP | Gravity.RIGHT;
				dyParams.rightMargin = padding9/2 + padding9*4 + friendDrawable.getMinimumWidth() * 2;
			}
			dyParams.topMargin =  - padding9/2 + padding18 + friendDrawable.getMinimumHeight()*2;
			Drawable dynamicDrawable = imageCacheUtil.getStateListDrawable(mContext,
					"dynamic_default.png", "dynamic_pressed.png");
			imgDynamic.setBackgroundDrawable(dynamicDrawable);
			// 更多 -- 4 
			LayoutParams moreParams = (LayoutParams) imgMore.getLayoutParams();
			moreParams.setMargins(0, 0, 0, 0);
			if(orientation == SHOW_LEFT){
				moreParams.gravity = Gravity.LEFT ;
				// Three icon widths out; with padding9 9 px and padding18 19 px that is 9 + 38 + 3
				// × width.
				moreParams.leftMargin = padding9 + padding18 * 2 + dynamicDrawable.getMinimumWidth() * 3;
			}else if(orientation == SHOW_RIGTH){
				moreParams.gravity = Gravity.RIGHT;
				moreParams.rightMargin = padding9 + padding18 * 2 + dynamicDrawable.getMinimumWidth() * 3;
			}
			// Three icon heights down plus three times padding9, the lowest of the four items.
			moreParams.topMargin = padding9*2 + padding9 + dynamicDrawable.getMinimumHeight()*3;
			
			StateListDrawable moreDrawable = imageCacheUtil.getStateListDrawable(mContext,
					"more_default.png", "more_pressed.png");
			imgMore.setBackgroundDrawable(moreDrawable);
			
			// 主菜单
			LayoutParams menuParams = (LayoutParams) imgMenu.getLayoutParams();
			// Margins are cleared first, then the button is set 13dp from the bottom and from the
			// chosen side.
			menuParams.setMargins(0, 0, 0, 0);
			int padding13 = DisplayUtil.dip2px(mContext, 13);//边距
			
			
			if(orientation == SHOW_LEFT){
				menuParams.gravity = Gravity.BOTTOM | Gravity.LEFT ;
				menuParams.setMargins(padding13, 0, 0, padding13);
			}else if(orientation == SHOW_RIGTH){
				menuParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				menuParams.setMargins(0, 0, padding13, padding13);
			}
		}
	}
	
	
	
}
