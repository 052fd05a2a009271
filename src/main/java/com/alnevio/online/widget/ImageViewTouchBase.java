/*
 * Displays a drawable in a matrix-driven ImageView and lets the user zoom and pan it by pinch,
 * double tap, drag and the back key. The matrix pushed to the view by every setImageMatrix call
 * here is getImageViewMatrix(): the fit-to-view base matrix followed by the user's supplementary
 * matrix. Each zoom or pan therefore edits mSuppMatrix and then pushes the combined matrix.
 * onTouch feeds every event to a GestureDetector for taps, double taps and scrolls, and measures
 * the pinch itself. A drawable set before the first layout is held in a runnable that onLayout
 * runs once the view has a size.
 */
package com.alnevio.online.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 *
 * 自定义imageview 支持缩放和拖动
 *
 */
@TargetApi(3)
public class ImageViewTouchBase extends ImageView implements View.OnTouchListener{
	@SuppressWarnings("unused")
	private static final String TAG = "ImageViewTouchBase";
	/**
	 * Intrinsic width of the current drawable, or 0 when there is none; kept in step by
	 * setImageDrawable.
	 */
	private int imageWidth;
	//原图高度
	private int imageHeight;

	// This is the base transformation which is used to show the image
	// initially.  The current computation for this shows the image in
	// it's entirety, letterboxing as needed.  One could choose to
	// show the image as cropped instead.
	protected Matrix mBaseMatrix = new Matrix();

	// This is the supplementary transformation which reflects what
	// the user has done in terms of zooming and panning.
	protected Matrix mSuppMatrix = new Matrix();

	// This is the final matrix which is computed as the concatentation
	// of the base matrix and the supplementary matrix.
	private final Matrix mDisplayMatrix = new Matrix();

	// Temporary buffer used for getting the values out of a matrix.
	private final float[] mMatrixValues = new float[9];

	// The current bitmap being displayed.
	protected Drawable mDrawableDisplayed;


	/**
	 * View size stored by the last onLayout, -1 before it; maxZoom() divides the drawable size by
	 * these.
	 */
	int mThisWidth = -1, mThisHeight = -1;

	/**
	 * Upper limit for the supplementary scale, recomputed by maxZoom() each time
	 * setImageRotateDrawableResetBase installs a drawable.
	 */
	float mMaxZoom;

	/**
	 * Animations post a runnable here and repost it each frame until their duration has passed.
	 */
	protected Handler mHandler = new Handler();

	/**
	 * onTouch returns true for every event, so the view's own click handling never fires;
	 * onSingleTapConfirmed calls this listener instead.
	 */
	private OnClickListener mOnClickListener;

	// Finger distance and scale at the start of a pinch.
	float baseValue;
	/**
	 * Supplementary scale captured at ACTION_DOWN; the pinch multiplies it by the ratio of finger
	 * distances.
	 */
	float originalScale;

	/**
	 * Set when a drawable arrives before the view has a width; onLayout clears it and runs it
	 * once.
	 */
	private Runnable mOnLayoutRunnable = null;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageViewTouchBase(Context context) {
		super(context);
		init();
	}

	private void init() {
		// setImageMatrix only takes effect with the MATRIX scale type.
		setScaleType(ImageView.ScaleType.MATRIX);
		mGestureDetector = new GestureDetector(getContext(), new MyGestureListener());
		setOnTouchListener(this);
	}	

