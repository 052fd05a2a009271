/*
 * Converts between dp, sp and pixels using the display's density or scaledDensity, and the int
 * variants round to the nearest whole value.
 */
package com.alnevio.online.utils;

import android.content.Context;

/***
 * 
 * 长度单位转换工具
 * 
 *
 *
 */
public class DisplayUtil {
    public static int dip2px(float dpValue, float scale) {
        // Adding 0.5 before truncation rounds half up: 11 dp at density 1.5 gives 16.5, plus 0.5
        // makes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        // The int dp value is widened to float before the scale overload runs.
        return dip2px(dpValue, context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(float pxValue, float scale) {
        // This rounds the same way: 300 px at density 2 gives 150.5, truncated to 150.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dip(Context context, int pxValue) {
        return px2dip(pxValue, context.getResources().getDisplayMetrics().density);
    }

    public static float px2sp(float pxValue, float fontScale) {
        return (pxValue / fontScale + 0.5f);
    }

    public static float px2sp(Context context, float pxValue) {
        return px2sp(pxValue, context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static float sp2px(float spValue, float fontScale) {
        return spValue * fontScale + 0.5f;
    }

    public static float sp2px(Context context, float spValue) {
        return sp2px(spValue, context.getResources().getDisplayMetrics().scaledDensity);
    }
}
