/*
 * Byte counts for a kilobyte, megabyte and gigabyte, each 1024 times the previous.
 */
package com.alnevio.online.utils;

public class SizeUtil {
    public static final long KB_2_BYTE = 1024;
    public static final long MB_2_BYTE = KB_2_BYTE * 1024;
    public static final long GB_2_BYTE = MB_2_BYTE * 1024;
}
