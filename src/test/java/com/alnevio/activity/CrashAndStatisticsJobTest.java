package com.alnevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alnevio.CommunityRun;
import com.alnevio.online.constant.PublicConstant;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 15 from the game's start: the crash log that the SDK's exception handler writes, and what
 * the analytics stand-in receives while the user goes through the community.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndStatisticsJobTest {

	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		MobclickAgent.clearRecorded();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Lets everything but ending the JVM, and keeps the status the handler exits with. */
	static class ExitRefused extends SecurityManager {
		volatile Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			throw new SecurityException("exit " + status);
		}
	}

	/** A thread of the app dies of the error; gives the status the SDK's handler exits with. */
	private static Integer crash(final RuntimeException error) throws InterruptedException {
		ExitRefused exit = new ExitRefused();
		System.setSecurityManager(exit);
		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					throw error;
				}
			});
			thread.start();
			thread.join(CommunityRun.WAIT_MILLIS);
		} finally {
			System.setSecurityManager(null);
		}
		return exit.status;
	}

	@Test
	public void aCrashGoesToTheErrorLogAndTheAnalytics() throws Exception {
		run.startGame(7001);
		// the game's start installed the SDK's handler for every thread
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof SocialExceptionHandler);
		File log = new File(PublicConstant.CACHE_PATH, "err.log");
		log.delete();

		assertEquals(Integer.valueOf(1), crash(new IllegalStateException("背包数据损坏")));
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(text, text.startsWith("VERSION:1.1.1"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: 背包数据损坏"));
		List<String> errors = new ArrayList<String>();
		for (MobclickAgent.Record record : MobclickAgent.recorded()) {
			if (record.call.equals("onError")) {
				errors.add(record.id);
			}
		}
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("Caused by java.lang.IllegalStateException: 背包数据损坏\n"));
	}

	/** Android's Log prints no trace at all when an UnknownHostException is in the chain. */
	@Test
	public void aCrashOfflineStillEndsTheApp() throws Exception {
		run.startGame(7003);
		assertEquals(Integer.valueOf(1), crash(new IllegalStateException(new UnknownHostException("127.0.0.1"))));
	}

	@Test
	public void screensAndTapsReachTheAnalytics() throws Exception {
		Activity home = run.enterCommunity(7002);
		CommunityRun.click(CommunityRun.findTagged(home, "More"));
		List<String> records = new ArrayList<String>();
		for (MobclickAgent.Record record : MobclickAgent.recorded()) {
			records.add(record.toString());
		}
		assertTrue(records.toString(), records.contains("onResume " + SocialActivity.class.getName()));
		assertTrue(records.toString(), records.contains("onResume " + HomeActivity.class.getName()));
		assertTrue(records.toString(), records.contains("onEvent DEFAULT_EVENT {游戏社区=More}"));
	}
}
