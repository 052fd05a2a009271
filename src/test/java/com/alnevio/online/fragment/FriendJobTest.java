package com.alnevio.online.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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

import java.time.Duration;
import java.util.HashMap;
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

	static final int ME = 3201, MING = 3202, HONG = 3203;
	/** The game's product id (SOCIAL_PRODUCT_ID in the manifest), the chat server's game id. */
	private static final String GAME = "1";
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		user(run, ME, "阿杰", 0);
		user(run, MING, "小明", 0);
		user(run, HONG, "小红", 1);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** A user with a whole profile on the web stand-in, as he would have made it himself. */
	static void user(CommunityRun run, int id, String nickName, int gender) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + id);
		run.web.getStore().getUserInfo(p);
		p.put("nickName", nickName);
		p.put("gender", "" + gender);
		p.put("age", "20");
		p.put("area", "北京市");
		run.web.getStore().editUser(p);
	}

	private void follow(int id, int friendId) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + id);
		p.put("friendId", "" + friendId);
		run.web.getStore().attentionFriend(p);
	}

	private int friendCount(int id) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + id);
		return run.web.getStore().getFriendList(p).getJSONArray("data").length();
	}

	static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return CommunityRun.find(activity.getWindow().getDecorView(), text) != null;
			}
		};
	}

	/** Lets time pass as on a device: the main looper's clock goes on with the wall clock. */
	static void pass(long millis) throws InterruptedException {
		for (long passed = 0; passed < millis; passed += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Taps a view where a finger would: the view, or the first of its parents that takes clicks. */
	static void tap(View view) {
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		CommunityRun.click(view);
	}

	/** The home screen's friend tab, after a look at the home screen, as a user would; its page. */
	static View friendTab(Activity home) throws InterruptedException {
		pass(1500);
		tap(CommunityRun.find(home, "好友"));
		pass(500);
		ViewPager pager = (ViewPager) home.findViewById(android.R.id.tabcontent);
		assertEquals(2, pager.getCurrentItem());
		return ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
	}

	static Callable<Boolean> shows(final View page, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return CommunityRun.find(page, text) != null;
			}
		};
	}

	private Activity profileOfFriend() throws Exception {
		follow(ME, MING);
		View friends = friendTab(run.enterCommunity(ME));
		run.await(shows(friends, "小明"));
		CommunityRun.clickItem(CommunityRun.find(friends, "小明"));
		Activity profile = run.next();
		run.await(shows(profile, "删除好友"));
		return profile;
	}

	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Types the text into the screen's input and presses the keyboard's search key. Typing takes
	 * a moment: the search ignores a tap that comes within 600 ms of the last (TimeUtil).
	 */
	private static void typeAndSearch(Activity activity, String text) throws InterruptedException {
		EditText editText = first(activity.getWindow().getDecorView(), EditText.class);
		editText.setText(text);
		pass(700);
		editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFriendListShowsAFollowedUser() throws Exception {
		follow(ME, MING);
		View friends = friendTab(run.enterCommunity(ME));
		run.await(shows(friends, "小明"));
	}

	@Test
	public void aProfileRemovesAndAddsTheFriend() throws Exception {
		Activity profile = profileOfFriend();
		CommunityRun.click(CommunityRun.find(profile, "删除好友"));
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return friendCount(ME) == 0 && "已删除好友".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		Thread.sleep(3000); // the profile takes one add or remove tap in 3 s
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
		SocialActivity chat = (SocialActivity) run.next();
		assertTrue(chat.getFragment() instanceof ChatFragment);
		run.await(shows(chat, "与小明聊天"));
	}

	@Test
	public void theFriendSearchFindsAUserByNickname() throws Exception {
		Activity home = run.enterCommunity(ME);
		CommunityRun.click(CommunityRun.findTagged(home, "Add"));
		PopupWindow popup = shadowOf(run.app).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView();
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 添加好友
		SocialActivity search = (SocialActivity) run.next();
		assertTrue(search.getFragment() instanceof SearchFriendFragment);
		typeAndSearch(search, "红");
		run.await(shows(search, "小红"));
		CommunityRun.clickItem(CommunityRun.find(search, "小红"));
		Activity profile = run.next();
		run.await(shows(profile, "添加好友"));
		assertNotNull(CommunityRun.find(profile, "小红"));
	}

	@Test
	public void theHomeSearchFindsAFriendAndOpensTheChat() throws Exception {
		follow(ME, HONG);
		Activity home = run.enterCommunity(ME);
		pass(1500); // the home screen loads the friend list behind
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				return !Global.getInstance().getFriendArrayList().isEmpty();
			}
		});
		CommunityRun.click(CommunityRun.findTagged(home, "Search"));
		SocialActivity search = (SocialActivity) run.next();
		assertTrue(search.getFragment() instanceof SearchFragment);
		first(search.getWindow().getDecorView(), EditText.class).setText("小红");
		run.await(shows(search, "小红"));
		CommunityRun.clickItem(CommunityRun.find(first(search.getWindow().getDecorView(), ListView.class), "小红"));
		SocialActivity chat = (SocialActivity) run.next();
		assertTrue(chat.getFragment() instanceof ChatFragment);
		run.await(shows(chat, "与小红聊天"));
	}

	@Test
	public void recommendedFriendsAreFollowedFromTheDialog() throws Exception {
		View friends = friendTab(run.enterCommunity(ME));
		Dialog dialog = awaitRecommended("小红");
		assertNotNull(CommunityRun.find(dialog.getWindow().getDecorView(), "小明"));
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		run.await(shows(friends, "小红"));
		run.await(shows(friends, "小明"));
		assertEquals(2, friendCount(ME));
	}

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

	@Test
	public void laterBatchesOfRecommendationsMayDifferInSize() throws Exception {
		friendTab(run.enterCommunity(ME));
		Dialog dialog = awaitRecommended("小红");
		user(run, 3204, "小磊", 0); // new players come in while the user looks
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		dialog = awaitRecommended("小磊"); // two friends are not yet enough: the next batch, of one
		user(run, 3205, "小强", 0);
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "换一批"));
		dialog = awaitRecommended("小强"); // a batch of two
		CommunityRun.click(CommunityRun.find(dialog.getWindow().getDecorView(), "添加好友"));
		run.await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return friendCount(ME) == 4;
			}
		});
	}

	@Test
	public void theGameRankListComesFromTheChatServer() throws Exception {
		play(MING, 300);
		run.enterCommunity(ME);
		ChatManager chatManager = ConnectManager.getInstance().getChatManager();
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

	private static UserGameDetailData score(long user, long score) {
		Map<String, Long> attributes = new HashMap<String, Long>();
		attributes.put("score", score);
		return new UserGameDetailData(new IdInfo(user, IDTYPE.IDMB, ""), GAME, GameType.ONLINE, 0,
				attributes, new HashMap<String, String>(), new byte[0]);
	}

	/** Another player's score, sent by his own game before the SDK's user comes online. */
	private void play(final long user, final long score) throws Exception {
		final BlockingQueue<String> done = new ArrayBlockingQueue<String>(1);
		final ChatManager other = new ChatManager();
		other.setServerHostPort("127.0.0.1", run.chat.getPort());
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
			other.reset();
		}
	}
}
