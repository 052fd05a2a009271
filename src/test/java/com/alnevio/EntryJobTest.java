/*
 * Drives the SDK calls a game makes other than starting the community: opening the home screen on
 * a chosen tab, the pay callback reached from the home menu, destroy, the debug-log switch and the
 * enabled check. Each test starts from a fresh CommunityRun. tearDown switches debug logging off
 * before stopping the run, so a failed debug test cannot leave logging on for the next test.
 */
package com.alnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alnevio.activity.HomeActivity;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.service.SocialService;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 6 from the game's start: the SDK calls the game makes besides starting the community
 * (startForum is reached from the home screen's menu, see PagesJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobTest {

	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		PublicConstant.LOG_DEBUG = false;
		run.stop();
	}

	@Test
	public void gameOpensTheHomeScreenOnTheMessagesTab() throws Exception {
		AppActivity game = run.startGame(5001);
		// Waits until CommunityRun reports the login, then asks for the home screen; run.next()
		// takes the activity that call started.
		run.await(CommunityRun.loggedIn());
		Bundle data = new Bundle();
		// KEY_TAG picks the starting tab; the same 1 is expected back from getCurIndex.
		data.putInt(HomeActivity.KEY_TAG, 1);
		SocialManager.startSocialHome(game, data);
		HomeActivity home = (HomeActivity) run.next();
		assertEquals(1, home.getCurIndex());
	}

	@Test
	public void rechargeRowCallsTheGamesPayCallBack() throws Exception {
		Activity home = run.enterCommunity(5002);
		// A one-element array, because the anonymous callback can only change effectively final
		// locals; counting calls catches both no call and a repeated call.
		final int[] calls = new int[1];
		SocialManager.setOnPayCallBack(new CallBack() {
			@Override
			public void onCall() {
				calls[0]++;
			}
		});
		CommunityRun.click(CommunityRun.findTagged(home, "More"));
		// The More button opens a popup, and its content view is searched for the recharge row.
		View menu = shadowOf(run.app).getLatestPopupWindow().getContentView();
		CommunityRun.click(CommunityRun.find(menu, "充值"));
		assertEquals(1, calls[0]);
	}

	@Test
	public void destroyLeavesTheCommunity() throws Exception {
		Activity home = run.enterCommunity(5003);
		// Empties the queue of stops already recorded, so the next getNextStoppedService after
		// destroy is the stop that destroy asks for.
		while (shadowOf(run.app).getNextStoppedService() != null) {
			// the stops asked for before (a new user's start stops the previous service)
		}
		SocialManager.destroy(run.app);
		assertTrue(home.isFinishing());
		Intent stopped = shadowOf(run.app).getNextStoppedService();
		assertEquals(SocialService.class.getName(), stopped.getComponent().getClassName());
		// After destroy the login id is 0 again, the value it has before any start.
		assertEquals(0, SocialManager.getLoginUserId());
	}

	@Test
	public void debugLogOnlyWhileSwitchedOn() {
		SocialManager.setDebugLog(true);
		SocialManager.getLoginUserId();
		SocialManager.setDebugLog(false);
		SocialManager.getLoginUserId();
		// getLoginUserId logs under the SocialSdk tag only while debug logging is on, so the two
		// calls should leave exactly one entry, at DEBUG level.
		int logged = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SocialSdk")) {
			assertEquals(Log.DEBUG, item.type);
			logged++;
		}
		assertEquals(1, logged);
	}

	@Test
	public void isEnabledFollowsTheOperatorsShield() throws Exception {
		run.startGame(5004);
		assertTrue(SocialManager.isEnabled());
		// Storing a product with shield set to 1 makes isEnabled false, where the same call before
		// the store change returned true.
		run.web.getStore().putProduct(CommunityRun.params("productPriId", "1", "shield", "1"));
		assertFalse(SocialManager.isEnabled());
	}
}
