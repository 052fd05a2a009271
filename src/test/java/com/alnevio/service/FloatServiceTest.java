package com.alnevio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.HomeActivity;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import ZXIN.CSGroupJoin;
import ZXIN.GroupCmd;

/** Job 5: the floating icon over the game, from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

	/**
	 * Both users are registered with the servers in setUp.
	 */
	private static final int ME = 4201, FRIEND = 4202;
	/** The game's hall: its id is the product id (SOCIAL_PRODUCT_ID in the manifest). */
	private static final long HALL = 1;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		run.user(ME, "小明", 1);
		run.user(FRIEND, "小红", 1);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** The floating icon the SDK's service put over the game. */
	private ViewGroup floatingIcon() {
		// The icon is found among the windows held by the window manager, by its view id.
		ShadowWindowManagerImpl windows = Shadow.extract(run.app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (view.getId() == 786) {
				return (ViewGroup) view;
			}
		}
		throw new AssertionError("no floating icon");
	}

	/** The unread count on the floating icon. */
	private TextView badge() {
		// The badge is the icon's first TextView child.
		ViewGroup icon = floatingIcon();
		for (int i = 0; i < icon.getChildCount(); i++) {
			if (icon.getChildAt(i) instanceof TextView) {
				return (TextView) icon.getChildAt(i);
			}
		}
		throw new AssertionError("no badge");
	}

	@Test
	public void iconShowsTheUnreadCountAndOpensTheCommunity() throws Exception {
		run.startGame(ME);
		run.await(CommunityRun.loggedIn());
		// the game runs a moment: the SDK has loaded the user meanwhile
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The user is loaded after login, so login alone is not enough to wait for.
				return Global.getInstance().getUserInfo() != null;
			}
		});
		assertTrue(floatingIcon().isShown());
		// There is nothing unread yet, so the badge is gone rather than showing 0.
		assertEquals(View.GONE, badge().getVisibility());
		// the first time, a guide covers the icon for 3 seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		// These are two texts from FRIEND, so the badge must reach "2".
		run.chat.sendTextAs(FRIEND, ME, 0, "在吗");
		run.chat.sendTextAs(FRIEND, ME, 0, "上线了没");
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return badge().isShown() && badge().getText().toString().equals("2");
			}
		});

		// DOWN then UP with no idling between is a tap, not the hold that starts recording.
		CommunityRun.touch(floatingIcon(), MotionEvent.ACTION_DOWN);
		CommunityRun.touch(floatingIcon(), MotionEvent.ACTION_UP);
		Activity home = run.next();
		assertTrue(home.toString(), home instanceof HomeActivity);
		assertEquals(1, ((HomeActivity) home).getCurIndex());
		run.await(CommunityRun.shows(home, "小红"));
		// Opening the community leaves both messages counted as unread.
		assertEquals(2, ConnectManager.getInstance().getUnRead());
	}

	/**
	 * The game started, another player of the game in the hall (its id is the product id) too,
	 * and a finger held on the floating icon for 0.6 s: the recording has begun.
	 */
	private void holdTheIconInTheGamesHall() throws Exception {
		run.startGame(ME);
		run.await(CommunityRun.loggedIn());
		// The 3-second guide is idled past before the hall join and the hold.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// FRIEND joins the hall so that it has a member to receive the voice message.
		run.chat.groupAs(FRIEND, GroupCmd.GROUPCSJOIN, HALL, new CSGroupJoin(HALL));

		CommunityRun.touch(floatingIcon(), MotionEvent.ACTION_DOWN);
		// After 600 ms of holding, recording has begun.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void holdingTheIconSendsAVoiceMessageToTheHall() throws Exception {
		holdTheIconInTheGamesHall();
		final byte[] voice = CommunityRun.amr(3);
		CommunityRun.record(voice);
		// That makes 2500 ms of recording after the 600 ms hold, well over one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		CommunityRun.touch(floatingIcon(), MotionEvent.ACTION_UP);

		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				// FRIEND must receive exactly the recorded bytes.
				return Arrays.equals(voice, run.filesFor(FRIEND, HALL));
			}
		});
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "发送语音成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void aVoiceMessageUnderASecondIsNotSent() throws Exception {
		holdTheIconInTheGamesHall();
		// Recording has begun, so there is exactly one file in the audio cache.
		assertEquals(1, new File(PublicConstant.AUDIO_CACHE_PATH).listFiles().length);
		// The icon has been held for 1100 ms in all, but only 500 ms since recording began, so the
		// message is rejected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		CommunityRun.touch(floatingIcon(), MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		// Nothing goes to FRIEND, and nothing is kept in the hall's message list.
		assertEquals(0, run.chat.inbox(FRIEND).size());
		assertTrue(ConnectManager.getInstance().getGroupMessageList(HALL, 0).isEmpty());
	}
}
