/*
 * Robolectric tests of the game's Android shell. They cover the splash screen starting
 * AppActivity, the two broadcast receivers posting notifications, UtilTool's network type codes,
 * and an app update that downloads from a local HTTP server and ends in an installer intent. After
 * every test, exitCommunity destroys SocialManager for the application.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.alnevio.SocialManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@After
	public void exitCommunity() {
		SocialManager.destroy(RuntimeEnvironment.getApplication());
	}

	@Test
	public void launcherOpensTheGameActivity() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Moves the main looper's clock past the splash delay so the splash screen's delayed start
		// of the next activity runs.
		shadowOf(Looper.getMainLooper()).idleFor(SplashScreen.SPLASH_TIME, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Builds the game activity from the very intent the splash screen sent.
		AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertEquals(game, UtilTool.mActivity);
		assertNotNull(UtilTool.getAndroidUUID());
		assertEquals(1, UtilTool.getSdkType());
	}

	@Test
	public void receiversPostTheBroadcastTextUnderTheirOwnIds() {
		Application app = RuntimeEnvironment.getApplication();
		// Each receiver reads its text from the broadcastContent extra and posts it under its own
		// NOTIFY_ME_ID, so both notifications exist side by side.
		new FirstReceiver().onReceive(app, new Intent().putExtra("broadcastContent", "体力已满"));
		new SecondReceiver().onReceive(app, new Intent().putExtra("broadcastContent", "活动开始"));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification first = shadowOf(nm).getNotification(FirstReceiver.NOTIFY_ME_ID);
		Notification second = shadowOf(nm).getNotification(SecondReceiver.NOTIFY_ME_ID);
		assertEquals("体力已满", shadowOf(first).getContentText());
		assertEquals("活动开始", shadowOf(second).getContentText());
		// Tapping a notification goes back through the splash screen, not straight to the game
		// activity.
		Intent open = shadowOf(first.contentIntent).getSavedIntent();
		assertEquals(SplashScreen.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void networkTypePrefersWifiThenMobile() {
		Application app = RuntimeEnvironment.getApplication();
		UtilTool.init(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// Codes from isConnectingToInternet: 1 while wifi is connected, even with mobile up too, 2
		// with only mobile, and 0 with neither.
		assertEquals(1, UtilTool.isConnectingToInternet());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals(2, UtilTool.isConnectingToInternet());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// The active network is cleared as well before 0 is expected.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, UtilTool.isConnectingToInternet());
	}

	@Test
	public void appUpdateDownloadsAndOpensTheInstaller() throws Exception {
		final byte[] apk = "PK-apk-bytes".getBytes("UTF-8");
		// Port 0 lets the system pick a free loopback port, which the url below reads back through
		// getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(apk);
			}
		});
		server.start();
		try {
			ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
			AppActivity game = controller.get();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
			UtilTool.openAppUpdate(url, "update-test.apk");
			shadowOf(Looper.getMainLooper()).idle();

			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Confirming the update dialog starts the download, which completes asynchronously.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = null;
			// Polls up to 100 times, 50 ms apart (about 5 s). Each round idles the main looper so
			// work posted there after the download can start the installer.
			for (int i = 0; i < 100 && install == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(game).getNextStartedActivity();
			}
			assertNotNull(install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The installer intent points at the saved file. Its name is the second openAppUpdate
			// argument, and its bytes must equal what the server sent.
			File saved = new File(install.getData().getPath());
			assertEquals("update-test.apk", saved.getName());
			assertEquals("PK-apk-bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		} finally {
			// Stops the server at once, even when an assertion above has failed.
			server.stop(0);
		}
	}
}
