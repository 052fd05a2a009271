/*
 * Checks that entering the community for user 3001 lands on HomeActivity, and that both
 * SocialManager and the user info in Global then hold that id. Each test gets a fresh CommunityRun
 * from setUp, and tearDown stops it.
 */
package com.alnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alnevio.activity.HomeActivity;
import com.alnevio.online.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityStartTest {

	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void theGameOpensTheCommunityForItsUser() throws Exception {
		Activity home = run.enterCommunity(3001);
		CommunityRun.print(home);
		assertTrue(home instanceof HomeActivity);
		assertEquals(3001, SocialManager.getLoginUserId());
		assertEquals(3001, Global.getInstance().getUserInfo().getSdkUserId());
	}
}
