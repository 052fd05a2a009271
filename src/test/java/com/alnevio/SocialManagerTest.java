/*
 * Tests SocialManager against a ChatServer started in the test process on a free port, whose port
 * reaches ConnectManager through a system property. startService calls startSocialService, takes
 * the service intent that Robolectric recorded, and runs SocialService through create and
 * startCommand. await then pumps the main looper until the login shows. otherClient logs a second
 * ChatManager straight into the server, so the server sees the same account elsewhere. tearDown
 * destroys the service, resets every client, stops the server and puts back the default uncaught
 * exception handler saved in setUp.
 */
package com.alnevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alnevio.activity.BaseActivity;
import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.service.SocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.chat.ChatServer;

/**
 * The SDK's entry points with the chat stand-in in-process: SocialManager starts SocialService,
 * which logs the stored user in through ConnectManager. Constants.SIGN_KEY is one per process, so
 * another user's client does its part before or after the SDK's user is online, never meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

	private static final int ALICE = 2001;
	/**
	 * Longest wait, in milliseconds, both for await and for otherClient's login answer.
	 */
	private static final long WAIT_MILLIS = 12000;

	private Application app;
	private ChatServer server;
	private ServiceController<SocialService> service;
	/**
	 * Clients made by otherClient, reset in tearDown so their connections do not outlive the test.
	 */
	private final List<ChatManager> others = new ArrayList<ChatManager>();
	private Thread.UncaughtExceptionHandler defaultHandler;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the server bind any free port; the property below passes the real port on to
		// ConnectManager.
		server = new ChatServer(0).start();
		System.setProperty(ConnectManager.KEY_CHAT_PORT, "" + server.getPort());
		// Saved before any SDK call, so it can be put back after SocialManager calls replace it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		// Runs even when no service was started, and it also returns the login id to 0 for the
		// next test.
		SocialManager.destroy(app);
		ConnectManager.getInstance().resetChatManager();
		for (ChatManager other : others) {
			other.reset();
		}
		server.stop();
		System.clearProperty(ConnectManager.KEY_CHAT_PORT);
		// the SDK's crash handler ends the process; it has no place in the test JVM
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
	}

	/** Calls SocialManager.startSocialService and runs the service it asked for. */
	private void startService(int userId) {
		SocialManager.startSocialService(app, userId);
		// The handler is put back right after the SDK call, not only in tearDown, so a thread
		// failing during the test does not reach the SDK's handler.
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(SocialService.class.getName(), intent.getComponent().getClassName());
		// startCommand(0, 1) passes no flags and start id 1, as for a first start.
		service = Robolectric.buildService(SocialService.class, intent).create().startCommand(0, 1);
	}

	/** Runs the main looper until the condition holds or the wait is over. */
	private static boolean await(Callable<Boolean> condition) throws Exception {
		// Each round idles the main looper first, so posted work such as login callbacks runs
		// before the check, then sleeps 20 ms. On timeout it returns false, so callers can assert
		// with their own message.
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Another client, logged in to the stand-in as the given user. */
	private ChatManager otherClient(long userId) throws Exception {
		ChatManager chatManager = new ChatManager();
		chatManager.setServerHostPort("127.0.0.1", server.getPort());
		others.add(chatManager);
		// Capacity 1, since the listener answers once. If no answer comes, poll returns null after
		// WAIT_MILLIS and fails the assert against TRUE.
		final BlockingQueue<Boolean> result = new ArrayBlockingQueue<Boolean>(1);
		// Connects on its own, without SocialManager or SocialService.
		chatManager.login("imei", "model", "maker", userId, "", "1", "1", null, new OnLoginListener() {
			@Override
			public void onLoginSuccessed() {
				result.add(true);
			}

			@Override
			public void onLoginFailed(String error, boolean finish) {
				result.add(false);
			}
		});
		assertEquals(Boolean.TRUE, result.poll(WAIT_MILLIS, TimeUnit.MILLISECONDS));
		return chatManager;
	}

	@Test
	public void serviceConnectsAndLogsInTheUserAndShowsTheFloatingIcon() throws Exception {
		// No user is logged in before the service starts.
		assertEquals(0, SocialManager.getLoginUserId());
		startService(ALICE);
		assertTrue("not logged in", await(CommunityRun.loggedIn()));
		assertEquals(ALICE, SocialManager.getLoginUserId());
		// Once login succeeds, the floating icon's service is registered in Global.
		assertNotNull(Global.getInstance().getFloatService());

		service.destroy();
		service = null;
		// Destroying the service clears both the chat manager and the float service.
		assertNull(ConnectManager.getInstance().getChatManager());
		assertNull(Global.getInstance().getFloatService());
	}

	@Test
	public void reloginDialogWhenTheAccountLogsInElsewhere() throws Exception {
		startService(ALICE);
		assertTrue(await(CommunityRun.loggedIn()));
		Robolectric.buildActivity(BaseActivity.class).setup();

		// A second login of ALICE from another client makes the server treat the account as logged
		// in elsewhere.
		otherClient(ALICE);
		assertTrue("no relogin dialog", await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing();
			}
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(StringPropertiesUtil.getString("relogin"), shadowOf(dialog).getMessage().toString());
		// The SDK's client is already disconnected before the user confirms.
		assertFalse(ConnectManager.getInstance().getChatManager().checkClientConnect());

		// confirming drops the old client and connects again
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so that the work the click posts runs before the dialog state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue("not logged in again", await(CommunityRun.loggedIn()));
	}

	@Test
	public void startSocialWithoutAPositiveUserIdShowsTheErrorToast() {
		// 0 is not a positive id, so the SDK shows the error toast and starts no activity.
		SocialManager.startSocial(app, 0);
		// Same reason as in startService: the SDK call replaced the default handler.
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		assertEquals(StringPropertiesUtil.getString("init_socia_data_err"), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
