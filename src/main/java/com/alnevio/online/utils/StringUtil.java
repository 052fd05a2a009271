package com.alnevio.online.utils;

import com.alnevio.correspondence.utils.StringUtils;

/**
 * The SDK's name for the chat layer's string helpers (isEmpty, isBlank, mergeBlank,
 * makeTimeString come from StringUtils).
 */
public class StringUtil extends StringUtils {

	/**
	 * Two nulls are equal; otherwise compares with equals.
	 */
	public static boolean isEquals(String actual, String expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}
}
