/*
 * Opens LatestNewsFragment in a SocialActivity built from the intent BaseFragment starts, and
 * checks the refresh and paging of its CustomListView. News items are made on the server by other
 * users following user 7. rows counts only the wrapped adapter, so the header and the 查看更多 footer
 * are left out. Pages hold 20 items: 25 items open as 20 rows, and a 查看更多 tap loads the other 5.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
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

import java.util.concurrent.TimeUnit;

/**
 * The latest news screen against the web API stand-in: pulling the list down refreshes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsFragmentTest {

	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		Global.getInstance().setProductId("1024");
	}

	@After
	public void tearDown() {
		run.stop();
	}

	private static int rows(CustomListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Runs the UI thread until the list's refresh ends (the fetch runs on its own thread). */
	private static void awaitRefreshed(CustomListView list) throws InterruptedException {
		// Up to 200 rounds of 20 ms, about four seconds. The fetch finishes on its own thread, and
		// its result is handled only when the main looper is idled.
		for (int i = 0; i < 200 && list.isRefreshing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(list.isRefreshing());
		// the header springs back
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	@Test
	public void pullingTheListDownShowsNewNews() throws Exception {
		CommunityRun.logInToWebApi(7);
		CustomListView list = open();
		awaitRefreshed(list);
		assertEquals(0, rows(list));

		// another user follows this one: a news item waits on the server
		CommunityRun.logInToWebApi(8);
		// User 8 follows 7 through the app's own call, which must return request code 1 before the
		// test logs back in as 7.
		assertEquals(1, ConnectionUtil.attentionfriend(7).getRequestCode());
		CommunityRun.logInToWebApi(7);

		// A drag from y 100 to 160 is too short and springs back without refreshing. The later
		// drag from 100 to 500 is long enough to start a refresh.
		CommunityRun.drag(list, 100, 160);
		assertFalse("a short pull springs back", list.isRefreshing());
		CommunityRun.drag(list, 100, 500);
		awaitRefreshed(list);
		assertEquals(1, rows(list));
	}

	/** Users from..to-1 follow user 7: a news item each. */
	private void followedBy(int from, int to) throws Exception {
		for (int id = from; id < to; id++) {
			run.web.getStore().getUserInfo(CommunityRun.params("sdkUserPriId", "" + id));
			run.follow(id, 7);
		}
	}

	private static CustomListView open() {
		Application app = RuntimeEnvironment.getApplication();
		BaseFragment.startBaseFragment(app, LatestNewsFragment.class);
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		return CommunityRun.findFirst(activity, CustomListView.class);
	}

	/** Taps the list's 查看更多 row (fails when it is not shown) and waits until the list has the rows. */
	private static void loadMore(CustomListView list, int rows) throws InterruptedException {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The last adapter position is the footer row. The check fails if that row has no 查看更多
		// text.
		View more = CommunityRun.find(adapter.getView(adapter.getCount() - 1, null, list), "查看更多");
		assertNotNull("the next page can be asked for", more);
		more.performClick();
		// Waits the same four seconds at most for the row count to grow, then requires exactly the
		// expected number.
		for (int i = 0; i < 200 && rows(list) < rows; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(rows, rows(list));
	}

	@Test
	public void moreThanAPageOfNewsOpensWithTheNextPageToLoad() throws Exception {
		CommunityRun.logInToWebApi(7);
		followedBy(100, 125);
		CustomListView list = open();
		awaitRefreshed(list);
		assertEquals(20, rows(list));
		loadMore(list, 25);
	}

	@Test
	public void afterTheLastPageARefreshWithNewNewsLetsTheNextPageLoad() throws Exception {
		CommunityRun.logInToWebApi(7);
		followedBy(100, 120);
		CustomListView list = open();
		awaitRefreshed(list);
		loadMore(list, 20);
		// Waits for the end-of-list toast before adding news, so the refresh that follows starts
		// from the list's last-page state.
		for (int i = 0; i < 200 && !"没有更多了".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		followedBy(120, 125);
		CommunityRun.drag(list, 100, 500);
		awaitRefreshed(list);
		loadMore(list, 25);
	}
}
