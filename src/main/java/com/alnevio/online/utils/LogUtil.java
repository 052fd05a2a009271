/*
 * Writes debug lines under one tag, only while the global debug flag is set.
 */
package com.alnevio.online.utils;

import android.util.Log;

import com.alnevio.online.constant.PublicConstant;

public class LogUtil {

	private static final String TAG = "SocialSdk";

	/**
	 * Logs only while PublicConstant.LOG_DEBUG is on (SocialManager.setDebugLog).
	 */
	public static void d(String msg) {
		if (PublicConstant.LOG_DEBUG) {
			// A null message is logged as the text "null".
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
