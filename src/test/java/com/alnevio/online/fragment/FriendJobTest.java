/*
 * Drives the friend features end to end under Robolectric, entering the community as ME in every
 * test. Most tests click through the friend tab, profiles, both search screens and the
 * recommendation dialog, waiting with run.await until the screen or the server store shows each
 * step's result. Follow state is checked in the views and also in the web store's friend list
 * through friendCount. The rank test works differently: it logs a second ChatManager in as another
 * player, has it send a score, then asks the community's own ChatManager for the rank list. setUp
 * registers the three users before each test, and tearDown stops the run after it.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetRankAndFriendListListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.widget.FriendRecommendDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ZXIN.GameType;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;
import ZXIN.UserGameDetailData;

/** Job 9, friends: the friend list, a profile, the searches, recommended friends, the rank list. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {

	/**
	 * Each test class has its own user ids. The rank test also uses these ids as the uuids in
	 * IdInfo, so it expects them back as the ids in the rank list.
	 */
	static final int ME = 3201, MING = 3202, HONG = 3203;
	/** The game's product id (SOCIAL_PRODUCT_ID in the manifest), the chat server's game id. */
	private static final String GAME = "1";
	/**
	 * A new run for each test: setUp starts it and registers three users by id and nickname, with
	 * a third argument that is 1 only for HONG.
	 */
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
	 * Reads ME's friend list straight from the web store rather than the screen, so a test can
	 * check that a tap really changed the stored follows. The count is the length of the returned
	 * data array.
	 */
	private int friendCount(int id) throws Exception {
		Map<String, String> p = CommunityRun.params("sdkUserPriId", "" + id);
		return run.web.getStore().getFriendList(p).getJSONArray("data").length();
	}

	/**
	 * ME must follow MING before entering the community so that the friend tab lists him. The
	 * method returns only once the opened profile shows 删除好友, the button a friend's profile
	 * offers.
	 */
	private Activity profileOfFriend() throws Exception {
		run.follow(ME, MING);
		View friends = CommunityRun.friendTab(run.enterCommunity(ME));
		run.await(CommunityRun.shows(friends, "小明"));
		CommunityRun.clickItem(CommunityRun.find(friends, "小明"));
		Activity profile = run.next();
		run.await(CommunityRun.shows(profile, "删除好友"));
		return profile;
	}

	/**
	 * Types the text into the screen's input and presses the keyboard's search key. Typing takes
	 * a moment: the search ignores a tap that comes within 600 ms of the last (TimeUtil).
	 */
	private static void typeAndSearch(Activity activity, String text) throws InterruptedException {
		EditText editText = CommunityRun.findFirst(activity, EditText.class);
		editText.setText(text);
		CommunityRun.letTimePass(700);
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Runs the main-thread work the search key queued, so the request has started before the
		// caller begins to wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFriendListShowsAFollowedUser() throws Exception {
		run.follow(ME, MING);
		View friends = CommunityRun.friendTab(run.enterCommunity(ME));
		run.await(CommunityRun.shows(friends, "小明"));
	}

	@Test
	public void aProfileRemovesAndAddsTheFriend() throws Exception {
		Activity profile = profileOfFriend();
		CommunityRun.click(CommunityRun.find(profile, "删除好友"));
		// The removal is proved in the store, not just by the toast: ME's friend count must drop
		// to 0, and the latest toast must be the delete confirmation.
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return friendCount(ME) == 0 && "已删除好友".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		Thread.sleep(3000); // the profile takes one add or remove tap in 3 s
		// After the delete, the same profile offers 添加好友. Finding the button by that text also
		// checks that the label changed.
		CommunityRun.click(CommunityRun.find(profile, "添加好友"));
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return friendCount(ME) == 1 && "添加好友成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void aProfileOpensAChatWithTheUser() throws Exception {
		Activity profile = profileOfFriend();
		CommunityRun.click(CommunityRun.find(profile, "发消息"));
		// run.next() returns the activity the click started. Here it is a SocialActivity hosting a
		// ChatFragment, and its title names the friend.
		SocialActivity chat = (SocialActivity) run.next();
		assertTrue(chat.getFragment() instanceof ChatFragment);
		run.await(CommunityRun.shows(chat, "与小明聊天"));
	}

	@Test
	public void theFriendSearchFindsAUserByNickname() throws Exception {
		Activity home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.findTagged(home, "Add"));
		PopupWindow popup = shadowOf(run.app).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView();
		// Position 0 of the popup's list is the add-friend entry. performItemClick needs a row
		// view, so one is built from the adapter for that position.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 添加好友
		SocialActivity search = (SocialActivity) run.next();
		assertTrue(search.getFragment() instanceof SearchFriendFragment);
		// The single character 红 must find 小红, so the friend search has to match part of a
		// nickname.
		typeAndSearch(search, "红");
		run.await(CommunityRun.shows(search, "小红"));
		CommunityRun.clickItem(CommunityRun.find(search, "小红"));
		Activity profile = run.next();
		// A profile of someone who is not yet a friend offers 添加好友 instead of 删除好友.
		run.await(CommunityRun.shows(profile, "添加好友"));
		assertNotNull(CommunityRun.find(profile, "小红"));
	}

	@Test
	public void theHomeSearchFindsAFriendAndOpensTheChat() throws Exception {
		run.follow(ME, HONG);
		Activity home = run.enterCommunity(ME);
		CommunityRun.letTimePass(1500); // the home screen loads the friend list behind
		// The test searches only after Global's friend list has been filled by the home screen's
		// background load.
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				return !Global.getInstance().getFriendArrayList().isEmpty();
			}
		});
		CommunityRun.click(CommunityRun.findTagged(home, "Search"));
		SocialActivity search = (SocialActivity) run.next();
		assertTrue(search.getFragment() instanceof SearchFragment);
		// Only the text is set and no search key is pressed: this search screen must react to
		// typing alone.
		CommunityRun.findFirst(search, EditText.class).setText("小红");
		run.await(CommunityRun.shows(search, "小红"));
		// The search is confined to the result ListView because the typed 小红 is also in the
		// EditText, which an unscoped find could match.
		CommunityRun.clickItem(CommunityRun.find(CommunityRun.findFirst(search, ListView.class), "小红"));
		SocialActivity chat = (SocialActivity) run.next();
		assertTrue(chat.getFragment() instanceof ChatFragment);
		run.await(CommunityRun.shows(chat, "与小红聊天"));
	}

	@Test
	public void recommendedFriendsAreFollowedFromTheDialog() throws Exception {
		// ME follows nobody here. Entering the friend tab brings up a FriendRecommendDialog, and
		// awaitRecommended waits until it lists 小红; 小明 must be listed in the same dialog.
		View friends = CommunityRun.friendTab(run.enterCommunity(ME));
		Dialog dialog = awaitRecommended("小红");
		assertNotNull(CommunityRun.find(dialog.getWindow().getDecorView(), "小明"));
		// A single 添加好友 tap follows the whole batch: both users then show in the friend tab, and
		// the store counts two friends.
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		run.await(CommunityRun.shows(friends, "小红"));
		run.await(CommunityRun.shows(friends, "小明"));
		assertEquals(2, friendCount(ME));
	}

	/**
	 * Polls until the latest dialog is a showing FriendRecommendDialog that lists the nickname,
	 * then returns it. Callers take a fresh reference after every tap, since the batch on screen
	 * may come from a newer dialog.
	 */
	private Dialog awaitRecommended(final String nickName) throws Exception {
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog instanceof FriendRecommendDialog && dialog.isShowing()
						&& CommunityRun.find(dialog.getWindow().getDecorView(), nickName) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** The players that the dialog shows. */
	private static List<String> shown(Dialog dialog, List<String> players) {
		List<String> shown = new ArrayList<String>();
		// The result keeps the order of the players argument, not the screen's order. Tests
		// compare only its size and what it contains.
		for (String player : players) {
			if (CommunityRun.find(dialog.getWindow().getDecorView(), player) != null) {
				shown.add(player);
			}
		}
		return shown;
	}

	@Test
	public void anotherBatchBringsTheOtherRecommendedPlayers() throws Exception {
		final List<String> players = new ArrayList<String>(Arrays.asList("小明", "小红"));
		// Six more users make eight candidates. The first dialog shows six, so two are left for
		// the next batch.
		for (int id = 3204; id <= 3209; id++) {
			run.user(id, "玩家" + id, 0);
			players.add("玩家" + id);
		}
		CommunityRun.friendTab(run.enterCommunity(ME));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog instanceof FriendRecommendDialog && dialog.isShowing() && shown(dialog, players).size() == 6;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		// others holds the two players the first batch left out. After 换一批, the latest dialog must
		// show both of them.
		final List<String> others = new ArrayList<String>(players);
		others.removeAll(shown(dialog, players));
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "换一批"));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				// The dialog is looked up again rather than reused, because the batch after 换一批 is
				// read from whatever dialog is now latest.
				return latest.isShowing() && shown(latest, players).containsAll(others);
			}
		});
	}

	@Test
	public void laterBatchesOfRecommendationsMayDifferInSize() throws Exception {
		CommunityRun.friendTab(run.enterCommunity(ME));
		Dialog dialog = awaitRecommended("小红");
		run.user(3204, "小磊", 0); // new players come in while the user looks
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		dialog = awaitRecommended("小磊"); // two friends are not yet enough: the next batch, of one
		run.user(3205, "小强", 0);
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "换一批"));
		// Trace: the first batch is 小明 and 小红, and both are followed. The next batch holds only
		// 小磊, and it is skipped with 换一批. The batch after that shows 小磊 again together with 小强,
		// and adding it brings ME's friend count from two to four.
		dialog = awaitRecommended("小强"); // a batch of two
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		// Four friends: two from the first batch and two from the last.
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return friendCount(ME) == 4;
			}
		});
	}

	@Test
	public void theGameRankListComesFromTheChatServer() throws Exception {
		// Trace: MING's own client posts 300, and ME's community connection posts 100. Ranked by
		// score, the list is MING then ME, and ME's rank is 2.
		play(MING, 300);
		run.enterCommunity(ME);
		ChatManager chatManager = ConnectManager.getInstance().getChatManager();
		// Capacity two: the rank callback adds the id array and then ME's rank, which are read
		// back in that order. A failure adds its error string instead, so the asserts that follow
		// fail. A poll that times out returns null and fails them too.
		final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(2);
		chatManager.updateUserGameData(score(ME, 100), new CallBack() {
			public void onSuccessed() {
				answers.add("ok");
			}

			public void onFailed(String error) {
				answers.add(error);
			}
		});
		assertEquals("ok", answers.poll(10, TimeUnit.SECONDS));
		chatManager.getGameRankList(ME, GAME, "score", new OnGetRankAndFriendListListener() {
			public void onSuccessed(UserGameDetailData[] datas, long userRank, int type) {
				long[] ids = new long[datas.length];
				for (int i = 0; i < datas.length; i++) {
					ids[i] = datas[i].userId.uuid;
				}
				answers.add(ids);
				answers.add(userRank);
			}

			public void onFailed(String error) {
				answers.add(error);
			}
		});
		assertArrayEquals(new long[] { MING, ME }, (long[]) answers.poll(10, TimeUnit.SECONDS));
		assertEquals(2L, answers.poll(10, TimeUnit.SECONDS));
	}

	/**
	 * Builds the game data the chat server keeps for a user: an IdInfo holding the user's id, the
	 * game id GAME, the online game type, and one attribute under "score", the same key
	 * getGameRankList is given.
	 */
	private static UserGameDetailData score(long user, long score) {
		Map<String, Long> attributes = new HashMap<String, Long>();
		attributes.put("score", score);
		return new UserGameDetailData(new IdInfo(user, IDTYPE.IDMB, ""), GAME, GameType.ONLINE, 0,
				attributes, new HashMap<String, String>(), new byte[0]);
	}

	/** Another player's score, sent by his own game before the SDK's user comes online. */
	private void play(final long user, final long score) throws Exception {
		final BlockingQueue<String> done = new ArrayBlockingQueue<String>(1);
		// A second ChatManager, separate from the community's, connected to the run's chat server
		// on the loopback address. It lets another player be online in his own session.
		final ChatManager other = new ChatManager();
		other.setServerHostPort("127.0.0.1", run.chat.getPort());
		// The score is sent only after a successful login. Login failure, score success and score
		// failure each add one string to done.
		other.login("imei-" + user, "model", "maker", user, "", GAME, "1", null, new OnLoginListener() {
			public void onLoginSuccessed() {
				other.updateUserGameData(score(user, score), new CallBack() {
					public void onSuccessed() {
						done.add("ok");
					}

					public void onFailed(String error) {
						done.add(error);
					}
				});
			}

			public void onLoginFailed(String error, boolean finish) {
				done.add(error);
			}
		});
		try {
			assertEquals("ok", done.poll(10, TimeUnit.SECONDS));
		} finally {
			// reset runs in finally, so this extra client is shut down even when the assert fails
			// or the poll times out.
			other.reset();
		}
	}
}
