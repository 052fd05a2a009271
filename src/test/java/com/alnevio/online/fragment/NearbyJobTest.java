/*
 * Checks the nearby-users screen. setUp writes HONG's point close to the run's location and MING's
 * in Shanghai into the store's geotable. The tests then enter the friend tab as ME, open 附近的人 and
 * read the list. The first test checks the order, the distance text, that ME's own point was
 * stored, and the link to a profile; the second applies the women-only filter from the Condition
 * popup.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Job 10, nearby users: the list around the location the run sets (Beijing), and its sex filter. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobTest {

	private static final int ME = 3701, MING = 3702, HONG = 3703;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		run.user(ME, "阿杰", 0);
		run.user(MING, "小明", 0);
		run.user(HONG, "小红", 1);
		// the others' own devices have put their points in the game's table
		at(HONG, 39.9100, 116.4000); // about 260 m from the run's location
		at(MING, 31.2304, 121.4737); // Shanghai
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Writes a visible point for the user into the product's geotable. The table id is fetched
	 * with the same params before the point is created, and the coordinates are stored as strings.
	 */
	private void at(int id, double latitude, double longitude) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + id);
		p.put("productPriId", "1");
		p.put("geotableId", run.web.getStore().getLbsId(p).getString("data"));
		p.put("latitude", "" + latitude);
		p.put("longitude", "" + longitude);
		p.put("visible", "1");
		run.web.getStore().createLbsPoi(p);
	}

	/** The friend tab's "附近的人" row: the nearby screen, once it has listed the users around. */
	private Activity nearby() throws Exception {
		View friends = CommunityRun.friendTab(run.enterCommunity(ME));
		CommunityRun.clickItem(CommunityRun.find(friends, "附近的人"));
		SocialActivity nearby = (SocialActivity) run.next();
		assertTrue(nearby.getFragment() instanceof LBSFragment);
		// 小红 is the closest user, so her row appearing means the list has loaded.
		run.await(CommunityRun.shows(nearby, "小红"));
		return nearby;
	}

	@Test
	public void theNearbyListShowsTheUserNearTheLocationFirst() throws Exception {
		Activity nearby = nearby();
		View hong = CommunityRun.rowOf(CommunityRun.find(nearby, "小红"));
		View ming = CommunityRun.rowOf(CommunityRun.find(nearby, "小明"));
		ListView list = (ListView) hong.getParent();
		assertTrue(list.getPositionForView(hong) < list.getPositionForView(ming));
		String distance = ((TextView) CommunityRun.find(hong, "km")).getText().toString();
		// The distance must read 0.2 followed by digits and km, which is about 260 m shown in
		// kilometres.
		assertTrue(distance, distance.matches("0\\.2[0-9]*km"));
		// and the community put my own point at the run's location for the others
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + HONG);
		p.put("productPriId", "1");
		p.put("geotableId", run.web.getStore().getLbsId(p).getString("data"));
		p.put("latitude", "39.9100");
		p.put("longitude", "116.4000");
		// Searching from HONG's point, the first result must be ME. This shows that opening the
		// screen stored ME's own point at the run's location.
		JSONObject first = run.web.getStore().getNearbyUserList(p).getJSONArray("data").getJSONObject(0);
		assertEquals(ME, first.getInt("sdkUserPriId"));

		CommunityRun.clickItem(hong);
		Activity profile = run.next();
		run.await(CommunityRun.shows(profile, "添加好友"));
		assertNotNull(CommunityRun.find(profile, "小红"));
	}

	@Test
	public void theSexFilterShowsOnlyWomen() throws Exception {
		final Activity nearby = nearby();
		CommunityRun.click(CommunityRun.findTagged(nearby, "Condition"));
		PopupWindow popup = shadowOf(run.app).getLatestPopupWindow();
		CommunityRun.clickItem(CommunityRun.find(popup.getContentView(), "只看女生"));
		run.await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until MING's row has left the screen, then checks that HONG's is still
				// there.
				return CommunityRun.find(nearby.getWindow().getDecorView(), "小明") == null;
			}
		});
		assertNotNull(CommunityRun.find(nearby, "小红"));
	}
}
