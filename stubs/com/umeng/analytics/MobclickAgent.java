/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (the SDK is not served by any
 * registry). Only the members the app calls. Nothing is sent anywhere: each call is recorded in
 * memory, in order, where a test reads it through recorded(); in debug mode each is also logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	/** One recorded call: its method name, its id (event id, page, error or screen) and attributes. */
	public static final class Record {
		public final String call;
		public final String id;
		public final Map<String, String> attributes;

		Record(String call, String id, Map<String, String> attributes) {
			this.call = call;
			this.id = id;
			this.attributes = attributes;
		}

		@Override
		public String toString() {
			return call + " " + id + (attributes == null ? "" : " " + attributes);
		}
	}

	private static final List<Record> records = new ArrayList<Record>();
	private static boolean debugMode;
	private static boolean activityDurationTrack = true;

	/** What has been recorded so far, oldest first. */
	public static synchronized List<Record> recorded() {
		return new ArrayList<Record>(records);
	}

	/** Forgets what has been recorded. */
	public static synchronized void clearRecorded() {
		records.clear();
	}

	public static synchronized void openActivityDurationTrack(boolean track) {
		activityDurationTrack = track;
	}

	public static synchronized void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onEvent(Context context, String eventId) {
		record("onEvent", eventId, null);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		record("onEvent", eventId, Collections.unmodifiableMap(new HashMap<String, String>(attributes)));
	}

	public static void onError(Context context, String error) {
		record("onError", error, null);
	}

	public static void onPageStart(String pageName) {
		record("onPageStart", pageName, null);
	}

	public static void onPageEnd(String pageName) {
		record("onPageEnd", pageName, null);
	}

	/** A session resumes; with activity duration tracking on, the activity counts as a page too. */
	public static void onResume(Context context) {
		record("onResume", context.getClass().getName(), null);
		if (activityDurationTrack) {
			record("onPageStart", context.getClass().getName(), null);
		}
	}

	public static void onPause(Context context) {
		if (activityDurationTrack) {
			record("onPageEnd", context.getClass().getName(), null);
		}
		record("onPause", context.getClass().getName(), null);
	}

	private static synchronized void record(String call, String id, Map<String, String> attributes) {
		Record record = new Record(call, id, attributes);
		records.add(record);
		if (debugMode) {
			Log.d(TAG, record.toString());
		}
	}
}
