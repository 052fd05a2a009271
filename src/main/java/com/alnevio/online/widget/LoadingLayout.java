/*
 * Draws a pull-to-refresh header: a bold label centered in the view, with an indeterminate
 * progress bar and an arrow image sharing one set of layout params near the left edge. The owner
 * calls pullToRefresh, releaseToRefresh, refreshing and reset as the gesture moves on; each sets
 * the matching label, clears any running rotation and then shows its own animation or visibility.
 * The label setters only store the strings, so new text appears on the next state call.
 */
package com.alnevio.online.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnevio.online.utils.DisplayUtil;

public class LoadingLayout extends FrameLayout {

	/**
	 * Length in milliseconds of both arrow rotations.
	 */
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	private final ImageView headerImage;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	/**
	 * Changed by the setters without touching the text already on screen.
	 */
	private String pullLabel, releaseLabel, refreshingLabel;
   
	private final Animation rotateAnimation, resetRotateAnimation;

	public LoadingLayout(Context context, final int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		this.pullLabel = pullLabel;
		this.releaseLabel = releaseLabel;
		this.refreshingLabel = refreshingLabel;
		// Fully opaque red background, since the top byte of the ARGB value is FF.
		this.setBackgroundColor(0xFFFF0000);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		
        headerText = new TextView(context);
        headerText.setTextAppearance(context, android.R.attr.textAppearanceMedium);
		headerText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		headerText.setText(pullLabel);
		relativeLayout.addView(headerText, textViewParams);
		 
		headerProgress = new ProgressBar(context);
		headerProgress.setIndeterminate(true);
		// Hidden until refreshing() swaps it in for the arrow.
		headerProgress.setVisibility(View.GONE);
		RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarLayoutParams.leftMargin = DisplayUtil.dip2px(context, 30);
		progressBarLayoutParams.rightMargin = DisplayUtil.dip2px(context, 20);
		progressBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		relativeLayout.addView(headerProgress, progressBarLayoutParams);

		headerImage = new ImageView(context);
		// Reuses the progress bar's params, so arrow and progress bar sit on the same spot;
		// refreshing() and reset() keep only one of them visible.
		relativeLayout.addView(headerImage, progressBarLayoutParams);

		// ///////////////////////////// Animations
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		// A half turn from 0 to -180 degrees about the image's center; fill-after keeps the arrow
		// at -180 once the animation ends instead of snapping back.
		rotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		rotateAnimation.setFillAfter(true);

		// The reverse half turn, from -180 back to 0, run when the user drags back below the
		// release point.
		resetRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(linearInterpolator);
		resetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		resetRotateAnimation.setFillAfter(true);

		switch (mode) {
		default:
			
			break;
		}

	}

	public void setTextColor(int color) {
		headerText.setTextColor(color);
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	/**
	 * Clearing the animation also drops the held fill-after angle, so the arrow returns upright at
	 * once, visible again with the progress bar hidden.
	 */
	public void reset() {
		headerText.setText(pullLabel);
		headerImage.clearAnimation();
		headerImage.setVisibility(View.VISIBLE);
		headerProgress.setVisibility(View.GONE);
	}

	/**
	 * Any running rotation is cleared first so the new one always starts cleanly from 0 degrees.
	 */
	public void releaseToRefresh() {
		headerText.setText(releaseLabel);
		headerImage.clearAnimation();
		headerImage.startAnimation(rotateAnimation);
	}

	public void pullToRefresh() {
		headerText.setText(pullLabel);
		headerImage.clearAnimation();
		headerImage.startAnimation(resetRotateAnimation);
	}

	/**
	 * The arrow is made INVISIBLE, not GONE, so it still holds its place while the progress bar is
	 * shown.
	 */
	public void refreshing() {
		headerText.setText(refreshingLabel);
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}

}
