/*
 * An ImageView button that slides in beside a list row: appear hides a companion view, anchors the
 * compressed views to its left and reveals itself by moving a clip edge leftwards on a background
 * thread, and disappear reverses this. Size, animation flags and the last shown button are static
 * and shared by every instance, so showing one closes the previous one. The first init also hooks
 * the ListView, so a touch while a button is showing closes it instead of reaching the list. The
 * list view, companion view, bitmaps and compressed views must be set before appear or disappear.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SlideImageView extends ImageView {
	/**
	 * Total slide time in ms; each 1px step sleeps 300/w with integer division, e.g. w=150 gives 2
	 * ms, and any w above 300 gives 0 ms.
	 */
	private final int AnimDuration = 300;
	private static int width, height = 0;// width完整的宽度，height完整的高度
	private static boolean isAniming = false;// 标志：是否正在运动中...
	private static boolean isShowing = false;// 标志：删除按钮是否已经显示

	/**
	 * Clip start inside the view: width means fully hidden, 0 fully shown.
	 */
	private int left = 0;// 相对于contentView来说，baseImageView（本对象）左b位置
	private boolean first = true;	
	private ArrayList<View> contentView = new ArrayList<View>();// 被压缩的一组View
	private ArrayList<Integer> contentViewWidth = new ArrayList<Integer>();// 被压缩View的完整宽度

	private boolean pressed = false;
	private Paint paint = new Paint();
	private Rect rectExist = new Rect();

	private Rect viewRect = new Rect();

	/**
	 * Static, so only the first instance to run init measures the size and hooks the list.
	 */
	private static boolean classfirst = true;	

	private Bitmap normalBM;// 未按下时baseImageView的背景图片
	private Bitmap pressBM;// 鼠标按下：baseImageView的背景图片

	private static SlideImageView preDelButton;// 上一次已经出现的delButton

	private View disappearWithView;
	
	private ListView listView;

	public SlideImageView(Context context) {
		super(context);
		// Fixed id so the LEFT_OF rule in leftCompress can point at this view.
		setId(321);// 设置一个固定的id值
	}

	/**
	 * Reads getWidth and getHeight, so the view must already be laid out; it also records the
	 * current widths of the compressed views.
	 */
	private void init() {
		if (classfirst) {
			classfirst = false;
			width = getWidth();
			height = getHeight();
			setLVTouch();
		}
		if (first) {// 第一次
			viewRect.set(0, 0, width, height);
			first = false;
			left = width;
			setBackgroundColor(Color.TRANSPARENT);
			// The cast requires a RelativeLayout parent.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			setLayoutParams(layoutParams);
		}
		for (int i = 0; i < contentView.size(); i++) {
			contentViewWidth.add(contentView.get(i).getWidth());
		}
	}
	
	private void leftCompress(final View contentView, int compressWidth) {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		lp.addRule(RelativeLayout.LEFT_OF, getId());
		// Layout params are applied in a posted runnable, so the change lands on the UI thread
		// after the current work.
		post(new Runnable() {

			@Override
			public void run() {
				contentView.setLayoutParams(lp);
				contentView.invalidate();
			}
		});
	}

	private void leftRestore(final View contentView) {
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
		lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Anchors the view back to the companion view, with its width reset to WRAP_CONTENT.
		lp.addRule(RelativeLayout.LEFT_OF, disappearWithView.getId());
		// Posting is needed because disappear calls this from its worker thread.
		contentView.post(new Runnable() {

			@Override
			public void run() {
				contentView.setLayoutParams(lp);
				contentView.invalidate();
			}
		});
	}

	private void setLVTouch() {
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a button is showing, a list touch closes it and is consumed.
				if (SlideImageView.isShowing) {// 如果已经显现
					if (preDelButton != null) {
						preDelButton.disappear();
					}
					return true;// 拦截lv的触摸事件
				} else {
					return false;
				}
			}
		});
	}

	public void appear() {
		init();
		// Ignored while a button is shown or either animation is running.
		if (!isShowing && !isAniming) {
			isShowing = true;
			isAniming = true;
			final int w = getWidth();
			if (preDelButton != null) {
				preDelButton.disappear();
			}
			preDelButton = SlideImageView.this;
			setVisibility(View.VISIBLE);
			disappearWithView.setVisibility(View.INVISIBLE);
			setVisibility(View.VISIBLE);
			invalidate();
			for (int i = 0; i < contentView.size(); i++) {
				leftCompress(contentView.get(i), contentViewWidth.get(i));
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Steps left from width down to 0, one pixel at a time; postInvalidate may be
					// called from this worker thread.
					while (left > 0) {
						left--;
						postInvalidate();
						try {
							Thread.sleep(AnimDuration / w);
						} catch (InterruptedException e) {// 处理InterruptedException异常（休眠异常）
							e.printStackTrace();
						}
					}
					isAniming = false;// 运行结束后，标志isAniming=false，表示运动完毕
				}
			}).start();
		}
	}

	public void disappear() {
		init();
		if (isShowing && !isAniming) {
			disappearWithView.setVisibility(View.VISIBLE);
			isAniming = true;
			final int w = getWidth();
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (left < w) {
						left++;
						// Each step is posted to the UI thread; the runnable reads the shared left
						// when it runs and hides the view once it equals w.
						post(new Runnable() {

							@Override
							public void run() {
								invalidate();
								if(left == w){
									setVisibility(View.GONE);
								}
							}
						});
						try {
							Thread.sleep(AnimDuration / w);
						} catch (InterruptedException e) {// 处理InterruptedException异常（休眠异常）
							e.printStackTrace();
						}
					}
					// Compressed views are restored only after the slide loop ends.
					for (int i = 0; i < contentView.size(); i++) {
						leftRestore(contentView.get(i));
					}
					isAniming = false;// 运行结束后，标志isAniming=false，表示运动完毕
					isShowing = false;
				}
			}).start();
		}
	}

	public SlideImageView getPreDelButton() {
		return preDelButton;
	}

	public boolean isShowing() {
		return isShowing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the strip from left to width is drawn, so lowering left reveals more of the bitmap
		// from its right edge.
		rectExist.set(left, 0, width, height);
		canvas.clipRect(rectExist);// 设置可绘制显示的区域
		if (pressed) {
			canvas.drawBitmap(pressBM, null, viewRect, paint);
		} else {
			canvas.drawBitmap(normalBM, null, viewRect, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下：改变状态，重绘ImageView
			pressed = true;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:// 抬起：改变状态，重绘ImageView
			pressed = false;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:// 移动出区域：改变状态，重绘ImageView
			pressed = false;
			invalidate();
			break;
		}
		// Passing the event to super keeps normal click handling alongside the pressed-state
		// redraw.
		return super.onTouchEvent(event);
	}

	/**
	 * Restores the layout at once, with no animation, and also resets the previous button; the
	 * this-check stops it from calling itself again.
	 */
	public void reset() {
		for (int i = 0; i < contentView.size(); i++) {
			leftRestore(contentView.get(i));
		}
		setVisibility(View.INVISIBLE);
		disappearWithView.setVisibility(View.VISIBLE);
		left = width;
		if (preDelButton != null && preDelButton != this) {
			preDelButton.reset();
		}
	}

	public void setBackgroundBitmap_Normal(Bitmap bitmap) {
		this.normalBM = bitmap;
	}

	public void setBackgroundBitmap_Press(Bitmap bitmap) {
		this.pressBM = bitmap;
	}

	/**
	 * Appends the views, so repeated calls add to the list.
	 */
	public void setBeCompressedView(View... views) {
		for (int i = 0; i < views.length; i++) {
			contentView.add(views[i]);
		}
	}

	public void setDisappearWithView(View v) {
		disappearWithView = v;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
