package com.alnevio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevio.CommunityRun;
import com.alnevio.activity.HomeActivity;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import ZXIN.CSGroupJoin;
import ZXIN.GroupCmd;
import ZXIN.MSGTYPE;
import ZXIN.SCPushMsg;
import ZXIN.StreamData;

/** Job 5: the floating icon over the game, from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class FloatServiceTest {

	private static final int ME = 4201, FRIEND = 4202;
	/** The game's hall: its id is the product id (SOCIAL_PRODUCT_ID in the manifest). */
	private static final long HALL = 1;
	private CommunityRun run;

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
		user(ME, "小明");
		user(FRIEND, "小红");
	}

	@After
	public void tearDown() {
		run.stop();
	}

	private void user(int id, String nickName) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		p.put("sdkUserPriId", "" + id);
		run.web.getStore().getUserInfo(p);
		p.put("nickName", nickName);
		p.put("gender", "1");
		p.put("age", "20");
		p.put("area", "北京市");
		run.web.getStore().editUser(p);
	}

	/** The floating icon the SDK's service put over the game. */
	private ViewGroup floatingIcon() {
		ShadowWindowManagerImpl windows = Shadow.extract(run.app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (view.getId() == 786) {
				return (ViewGroup) view;
			}
		}
		throw new AssertionError("no floating icon");
	}

	/** The unread count on the floating icon. */
	private TextView badge() {
		ViewGroup icon = floatingIcon();
		for (int i = 0; i < icon.getChildCount(); i++) {
			if (icon.getChildAt(i) instanceof TextView) {
				return (TextView) icon.getChildAt(i);
			}
		}
		throw new AssertionError("no badge");
	}

	private static void touch(View view, int action) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void iconShowsTheUnreadCountAndOpensTheCommunity() throws Exception {
		run.startGame(ME);
		run.await(CommunityRun.loggedIn());
		// the game runs a moment: the SDK has loaded the user meanwhile
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Global.getInstance().getUserInfo() != null;
			}
		});
		assertTrue(floatingIcon().isShown());
		assertEquals(View.GONE, badge().getVisibility());
		// the first time, a guide covers the icon for 3 seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

		run.chat.sendTextAs(FRIEND, ME, 0, "在吗");
		run.chat.sendTextAs(FRIEND, ME, 0, "上线了没");
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return badge().isShown() && badge().getText().toString().equals("2");
			}
		});

		touch(floatingIcon(), MotionEvent.ACTION_DOWN);
		touch(floatingIcon(), MotionEvent.ACTION_UP);
		Activity home = run.next();
		assertTrue(home.toString(), home instanceof HomeActivity);
		assertEquals(1, ((HomeActivity) home).getCurIndex());
		run.await(shows(home, "小红"));
		assertEquals(2, ConnectManager.getInstance().getUnRead());
	}

	private static Callable<Boolean> shows(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CommunityRun.find(activity.getWindow().getDecorView(), text) != null;
			}
		};
	}

	/** The bytes of the hall's file messages (slices in order) waiting for a user. */
	private byte[] hallFilesFor(int userId) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Ice.Communicator communicator = Ice.Util.initialize();
		try {
			for (SCPushMsg msg : run.chat.inbox(userId)) {
				if (msg.info.type == MSGTYPE.MSGSTREAM && msg.info.groupId == HALL) {
					StreamData slice = new StreamData();
					DataUtils.byteArrayToObject(communicator, msg.data, slice);
					out.write(slice.data);
				}
			}
		} finally {
			communicator.destroy();
		}
		return out.toByteArray();
	}

	@Test
	public void holdingTheIconSendsAVoiceMessageToTheHall() throws Exception {
		run.startGame(ME);
		run.await(CommunityRun.loggedIn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// another player of the game is in the hall (its id is the product id) too
		run.chat.groupAs(FRIEND, GroupCmd.GROUPCSJOIN, HALL, new CSGroupJoin(HALL));

		touch(floatingIcon(), MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// the microphone: what it records goes to the file the recorder was given
		File[] recording = new File(PublicConstant.AUDIO_CACHE_PATH).listFiles();
		assertEquals(1, recording.length);
		final byte[] voice = new byte[6 + 3 * 50 * 32];
		System.arraycopy("#!AMR\n".getBytes(), 0, voice, 0, 6);
		for (int frame = 0; frame < 3 * 50; frame++) {
			voice[6 + frame * 32] = 0x3c;
		}
		FileOutputStream out = new FileOutputStream(recording[0]);
		out.write(voice);
		out.close();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		touch(floatingIcon(), MotionEvent.ACTION_UP);

		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return Arrays.equals(voice, hallFilesFor(FRIEND));
			}
		});
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "发送语音成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void aVoiceMessageUnderASecondIsNotSent() throws Exception {
		run.startGame(ME);
		run.await(CommunityRun.loggedIn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		run.chat.groupAs(FRIEND, GroupCmd.GROUPCSJOIN, HALL, new CSGroupJoin(HALL));

		touch(floatingIcon(), MotionEvent.ACTION_DOWN);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, new File(PublicConstant.AUDIO_CACHE_PATH).listFiles().length);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(floatingIcon(), MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertEquals(0, run.chat.inbox(FRIEND).size());
		assertTrue(ConnectManager.getInstance().getGroupMessageList(HALL, 0).isEmpty());
	}
}
