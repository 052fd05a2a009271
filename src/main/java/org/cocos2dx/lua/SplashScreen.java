/*
 * Launcher screen that shows the icon centred and, after SPLASH_TIME (1500 ms), opens AppActivity
 * and finishes itself.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmge.wuhuangwansui.R;

/**
 * The game's launcher: shows the icon for a moment, then opens AppActivity and closes.
 */
public class SplashScreen extends Activity {

	public static final long SPLASH_TIME = 1500;

	private final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		ImageView icon = new ImageView(this);
		icon.setImageResource(R.drawable.icon);
		layout.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the user left during the wait, the activity is already finishing and the game
				// is not opened.
				if (!isFinishing()) {
					startActivity(new Intent(SplashScreen.this, AppActivity.class));
					finish();
				}
			}
		}, SPLASH_TIME);
	}
}