	/**
	 * Maps the drawable bounds through the current matrix and adds a shift to mSuppMatrix: an axis
	 * shorter than the view is centred, a longer one is pulled so no gap shows at either edge.
	 * Example: view height 800, mapped image 300 tall with top 100 gives deltaY = (800 - 300) / 2
	 * - 100 = 150.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (mDrawableDisplayed == null) {
			return;
		} 

		float deltaX = 0, deltaY = 0;

		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, 
				mDrawableDisplayed.getIntrinsicWidth(), 
				mDrawableDisplayed.getIntrinsicHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		int thisWidth = getWidth();
		int thisHeight = getHeight();

		if (vertical) {
			int viewHeight = thisHeight;
			if (height < viewHeight) {
				deltaY = (viewHeight - height)/2 - rect.top;
			} else if (rect.top > 0) {
				// Taller than the view but its top lies below the view top, so it is moved up
				// until the top meets 0.
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = thisHeight - rect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = thisWidth;
			if (width < viewWidth) {
				deltaX = (viewWidth - width)/2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}

		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}








	/**
	 * Computes the same deltas as center, but applies them gradually from a background thread
	 * instead of in one step.
	 */
	private void center_fade(boolean horizontal, boolean vertical) {
		if (mDrawableDisplayed == null) {
			return;
		} 

		float deltaX = 0, deltaY = 0;

		Matrix m = getImageViewMatrix();
		RectF rect = new RectF(0, 0, 
				mDrawableDisplayed.getIntrinsicWidth(), 
				mDrawableDisplayed.getIntrinsicHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		int thisWidth = getWidth();
		int thisHeight = getHeight();

		if (vertical) {
			int viewHeight = thisHeight;
			if (height < viewHeight) {
				deltaY = (viewHeight - height)/2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = thisHeight - rect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = thisWidth;
			if (width < viewWidth) {
				deltaX = (viewWidth - width)/2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		final float finalDx = deltaX;
		final float finalDy = deltaY;
		// Animate the translation in 30 small steps
		new Thread(new Runnable() {

			// Each of the 30 steps posts 1/30 of the shift to the UI thread, where the matrix and
			// setImageMatrix are used. The 5 ms sleeps spread the full shift over roughly 150 ms.
			public void run() {
				final float disMsX= finalDx/30;
				final float disMsY= finalDy/30;
				for (int i = 0; i < 30; i++) {

					post(new Runnable() {

						public void run() {
							mSuppMatrix.postTranslate(disMsX, disMsY);
							setImageMatrix(getImageViewMatrix());
						}
					});

					try {
						Thread.sleep(5);
					}catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}).start();


	}






	/**
	 * Runs on ACTION_UP when the scale is at least 1. It does nothing without a drawable or in
	 * landscape; otherwise it tests the displayed bounds and may start the animated center_fade.
	 */
	public void changepost() {
		if (mDrawableDisplayed == null) {
			return;
		}
		if (getContext().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		RectF rectF = getRectF();
		if (rectF.left<0||rectF.right>0||rectF.top<0||rectF.bottom>0) {
			center_fade(true, true);
		}
		rectF = getRectF();
	};

	/**
	 * 清除
	 */
	public void clear(){
		// With a null drawable and resetSupp true, the base matrix becomes identity, the
		// supplementary matrix is cleared and the drawable is removed. This is deferred if the
		// view has not been laid out yet.
		setImageDrawableResetBase(null, true);
	}

	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * One shared instance is rebuilt on each call, so a returned reference changes the next time
	 * this runs.
	 */
	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	// Getters only.

	public float getMaxZoom() {
		return mMaxZoom;
	}

	public Rect getRect() {
		if (mDrawableDisplayed != null) {
			Rect rect = new Rect();
			Matrix matrix = getImageMatrix();
			rect.left = (int) getValue(matrix, Matrix.MTRANS_X);
			return rect;
		}
		return null;
	}

	/**
	 * Drawable bounds in view coordinates under the matrix currently set on the view; null without
	 * a drawable.
	 */
	public RectF getRectF() {
		if (mDrawableDisplayed != null) {
			RectF rect = new RectF(0, 0,
					mDrawableDisplayed.getIntrinsicWidth(), 
					mDrawableDisplayed.getIntrinsicHeight());
			getImageMatrix().mapRect(rect);
			return rect;
		} else {
			return null;
		}
	}

	/**
	 * Only the supplementary x scale is read, so 1 means the fit-to-view size whatever the base
	 * scale is.
	 */
	public float getScale() {
		return getScale(mSuppMatrix);
	}

	protected float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	protected float getValue(Matrix matrix, int whichValue) {
		// All nine values are copied into the shared buffer, and the one named by the Matrix index
		// constant is returned.
		matrix.getValues(mMatrixValues);
		return mMatrixValues[whichValue];
	}

	/**
	 * Example: a 2000x1000 drawable in a 500x800 view gives fw 4 and fh 1.25, so the limit is 4 *
	 * 4 = 16. With no drawable the limit is 1.
	 */
	protected float maxZoom() {
		if (mDrawableDisplayed == null) {
			return 1F;
		}

		float fw = (float) mDrawableDisplayed.getIntrinsicWidth() / mThisWidth;
		float fh = (float) mDrawableDisplayed.getIntrinsicHeight() / mThisHeight;
		return Math.max(fw, fh) * 4;
	}



	@TargetApi(5)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			// Starting tracking on the first back press is what makes isTracking() true in
			// onKeyUp.
			event.startTracking();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@TargetApi(5)
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// Back while zoomed in returns to 1x and consumes the key; at 1x or below the key goes
			// on to the superclass.
			if (getScale() > 1.0f) {
				zoomTo(1.0f);
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Stored before the deferred runnable runs, so the maxZoom() call inside it sees the
		// laid-out size.
		mThisWidth = right - left;
		mThisHeight = bottom - top;

		Runnable onLayoutRunnable = mOnLayoutRunnable;
		if ( onLayoutRunnable != null ) {
			mOnLayoutRunnable = null;
			onLayoutRunnable.run();
		}

		// Every layout rebuilds the fit-to-view base for the new size and brings the zoom back to
		// 1x.
		if (mDrawableDisplayed != null) {
			getProperBaseMatrix(mDrawableDisplayed, mBaseMatrix);

			setImageMatrix(getImageViewMatrix());

			zoomTo(1);
		}
	}

	GestureDetector mGestureDetector;

	/**
	 * Step factor for zoomIn and zoomOut.
	 */
	static final float SCALE_RATE = 1.25F;

	//Gesture Detector

	/**
	 * 双指模拟放大缩小
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees each event first; the pinch is handled below. Returning true keeps
		// later events of the gesture coming here.
		mGestureDetector.onTouchEvent(event);
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// A new gesture drops the old finger distance and records the scale that the pinch
			// will multiply.
			baseValue = 0;
			originalScale = getScale();
		}
		else if (event.getAction()==MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount()==2) {
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
				// The first two-finger move only records the baseline. Example: a baseline of 200
				// px and a later 300 px give 1.5, so a pinch begun at 2x asks zoomTo for 3x.
				if(baseValue==0){
					baseValue = value;
				}else{
					float scale = value/baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例。
					// x + getX(1) equals getX(0), so the zoom is centred on the first finger.
					zoomTo(scale*originalScale,x+event.getX(1),y+event.getY(1));
				}
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			// Releasing below 1x snaps back to 1x; otherwise changepost may re-centre the image.
			if (getScale()<1.0f) {
				zoomTo(1.0f);
			}else {
				changepost();
			}
		}
		return true;
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mOnClickListener != null) {
				mOnClickListener.onClick(ImageViewTouchBase.this);
			}
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Switch between the original scale and the maximum zoom.
			if (getScale() >= mMaxZoom) {
				zoomTo(1.0f);
			} else {
				// Jumps straight to the limit, first panning so the tapped point moves toward the
				// view centre.
				float targetZoom = mMaxZoom;
				zoomToPoint(targetZoom, e.getX(), e.getY());
			}
			return true;

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			// If we're at 1x scale, don't do any scrolling
			if (getScale() > 1f) {
				// Scroll distances are the previous position minus the current one, so they are
				// negated to follow the finger.
				postTranslate(-distanceX, -distanceY);
			}
			return true;
		}
	}	

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * At 1x or below the image is not moved freely: it is re-centred and false is returned.
	 */
	protected boolean postTranslate(float deltaX, float deltaY) {
		if (getScale() <= 1f) {
			center(true, true);
			return false;
		}

		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());

		return true;
	}

	/**
	 * After the pan, center pulls back any edge gap.
	 */
	public void postTranslateCenter(float dx, float dy) {
		postTranslate(dx, dy);
		center(true, true);
	}

	float _dx = 0;
	/**
	 * Cumulative amount already applied by a running postTranslateDur or zoomToDur; each frame
	 * adds only the new part, and both methods reset it to 0 when they start.
	 */
	float _dy = 0;

	/**
	 * Example: deltaY 300 over 100 ms gives 3 px per ms, so a frame at 40 ms applies 120 minus
	 * what earlier frames applied. Moves go through postTranslate, so at 1x or below they
	 * re-centre instead.
	 */
	protected void postTranslateDur(final float deltaY, final float duration) {
		_dy = 0;
		final float ddy = deltaY/duration;
		final long startTime = System.currentTimeMillis();

		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float currentMS = Math.min(duration, now - startTime);
				float dy = ddy * currentMS;

				postTranslate(0,dy - _dy);
				_dy = dy;

				if (currentMS < duration) {
					mHandler.post(this);
				}
			}
		});
	}

	@TargetApi(8)
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable != null) {
			drawable.setDither(true);
		}

		// Records the intrinsic size, or 0 and 0 when the drawable is cleared.
		if(drawable!=null) {
			imageWidth = drawable.getIntrinsicWidth();
			imageHeight = drawable.getIntrinsicHeight();
		}else{
			imageWidth = 0;
			imageHeight = 0;
		}

		mDrawableDisplayed = drawable;
	}

	public void setImageDrawableResetBase(Drawable drawable, boolean resetSupp) {
		setImageRotateDrawableResetBase ( drawable, resetSupp );
		// Centring runs right away, even when the install itself was deferred to onLayout.
		center( true, true );
	}

	public void setImageRotateDrawableResetBase(final Drawable drawable, final boolean resetSupp ) {
		// The base matrix is the matrix that is computed to 
		// show the image in it's entirely, scaled to fit the view.
		// Before the first layout the call is deferred to onLayout.
		if (getWidth() <= 0) {
			// The runnable captures the arguments and calls this method again from onLayout,
			// replacing any earlier pending one.
			mOnLayoutRunnable = new Runnable() {
				public void run() {
					setImageRotateDrawableResetBase ( drawable, resetSupp );
				}
			};
			return;
		}

		// generate base matrix
		if (drawable != null) {
			getProperBaseMatrix(drawable, mBaseMatrix);
			setImageDrawable(drawable);
		} else {
			mBaseMatrix.reset();
			setImageDrawable(null);
		}

		// With resetSupp false, the user's zoom and pan carry over onto the new base.
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		mMaxZoom = maxZoom();
	}

	/**
	 * Fits the drawable in the view keeping its aspect, with the scale capped at 3, then centres
	 * it. Example: a 200x100 drawable in a 600x800 view gives widthScale 3 and heightScale min(8,
	 * 3) = 3, so the scale is 3 and the translation is (0, 250).
	 */
	private void getProperBaseMatrix(Drawable d, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();

		float w = d.getIntrinsicWidth();
		float h = d.getIntrinsicHeight();
		matrix.reset();

		float widthScale = Math.min(viewWidth / w, 3.0f);
		float heightScale = Math.min(viewHeight / h, 3.0f);
		float scale = Math.min(widthScale, heightScale);
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale)/2F, (viewHeight - h * scale)/2F);
	}	

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		mOnClickListener = l;
	}

	protected void zoomIn() {
		zoomIn(SCALE_RATE);
	}

	protected void zoomIn(float rate) {
		// No step is taken once the scale has reached the limit; otherwise one step scales about
		// the view centre.
		if (getScale() >= mMaxZoom) {
			return;
		}

		if (mDrawableDisplayed == null) {
			return;
		}

		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		mSuppMatrix.postScale(rate, rate, cx, cy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void zoomOut() {
		zoomOut(SCALE_RATE);
	}


	protected void zoomOut(float rate) {
		if (mDrawableDisplayed == null) {
			return;
		}

		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		// Zoom out to at most 1x.
		Matrix tmp = new Matrix(mSuppMatrix);
		tmp.postScale(1F/rate, 1F/rate, cx, cy);

		if (getScale(tmp) < 1F) {
			mSuppMatrix.setScale(1F, 1F, cx, cy);
		} else {
			mSuppMatrix.postScale(1F/rate, 1F/rate, cx, cy);
		}
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	public void zoomTo(float scale) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;
		zoomTo(scale, cx, cy);
	}

	/**
	 * Clamps to the range 0.5 to mMaxZoom and scales by the ratio to the current scale about the
	 * given point. Example: at 2x, a target of 3 gives postScale 1.5. center then closes any edge
	 * gap.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		if (scale > mMaxZoom) {
			scale = mMaxZoom;
		}

		if(scale<0.5)scale=0.5f;
		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/**
	 * Interpolates linearly on each frame. Example: from 1 to 3 over 200 ms gives 0.01 per ms, so
	 * at 100 ms the target is 2. Clamping currentMs makes the last frame land exactly on the
	 * requested scale.
	 */
	protected void zoomTo(float scale, final float centerX, final float centerY, final float durationMs) {
		final float incrementPerMs = (scale - getScale()) / durationMs;
		final float oldScale = getScale();
		final long startTime = System.currentTimeMillis();

		mHandler.post(new Runnable() {
			public void run() {
				long now = System.currentTimeMillis();
				float currentMs = Math.min(durationMs, now - startTime);
				float target = oldScale + (incrementPerMs * currentMs);
				zoomTo(target, centerX, centerY);

				if (currentMs < durationMs) {
					mHandler.post(this);
				}
			}
		});
	}	

	/**
	 * Treats deltaY as a change of scale spread over duration ms, adding each frame's share to the
	 * current scale; nothing happens when the scale equals the limit.
	 */
	protected void zoomToDur(float deltaY, final float duration) {
		if (getScale() != mMaxZoom) {

			_dy = 0;
			final long startTime = System.currentTimeMillis();
			final float ddy = deltaY/duration;

			mHandler.post(new Runnable() {
				public void run() {
					long now = System.currentTimeMillis();
					float currentMS = Math.min(duration, now - startTime);
					float dv = ddy * currentMS;
					zoomTo(getScale() + (dv - _dy));
					_dy = dv;

					if (currentMS < duration) {
						mHandler.post(this);
					}
				}
			});

		}

	}

	/**
	 * Pans the given point to the view centre, then zooms about the centre so that point stays
	 * there. panBy goes through postTranslate, so at 1x or below the pan turns into a re-centre.
	 */
	public void zoomToPoint(float scale, float pointX, float pointY) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		panBy(cx - pointX, cy - pointY);
		zoomTo(scale, cx, cy);
	}

}
