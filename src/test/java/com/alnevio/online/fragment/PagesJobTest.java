/*
 * Drives the community screens under Robolectric from the home screen into five pages and checks
 * what each shows or sends against the data kept by run.web: the feedback form, the feedback page
 * after the device turns, the help HTML, the forum web page, the user's own head image, and a
 * system message's text. setUp starts a new CommunityRun before every test and tearDown stops it,
 * so data put into run.web's store is seen by that test alone. Navigation clicks a view, takes the
 * activity just started from run.next(), and uses run.await with a condition before asserting on
 * results that arrive later.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.online.widget.ImageViewTouchBase;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

/**
 * Job 14 from the game's start: the pages a user opens from the home screen's menu (feedback,
 * using help, the forum's web page), a profile picture and a system message's text page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {

	/**
	 * Created anew for every test; holds the app, the web API server (web) and the flow of started
	 * activities.
	 */
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Taps the home screen's "More" button and then the menu row with the text. */
	private Activity openFromMoreMenu(Activity home, String row) {
		// The menu opened by "More" is a popup window, so its rows are found in the latest popup's
		// content view, not in the activity.
		CommunityRun.click(CommunityRun.findTagged(home, "More"));
		View menu = shadowOf(run.app).getLatestPopupWindow().getContentView();
		CommunityRun.click(CommunityRun.find(menu, row));
		// The row's click starts a new activity; next() hands it back so callers can cast it to
		// SocialActivity and read its fragment.
		return run.next();
	}

	@Test
	public void feedbackReachesTheWebApi() throws Exception {
		// The id entered with is the one the submitted suggestion must carry as sdkUserPriId.
		Activity home = run.enterCommunity(4001);
		final SocialActivity page = (SocialActivity) openFromMoreMenu(home, "意见反馈");
		assertTrue(page.getFragment() instanceof FeedBackFragment);

		((EditText) page.findViewById(android.R.id.edit)).setText("希望增加好友分组功能");
		CommunityRun.click(CommunityRun.find(page, "提交"));
		// Submitting finishes the page; the store and toast are only checked after that.
		run.await(CommunityRun.finishing(page));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// Reads back every suggestion the store holds; exactly one is expected, with the typed
		// text and the id 4001 used to enter.
		JSONArray received = (JSONArray) run.web.getStore().suggestions(CommunityRun.params()).get("data");
		assertEquals(1, received.length());
		assertEquals("希望增加好友分组功能", received.getJSONObject(0).getString("content"));
		assertEquals("4001", received.getJSONObject(0).getString("sdkUserPriId"));
	}

	@Test
	public void aPageMadeAgainWhenTheDeviceTurnsIsShownOnce() throws Exception {
		Activity home = run.enterCommunity(4006);
		// recreate builds the activity again as a turn of the device would, and the form must
		// still submit from the new instance.
		SocialActivity page = (SocialActivity) run.recreate(openFromMoreMenu(home, "意见反馈"));
		// One child under the content view means the fragment was attached once, not again on top
		// of the restored one.
		assertEquals(1, ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount());
		((EditText) page.findViewById(android.R.id.edit)).setText("横屏也能用");
		CommunityRun.click(CommunityRun.find(page, "提交"));
		run.await(CommunityRun.finishing(page));
		JSONArray received = (JSONArray) run.web.getStore().suggestions(CommunityRun.params()).get("data");
		assertEquals("横屏也能用", received.getJSONObject(0).getString("content"));
	}

	@Test
	public void usingHelpShowsTheHelpPageFromTheWebApi() throws Exception {
		String html = "<html><body><h1>使用帮助</h1><p>点击右上角的菜单进入论坛。</p></body></html>";
		// The help HTML is put into the store before entering, so the page loads it on open.
		run.web.getStore().putHelp(CommunityRun.params("version", "1.1.1", "content", html));
		Activity home = run.enterCommunity(4002);
		SocialActivity page = (SocialActivity) openFromMoreMenu(home, "使用帮助");
		assertTrue(page.getFragment() instanceof UsingHelpFragment);

		final ProgressBar progress = CommunityRun.findFirst(page, ProgressBar.class);
		// The progress bar going GONE marks the end of the load; the WebView is only read after
		// that.
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return progress.getVisibility() == View.GONE;
			}
		});
		WebView web = CommunityRun.findFirst(page, WebView.class);
		// The page hands the HTML to loadDataWithBaseURL unchanged, so the recorded data equals
		// the stored string.
		assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void gameForumOpensTheForumWebPage() throws Exception {
		// Built on the server's own URL, so the forum address comes back through the product the
		// store returns.
		String forumUrl = run.web.getUrl() + "forum/1";
		run.web.getStore().putProduct(CommunityRun.params("productPriId", "1", "name", "吾皇万岁", "forumUrl", forumUrl));
		Activity home = run.enterCommunity(4003);
		Activity loading = openFromMoreMenu(home, "游戏论坛");
		assertTrue(((SocialActivity) loading).getFragment() instanceof InitForumFragment);

		// InitForumFragment is a loading step: it starts the WebViewFragment page and finishes
		// itself, as the next assertion checks.
		SocialActivity page = (SocialActivity) run.awaitNext();
		assertTrue(loading.isFinishing());
		assertTrue(page.getFragment() instanceof WebViewFragment);
		WebView web = CommunityRun.findFirst(page, WebView.class);
		assertEquals(forumUrl, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void ownHeadImageOpensInThePicturePage() throws Exception {
		// a user who chose a head image before
		run.web.getStore().getUserInfo(CommunityRun.params("sdkUserPriId", "4004"));
		// The head image travels as Base64 text of a 64x48 PNG filled with Color.BLUE; the width
		// and a pixel of the shown bitmap check it arrived.
		run.web.getStore().editUser(CommunityRun.params("sdkUserPriId", "4004", "headImageName", "head.png",
				"headImage", Base64.getEncoder().encodeToString(png(64, 48, Color.BLUE))));
		Activity home = run.enterCommunity(4004);
		CommunityRun.click(CommunityRun.findTagged(home, "More"));
		View menu = shadowOf(run.app).getLatestPopupWindow().getContentView();
		// the first row is the user's own: it opens the profile
		CommunityRun.click(((ViewGroup) menu).getChildAt(0));
		SocialActivity profile = (SocialActivity) run.next();
		assertTrue(profile.getFragment() instanceof EditUserInfoFragment);
		// headImageView is a private field of the fragment, reached by reflection; tapping it
		// opens the picture page.
		CommunityRun.click(ReflectionHelpers.<View>getField(profile.getFragment(), "headImageView"));
		SocialActivity page = (SocialActivity) run.next();
		assertTrue(page.getFragment() instanceof PictureFragment);
		final ImageViewTouchBase picture = CommunityRun.findFirst(page, ImageViewTouchBase.class);
		// The image view is taken as enabled once the picture has loaded; its drawable is read
		// only after that.
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return picture.isEnabled();
			}
		});
		Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());
		// (10,10) lies inside the 64x48 picture, and every pixel of it is blue.
		assertEquals(Color.BLUE, shown.getPixel(10, 10));
	}

	@Test
	public void systemMessageOpensItsTextPage() throws Exception {
		// The text holds one http address, so the TextView gets one URL span, which the last
		// assertion counts.
		run.web.getStore().addSysMsg(CommunityRun.params("name", "系统", "content", "周末双倍经验活动开始了，详情见 http://127.0.0.1/event"));
		Activity home = run.enterCommunity(4005);
		CommunityRun.click(CommunityRun.find(home, "消息"));
		run.await(CommunityRun.shows(home, "系统消息"));
		CommunityRun.clickItem(CommunityRun.find(home, "系统消息"));
		SocialActivity list = (SocialActivity) run.next();
		run.await(CommunityRun.shows(list, "双倍经验"));
		CommunityRun.clickItem(CommunityRun.find(list, "双倍经验"));
		SocialActivity page = (SocialActivity) run.next();
		assertTrue(page.getFragment() instanceof TextFragment);
		// Called only for its lookup of the page title; the result is not used.
		CommunityRun.find(page, "消息详情");
		TextView text = (TextView) CommunityRun.find(page, "双倍经验");
		assertEquals("周末双倍经验活动开始了，详情见 http://127.0.0.1/event", text.getText().toString());
		assertEquals(1, text.getUrls().length);
	}

	/** A PNG of one colour. */
	private static byte[] png(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect and the colour comes back exact.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
