/*
 * Checks that CustomListView hands a refresh to its OnRefreshEventListener only while pull refresh
 * is enabled. It counts the listener's onRefresh calls in refreshes, on a three-item list shown in
 * a Robolectric activity.
 */
package com.alnevio.online.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.alnevio.CommunityRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomListViewTest {

	private CustomListView listView;
	/**
	 * Counts onRefresh calls. JUnit builds a new test instance for every test, so the count starts
	 * at 0 each time.
	 */
	private int refreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new CustomListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "一", "二", "三" }));
		listView.setOnRefreshEventListener(new CustomListView.OnRefreshEventListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		activity.setContentView(listView);
		// Runs the main looper's queued tasks so the list's layout and posted work are done before
		// a test acts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRefreshCallsTheListenerOnlyWhilePullRefreshIsOn() {
		listView.setPullRefreshEnable(false);
		listView.startRefresh();
		CommunityRun.drag(listView, 100, 500);
		// With pull refresh off, neither startRefresh nor the drag may have reached the listener.
		assertEquals(0, refreshes);

		listView.setPullRefreshEnable(true);
		listView.startRefresh();
		assertEquals(1, refreshes);
	}
}
