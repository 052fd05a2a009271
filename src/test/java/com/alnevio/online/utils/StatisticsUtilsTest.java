/*
 * Checks that StatisticsUtils passes page, event and error reports to MobclickAgent in call order,
 * and passes none while SocialConfig.SUPPORT_UMENG is false. MobclickAgent keeps the calls it
 * receives, read back with recorded(); setUp clears them and tearDown sets the flag back to true.
 */
package com.alnevio.online.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alnevio.SocialConfig;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilsTest {

	/**
	 * The Robolectric application, passed to every StatisticsUtils call.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Empties the recorded calls so each test sees only its own.
		MobclickAgent.clearRecorded();
	}

	@After
	public void tearDown() {
		// SUPPORT_UMENG is a static flag; setting it back keeps the second test's false from
		// reaching other tests.
		SocialConfig.SUPPORT_UMENG = true;
	}

	@Test
	public void eventsReachTheAnalyticsAgent() {
		StatisticsUtils.init(context);
		StatisticsUtils.onPageStart("ChatFragment");
		StatisticsUtils.onChatEvent(context, "Chat", "1002");
		StatisticsUtils.onEvent(context, "好友", "Item");
		StatisticsUtils.onError(context, "crash log");
		StatisticsUtils.onPageEnd("ChatFragment");

		List<MobclickAgent.Record> records = MobclickAgent.recorded();
		// Chat events go out under CHAT_EVENT and others under DEFAULT_EVENT, each with a
		// one-entry map of name to value.
		assertEquals("[onPageStart ChatFragment, onEvent CHAT_EVENT {Chat=1002}, "
				+ "onEvent DEFAULT_EVENT {好友=Item}, onError crash log, onPageEnd ChatFragment]",
				records.toString());
		// The chat event's attributes are exactly the map Chat=1002.
		assertEquals(Collections.singletonMap("Chat", "1002"), records.get(1).attributes);
	}

	@Test
	public void nothingIsReportedWithAnalyticsTurnedOff() {
		// With the flag off, init, resume, events and pause all record nothing.
		SocialConfig.SUPPORT_UMENG = false;
		StatisticsUtils.init(context);
		StatisticsUtils.onResume(context);
		StatisticsUtils.onChatEvent(context, "Chat", "1002");
		StatisticsUtils.onPause(context);
		assertTrue(MobclickAgent.recorded().isEmpty());
	}
}
