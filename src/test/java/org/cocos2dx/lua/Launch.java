package org.cocos2dx.lua;

import android.app.Activity;

import com.alnevio.CommunityRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric, with the stand-in servers that run where
 * the settings say, and prints what each screen shows (README). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// attach uses the servers already running where the settings say, rather than starting new
		// ones.
		CommunityRun run = CommunityRun.attach();
		try {
			// The user comes from the "social.user.id" property and is 1001 when that property is
			// unset.
			Activity home = run.enterCommunity(Integer.parseInt(System.getProperty("social.user.id", "1001")));
			CommunityRun.print(UtilTool.mActivity);
			CommunityRun.print(home);
		} finally {
			// The run is stopped even if entering or printing throws.
			run.stop();
		}
	}
}
