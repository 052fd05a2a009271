/*
 * Wraps the org.json opt getters so callers may pass a null object or key: each method returns the
 * caller's default for a null object, a null key, or a key that isNull reports (missing or JSON
 * null), and only then asks the opt method.
 */
package com.alnevio.online.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from a JSONObject: a missing key, a JSON null or a value of another type gives
 * the default.
 */
public class JSONUtil {

	public static String getString(JSONObject jsonObject, String key, String defaultValue) {
		if (jsonObject == null || key == null || jsonObject.isNull(key)) {
			return defaultValue;
		}
		return jsonObject.optString(key, defaultValue);
	}

	public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
		if (jsonObject == null || key == null || jsonObject.isNull(key)) {
			return defaultValue;
		}
		return jsonObject.optInt(key, defaultValue);
	}

	public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
		if (jsonObject == null || key == null || jsonObject.isNull(key)) {
			return defaultValue;
		}
		return jsonObject.optLong(key, defaultValue);
	}

	public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
		if (jsonObject == null || key == null || jsonObject.isNull(key)) {
			return defaultValue;
		}
		// optJSONArray gives null when the value exists but is not an array, which is mapped to
		// the default here.
		JSONArray array = jsonObject.optJSONArray(key);
		return array == null ? defaultValue : array;
	}

	/**
	 * Reads a JSON array of values as strings.
	 */
	public static String[] getStringArray(JSONObject jsonObject, String key, String[] defaultValue) {
		if (jsonObject == null || key == null || jsonObject.isNull(key)) {
			return defaultValue;
		}
		JSONArray array = jsonObject.optJSONArray(key);
		if (array == null) {
			return defaultValue;
		}
		// An empty JSON array gives an empty String[], not the default.
		String[] values = new String[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optString(i);
		}
		return values;
	}
}
