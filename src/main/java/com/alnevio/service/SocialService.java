/*
 * Keeps the community connection going in the background. On creation it gives Global the
 * application context if none is set, starts a FloatService and listens for network changes. Every
 * start command, and every change to a network other than none, calls startConnect. START_STICKY
 * asks Android to recreate the service after the process is killed. Destruction unregisters, stops
 * the float service and resets the chat manager.
 */
package com.alnevio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alnevio.online.broadcast.NetworkChangeReceiver;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.interfaces.OnNetworkChangeListener;
import com.alnevio.online.type.NetworkType;

/**
 * 社区的后台服务: 以保存的用户连接并登录聊天服务器, 显示悬浮窗, 网络恢复时重新连接
 */
public class SocialService extends Service implements OnNetworkChangeListener {

	private FloatService floatService;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; only started use works.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Global.getInstance().getApplicationContext() == null) {
			Global.getInstance().setApplicationContext(getApplicationContext());
		}
		floatService = new FloatService(this);
		floatService.onCreate();
		NetworkChangeReceiver.registerOnNetworkChange(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ConnectManager.getInstance().startConnect();
		return START_STICKY;
	}

	@Override
	public void onNetworkTypeChange(NetworkType networkType) {
		if (networkType != NetworkType.NETWORK_TYPE_NONE) {
			ConnectManager.getInstance().startConnect();
		}
	}

	@Override
	public void onDestroy() {
		NetworkChangeReceiver.unregisterOnNetworkChange(this);
		if (floatService != null) {
			floatService.onDestroy();
			// Global is cleared only while it still holds this service's instance, so one set
			// elsewhere stays.
			if (Global.getInstance().getFloatService() == floatService) {
				Global.getInstance().setFloatService(null);
			}
			floatService = null;
		}
		ConnectManager.getInstance().resetChatManager();
		super.onDestroy();
	}
}
