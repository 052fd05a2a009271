package com.alnevio.online.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alnevio.CommunityRun;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnConnectingListener;
import com.alnevio.online.type.NetworkType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import standin.chat.ChatServer;

/**
 * Job 15 from the game's start: the network goes away and comes back while the community is
 * open; NetworkChangeReceiver tells SocialService, which connects again through ConnectManager.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {

	private CommunityRun run;
	private int connecting;
	private final OnConnectingListener onConnecting = new OnConnectingListener() {
		@Override
		public void onConnecting() {
			connecting++;
		}
	};

	@Before
	public void setUp() throws Exception {
		run = CommunityRun.start();
	}

	@After
	public void tearDown() {
		ConnectManager.getInstance().unRegisterOnConnectingListener(onConnecting);
		run.stop();
	}

	/** Sets what the device's networks are and sends the connectivity broadcast. */
	private void network(NetworkInfo.State wifi, NetworkInfo.State mobile) {
		ConnectivityManager cm = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = info(ConnectivityManager.TYPE_WIFI, wifi);
		NetworkInfo mobileInfo = info(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiInfo);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileInfo);
		shadowOf(cm).setActiveNetworkInfo(wifi == NetworkInfo.State.CONNECTED ? wifiInfo
				: mobile == NetworkInfo.State.CONNECTED ? mobileInfo : null);
		run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NetworkInfo info(int type, NetworkInfo.State state) {
		boolean connected = state == NetworkInfo.State.CONNECTED;
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
	}

	@Test
	public void theCommunityConnectsAgainWhenTheNetworkComesBack() throws Exception {
		run.enterCommunity(6001);
		// the network goes away, and the chat connection with it
		network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		assertEquals(NetworkType.NETWORK_TYPE_NONE, Global.getInstance().getNetworkType());
		run.chat.stop();
		run.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ConnectManager.getInstance().getChatManager().checkClientConnect();
			}
		});

		// the server is back, on a free port (its old one may be another socket's by now)
		run.chat = new ChatServer(0).start();
		ConnectManager.getInstance().getChatManager().setServerHostPort("127.0.0.1", run.chat.getPort());
		ConnectManager.getInstance().registerOnConnectingListener(onConnecting);
		network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
		shadowOf(Looper.getMainLooper()).idle();
		// the receiver's notice, not the reconnection thread's next round (10 s on), connects
		assertEquals(1, connecting);
		assertEquals(NetworkType.NETWORK_TYPE_WIFI, Global.getInstance().getNetworkType());
		run.await(CommunityRun.loggedIn());
	}
}
