/*
 * Static helpers for the app. init must run first: it stores the Context that
 * isConnectingToInternet uses and computes the UUID that getAndroidUUID returns. openAppUpdate and
 * getSdkType go through mActivity, which is assigned elsewhere. openAppUpdate does nothing while
 * mActivity is null and reuses one UpdateManager across calls.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class UtilTool {
	
	public static AppActivity mActivity = null;
	private static Context mContext;
	private static String m_android_uuid;

	private static UpdateManager mUpdateManager = null;

	public static void init(Context ctx) {
		mContext = ctx;
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice;
		final String tmSerial;
		final String androidId;
		// Prefixing "" turns a null id into the text "null", so hashCode below always has a string
		// to work on.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(ctx.getContentResolver(),   
					Settings.Secure.ANDROID_ID); 
		// Builds a 128-bit id. The high 64 bits are the ANDROID_ID hash, and the low 64 bits are
		// the device-id hash shifted into the upper half, OR'd with the SIM serial hash. A
		// negative SIM hash sign-extends, which fills the upper half with ones.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());  
		String uniqueId = deviceUuid.toString();  
		m_android_uuid = uniqueId;
	}

	public static String getAndroidUUID() {
		return m_android_uuid;
	}
	
	/**
	 * Returns 1 if Wi-Fi is connected, else 2 if mobile data is merely available, else 3 if any
	 * active network is available, else 0. Wi-Fi wins when several are up.
	 */
	public static int isConnectingToInternet(){   
		final int WIFI = 1;
		final int MOBILE = 2;
		final int OTHER = 3;
		final int FAIL = 0;
	     ConnectivityManager connectivity = (ConnectivityManager)
	     mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
	     if (connectivity != null)   
         {   
	         NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	         if (mobNetInfo!= null && mobNetInfo.isConnected()) {   
		         return WIFI;
	         }   
	         mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
	         if (mobNetInfo!= null && mobNetInfo.isAvailable()) {   
	        	 return MOBILE;
	         }   
	         mobNetInfo = connectivity.getActiveNetworkInfo();   
	         if (mobNetInfo!= null && mobNetInfo.isAvailable()) {   
	              return OTHER;
	         }
         }
	     return FAIL;
  }

	public static void openAppUpdate(final String apkUrl, final String saveName) {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Created lazily on the UI thread and kept for later update requests.
					if (mUpdateManager == null)
						mUpdateManager = new UpdateManager(mActivity);
					// The info is stored and the dialog shown only when checkDownloadPackage
					// returns false.
					if (!mUpdateManager.checkDownloadPackage(apkUrl, saveName)) {
						mUpdateManager.setUpdateInfo(apkUrl, saveName);
						mUpdateManager.showDownloadDialog();
					}
				}
			});
		}
	}
	
	public static int getSdkType() {
		int sdkChannelId = 0;
		try {
			PackageManager packageManager = mActivity.getPackageManager(); 
			ApplicationInfo appInfo = packageManager.getApplicationInfo(mActivity.getPackageName(),PackageManager.GET_META_DATA);
			try {
				// A missing key makes getInt return 0. Failures reading metaData and an unknown
				// package are both caught, so the result falls back to 0.
				sdkChannelId = appInfo.metaData.getInt("bbjq_sdk_channel_id");
			} catch (Exception e) {

			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return sdkChannelId;
	}

}
