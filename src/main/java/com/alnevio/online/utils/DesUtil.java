/*
 * Encodes text reversibly by adding a repeating key's bytes to the text's UTF-8 bytes and writing
 * each sum as a decimal after an @; decode subtracts the same key bytes to restore the text.
 */
package com.alnevio.online.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DesUtil {
    private static final String charset = "utf-8";
    private static final String key = "YOUR_ENCODE_KEY";
    private static final Pattern pattern = Pattern.compile("\\d+");

    /**
     * 数据解密
     *
     * @param str
     * @return
     */
    public static String decode(String str) {
        // Null or empty input is returned unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }

        Matcher matcher = pattern.matcher(str);
        List<Integer> tmpInt = new ArrayList<Integer>();
        // Each run of digits is one byte sum, and the @ separators are skipped by the digit
        // pattern.
        while (matcher.find()) {
            try {
                tmpInt.add(Integer.valueOf(matcher.group()));
            } catch (Exception e) {
                e.printStackTrace();
                // A digit run too large for an int stops decoding, and the input is returned as
                // is.
                return str;
            }
        }

        if (tmpInt.size() > 0) {
            try {
                byte[] buf = new byte[tmpInt.size()];
                byte[] tmp = key.getBytes();
                for (int i = 0; i < buf.length; i++) {
                    // Subtracting the same key byte recovers the original; for example, a sum of
                    // 135 with key byte 70 gives 65. Results from 128 to 255 wrap in the byte cast
                    // back to the signed UTF-8 bytes.
                    buf[i] = (byte) (tmpInt.get(i) - (tmp[i % tmp.length] & 0xff));
                }
                str = new String(buf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return str;
    }

    /**
     * 数据加密
     *
     * @param str
     * @return
     */
    public static String encode(String str) {
        StringBuilder builder = null;
        try {
            byte[] buf = str.getBytes(charset);
            byte[] tmp = key.getBytes();
            builder = new StringBuilder();
            for (int i = 0; i < buf.length; i++) {
                // Masking with 0xff treats both bytes as 0 to 255, so each sum lies in 0 to 510
                // and is never negative.
                builder.append("@" + ((buf[i] & 0xff) + (tmp[i % tmp.length] & 0xff)));
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }
}
