package com.alnevio.online.utils;

import com.alnevio.correspondence.utils.StringUtils;

/**
 * The SDK's name for the chat layer's string helpers (isEmpty, isBlank, mergeBlank,
 * makeTimeString come from StringUtils).
 */
public class StringUtil extends StringUtils {

	/**
	 * For texts that may carry spans, such as UserInfo.getNickName().
	 */
	public static boolean isEmpty(CharSequence text) {
		// This takes a CharSequence, so a text with spans is checked without converting it to a
		// string.
		return text == null || text.length() == 0;
	}

	/**
	 * Two nulls are equal; otherwise compares with equals.
	 */
	public static boolean isEquals(String actual, String expected) {
		// This is null-safe, and null is never equal to an empty string.
		return actual == null ? expected == null : actual.equals(expected);
	}
}
