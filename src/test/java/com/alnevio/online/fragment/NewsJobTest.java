/*
 * Tests the latest-news feature. The first test races setNewStateMsgCount on a new thread against
 * initGetCacheMessage on the main thread a hundred times, and checks where the saved time ends up.
 * The second posts ME's broadcast, has HONG praise it and MING reply and follow, and pushes a news
 * notice. It then checks the list entries, the cleared count and the link to the follower's
 * profile.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.extendlib.correspondence.ConnectManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import ZXIN.MSGTYPE;

/**
 * Job 12: the latest news of the own broadcasts (praised, replied, followed by other users), from
 * the game's start.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

	private static final int ME = 3601, MING = 3602, HONG = 3603;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		run.user(ME, "阿杰", 0);
		run.user(MING, "小明", 0);
		run.user(HONG, "小红", 1);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Store params that act as the given user; callers add the rest.
	 */
	private Map<String, String> as(int userId) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + userId);
		return p;
	}

	@Test
	public void countsAreSavedForTheUserWhateverTheThreadsOrder() throws Exception {
		run.enterCommunity(ME);
		// InitFragment's loading thread sets the news count while the main thread reloads the chats
		final ConnectManager connectManager = ConnectManager.getInstance();
		// Each round writes time i. The key ending in -1 must stay 0, and ME's key must end
		// holding 100, the last round's time.
		for (int i = 1; i <= 100; i++) {
			final long time = i;
			Thread loading = new Thread(new Runnable() {
				@Override
				public void run() {
					connectManager.setNewStateMsgCount(1, time);
				}
			});
			loading.start();
			connectManager.initGetCacheMessage();
			// join ends each round before the next one starts, so the last write is always round
			// 100's.
			loading.join();
		}
		assertEquals(0, connectManager.getLong("new_state_push_time|-1"));
		assertEquals(100, connectManager.getLong("new_state_push_time|" + ME));
	}

	@Test
	public void otherUsersPraiseReplyAndFollowAreListed() throws Exception {
		final Activity home = run.enterCommunity(ME);
		Map<String, String> post = as(ME);
		post.put("content", "今晚一起打副本");
		String broadcast = ((JSONObject) run.web.getStore().publishBroad(post).get("data")).getString("broadMsgid");

		run.follow(MING, ME);
		Map<String, String> praise = as(HONG);
		praise.put("broadMsgid", broadcast);
		run.web.getStore().praiseBroad(praise);
		Map<String, String> reply = as(MING);
		reply.put("broadMsgid", broadcast);
		reply.put("content", "算我一个");
		run.web.getStore().replyBroad(reply);
		// The notice is sent only after the store holds the follow, the praise and the reply.
		run.chat.notice(ME, MSGTYPE.MSGDNMCNTF);

		CommunityRun.click(CommunityRun.find(home, "消息"));
		run.await(CommunityRun.shows(home, "最新动态"));
		CommunityRun.clickItem(CommunityRun.find(home, "最新动态"));
		final Activity news = run.next();
		run.await(CommunityRun.shows(news, "赞了我的动态:\"今晚一起打副本"));
		CommunityRun.find(news, "回复了我的动态:\"今晚一起打副本");
		// Opening the news list must clear the news count kept in ConnectManager.
		assertEquals(0, ConnectManager.getInstance().getNewStateMsgCount());
		View followed = CommunityRun.find(news, "关注了我");

		// Tapping the follow entry opens a UserInfoFragment for the follower.
		CommunityRun.clickItem(followed);
		SocialActivity profile = (SocialActivity) run.next();
		assertTrue(profile.getFragment() instanceof UserInfoFragment);
		run.await(CommunityRun.shows(profile, "小明"));
	}
}
