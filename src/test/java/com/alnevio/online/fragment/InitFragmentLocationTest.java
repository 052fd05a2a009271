/*
 * Checks that the social.location system property, given as latitude, longitude and city separated
 * by commas, reaches Global through InitFragment's location listener once GetUserInfoThread is
 * constructed and the main looper runs. The second test also shows that an empty city becomes 北京市,
 * and that a later location change is not delivered after the first report.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnevio.online.global.Global;
import com.baidu.location.BDLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The location the run sets (social.location) reaching Global through InitFragment's listener. */
@RunWith(RobolectricTestRunner.class)
public class InitFragmentLocationTest {

	/**
	 * Global is a shared singleton, so setUp and tearDown clear its location and city so that no
	 * value carries over between tests.
	 */
	private final Global global = Global.getInstance();

	@Before
	public void setUp() {
		global.setApplicationContext(RuntimeEnvironment.getApplication());
		global.setBdLocation(null);
		global.setCity(null);
	}

	@After
	public void tearDown() {
		System.clearProperty("social.location");
		global.setBdLocation(null);
		global.setCity(null);
		global.clear();
	}

	@Test
	public void theLocationOfTheRunReachesGlobal() {
		System.setProperty("social.location", "31.2304,121.4737,上海市");
		// The thread is only constructed, never started. Construction alone sets off the location
		// request, and the looper idle then delivers the result.
		new InitFragment.GetUserInfoThread(1001);
		shadowOf(Looper.getMainLooper()).idle();

		BDLocation location = global.getBdLocation();
		assertEquals(31.2304, location.getLatitude(), 0);
		assertEquals(121.4737, location.getLongitude(), 0);
		assertEquals("上海市", location.getCity());
		assertEquals("上海市", global.getCity());
	}

	@Test
	public void aFixWithoutCityGivesTheDefaultCityAndEndsTheRequest() {
		System.setProperty("social.location", "39.9042,116.4074,");
		new InitFragment.GetUserInfoThread(1001);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市", global.getCity());

		// The listener unregisters and stops the client after its first fix: the next scan
		// (50 s later) reports nothing to it.
		BDLocation first = global.getBdLocation();
		System.setProperty("social.location", "31.2304,121.4737,上海市");
		// Idling 60 s goes past the 50 s scan interval. A still-registered listener would have
		// picked up the Shanghai value, so the location and city must stay as they were.
		shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
		assertSame(first, global.getBdLocation());
		assertEquals("北京市", global.getCity());
	}
}
