package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevio.SocialManager;

/**
 * Stand-in for the game's main activity: the cocos2dx engine that really runs here is not part
 * of this project. It does only the host's part around the game: UtilTool, and the community
 * for the user id from the setting "social.user.id" (a system property), whose service starts
 * with the game and whose screens open from a button.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilTool.init(this);
		// onDestroy clears this only while it still points at this activity.
		UtilTool.mActivity = this;
		SocialManager.onCreate(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("吾皇万岁");
		layout.addView(title);
		// Without the property there is no community: no service and no button.
		final String userId = System.getProperty("social.user.id");
		if (userId != null) {
			SocialManager.startSocialService(this, userId);
			Button community = new Button(this);
			community.setText("社区");
			community.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SocialManager.startSocial(AppActivity.this, userId);
				}
			});
			layout.addView(community);
		}
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SocialManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SocialManager.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another AppActivity may already have replaced the reference, so only this activity's own
		// reference is cleared.
		if (UtilTool.mActivity == this) {
			UtilTool.mActivity = null;
		}
	}
}
