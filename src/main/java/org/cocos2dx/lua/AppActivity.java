package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the game's main activity: the cocos2dx engine that really runs here is not part
 * of this project. It does only the host's part around the game: UtilTool.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilTool.init(this);
		UtilTool.mActivity = this;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("吾皇万岁");
		layout.addView(title);
		setContentView(layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (UtilTool.mActivity == this) {
			UtilTool.mActivity = null;
		}
	}
}
