/*
 * Static string helpers: checks for null, empty and blank input, a digit check, capitalizing,
 * conversion between full-width and half-width characters, merging runs of spaces, formatting a
 * duration in milliseconds and estimating display length. makeTimeString reuses one static
 * StringBuilder and Formatter, and clears the builder before each format.
 */
package com.alnevio.correspondence.utils;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	private static StringBuilder sFormatBuilder = new StringBuilder();
	private static Formatter mFormatter = new Formatter(sFormatBuilder, Locale
			.getDefault());

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String string) {

		if (string == null)
			return true;
		if (string.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否空或全部空格。
	 * 
	 * @param string
	 *            字符串
	 * @return 空或全空格时返回true，否则返回false。
	 */
	public static boolean isBlank(String string) {
		// trim drops characters up to U+0020, so a string of only spaces, tabs or newlines counts
		// as blank.
		if (string == null || string.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断字符串是否全为数字
	 */
	public  static boolean isNumeric(String string) {
		// The pattern allows zero digits, so "" matches and gives true; a null string throws when
		// matched.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(string);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 如果字符串是null改为空字符串""
	 */
	public static String nullStrToEmpty(String str) {
		return (str == null ? "" : str);
	}

	/**
	 * 大写首字母
	 * 
	 * @params string
	 */
	public static String capitalizeFirstLetter(String string) {

		if (!isEmpty(string)) {
			char c = string.charAt(0);
			// Only a letter that is not already uppercase changes. "abc" gives "Abc", while "1ab"
			// and "Abc" are returned as they are.
			if (Character.isLetter(c) && !Character.isUpperCase(c)) {
				StringBuilder sb = new StringBuilder(string.length());
				sb.append(Character.toUpperCase(c)).append(string.substring(1));
				return sb.toString();
			}
		}
		return string;
	}

	/**
	 * 将字符串的全角转成半角.
	 * <p>
	 * 全角：字符占两个字节。
	 * <p>
	 * 半角：字符占一个字节。
	 * 
	 * @return 转换后的字符。
	 */
	public static String fullWidthToHalfWidth(String str) {
		if (!isEmpty(str)) {
			char[] cs = str.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				if (cs[i] == 12288) {
					cs[i] = (char) 32; // 空格比较特殊，直接转换
				} else if (cs[i] >= '！' && cs[i] <= '～') {// 全角字符去除0XFEE0之后的字符正好是其所对应的半角，所以只需移位操作
					// This maps full-width U+FF01 to U+FF5E onto ASCII 0x21 to 0x7E. For example,
					// full-width A, U+FF21, minus 0xFEE0 gives U+0041, 'A'.
					cs[i] -= 0xFEE0;
				} else {
					cs[i] = cs[i];
				}
			}
			return new String(cs);
		} else {
			return str;
		}
	}

	/**
	 * 将字符串的半角转成全角： 全角：字符占两个字节。
	 * <p>
	 * 半角：字符占一个字节。
	 * 
	 * @return 转换后的字符。
	 */
	public static String halfWidthToFullWidth(String str) {
		if (!isEmpty(str)) {
			char[] cs = str.toCharArray();
			for (int i = 0; i < cs.length; i++) {
				if (cs[i] == 32) {
					cs[i] = (char) 12288; // 空格比较特殊，直接转换
				} else if (cs[i] >= '!' && cs[i] <= '~') {// 字符几乎都在此段范围内，直接加上偏移
					// The reverse shift: 'a' (0x61) plus 0xFEE0 gives U+FF41, full-width a.
					// Characters outside '!'..'~' and the space are left unchanged.
					cs[i] += 0xFEE0;
				} else {
					cs[i] = cs[i];
				}
			}
			return new String(cs);
		} else {
			return str;
		}
	}

	/**
	 * 获取从指定位置开始连续空格的数目
	 * 
	 * @return 空格数目
	 */
	public static int getBlankNumber(String str, int i) {
		int BlankNumber = 0;
		if (i < str.length()) {
			if (str.charAt(i) == ' ') {
				// Counts one space per recursive call. For "a   b" with i=1 it returns 3; a
				// non-space at i, or i past the end, gives 0.
				BlankNumber = getBlankNumber(str, i + 1) + 1;
			}
		}
		return BlankNumber;
	}

	/**
	 * 将字符串中的空格压缩。连续空格进行压缩，单个空格不压缩。
	 */
	public static String mergeBlank(String str) {
		int num;
		for (int i = 0; i < str.length(); i++) {

			num = getBlankNumber(str, i);
			if (num >= 2) {
				// Keeps the last space of a run. For "a   b" at i=1, num is 3, so str becomes "a"
				// + " b" = "a b". The loop then goes on over the shorter string.
				str = str.substring(0, i)
						+ str.substring(i + num - 1, str.length());
			}
		}
		Pattern p = Pattern.compile("\n");
		Matcher m = p.matcher(str);
		// Newlines are removed after the spaces are merged.
		String strNoBlank = m.replaceAll("");
		return strNoBlank;
	}

	public static String makeTimeString(long time_ms) {
		// For example, 3725000 ms is 3725 s: 1 hour, 2 minutes, 5 seconds, printed as "1:02:05".
		// Under an hour only minutes and seconds are printed, so 65000 ms gives "01:05".
		int total_seconds = (int) (time_ms / 1000);
		int seconds = total_seconds % 60;
		int minutes = (total_seconds / 60) % 60;
		int hours = total_seconds / 3600;

		// Clears the shared builder so that the Formatter's toString holds only this call's
		// output.
		sFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : mFormatter.format("%02d:%02d", minutes,
				seconds).toString();
	}

	public static long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			// Characters 1 to 126 count as half a unit and any other as one. "ab中" gives 0.5+0.5+1
			// = 2, and "abc" gives 1.5, which rounds to 2.
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len += 1;
			}
		}
		return Math.round(len);

	}

}
