package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.widget.CustomListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.web.WebApiServer;

/**
 * The latest news screen against the web API stand-in: pulling the list down refreshes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsFragmentTest {

	private WebApiServer server;
	private String serverUrl;
	private String resourcePrefix;

	@Before
	public void startServer() throws Exception {
		server = WebApiServer.start(0);
		serverUrl = HttpConstant.SERVER_URL;
		resourcePrefix = HttpConstant.SERVER_RESOURCE_SPREFIX;
		HttpConstant.SERVER_URL = server.getUrl();
		HttpConstant.SERVER_RESOURCE_SPREFIX = server.getUrl();
		Global.getInstance().setProductId("1024");
	}

	@After
	public void stopServer() {
		server.stop();
		HttpConstant.SERVER_URL = serverUrl;
		HttpConstant.SERVER_RESOURCE_SPREFIX = resourcePrefix;
		Global.getInstance().clear();
	}

	private static void login(int userId) {
		SdkUser sdkUser = new SdkUser();
		sdkUser.setSdkUserId(userId);
		Global.getInstance().setSdkUser(sdkUser);
		assertEquals(1, ConnectionUtil.getUserInfo(userId).getRequestCode());
	}

	private static CustomListView find(View view) {
		if (view instanceof CustomListView) {
			return (CustomListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CustomListView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int rows(CustomListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Runs the UI thread until the list's refresh ends (the fetch runs on its own thread). */
	private static void awaitRefreshed(CustomListView list) throws InterruptedException {
		for (int i = 0; i < 200 && list.isRefreshing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(list.isRefreshing());
		// the header springs back
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	private static void drag(CustomListView list, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (float y = 120; y <= toY; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullingTheListDownShowsNewNews() throws Exception {
		login(7);
		Application app = RuntimeEnvironment.getApplication();
		BaseFragment.startBaseFragment(app, LatestNewsFragment.class);
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		CustomListView list = find(activity.getWindow().getDecorView());
		awaitRefreshed(list);
		assertEquals(0, rows(list));

		// another user follows this one: a news item waits on the server
		login(8);
		assertEquals(1, ConnectionUtil.attentionfriend(7).getRequestCode());
		login(7);

		drag(list, 160);
		assertFalse("a short pull springs back", list.isRefreshing());
		drag(list, 500);
		awaitRefreshed(list);
		assertEquals(1, rows(list));
	}

	/** Users from..to-1 follow user 7: a news item each. */
	private void followedBy(int from, int to) throws Exception {
		for (int id = from; id < to; id++) {
			Map<String, String> p = new HashMap<String, String>();
			p.put("sdkUserPriId", "" + id);
			server.getStore().getUserInfo(p);
			p.put("friendId", "7");
			server.getStore().attentionFriend(p);
		}
	}

	private static CustomListView open() {
		Application app = RuntimeEnvironment.getApplication();
		BaseFragment.startBaseFragment(app, LatestNewsFragment.class);
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		return find(activity.getWindow().getDecorView());
	}

	/** Taps the list's 查看更多 row (fails when it is not shown) and waits until the list has the rows. */
	private static void loadMore(CustomListView list, int rows) throws InterruptedException {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View more = CommunityRun.find(adapter.getView(adapter.getCount() - 1, null, list), "查看更多");
		assertNotNull("the next page can be asked for", more);
		more.performClick();
		for (int i = 0; i < 200 && rows(list) < rows; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, rows(list));
	}

	@Test
	public void moreThanAPageOfNewsOpensWithTheNextPageToLoad() throws Exception {
		login(7);
		followedBy(100, 125);
		CustomListView list = open();
		awaitRefreshed(list);
		assertEquals(20, rows(list));
		loadMore(list, 25);
	}

	@Test
	public void afterTheLastPageARefreshWithNewNewsLetsTheNextPageLoad() throws Exception {
		login(7);
		followedBy(100, 120);
		CustomListView list = open();
		awaitRefreshed(list);
		loadMore(list, 20);
		for (int i = 0; i < 200 && !"没有更多了".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		followedBy(120, 125);
		drag(list, 500);
		awaitRefreshed(list);
		loadMore(list, 25);
	}
}
