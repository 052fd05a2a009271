/*
 * Formats timestamps into short Chinese display text and throttles repeated clicks. convertMsgTime
 * and convertTime both take the current time as a parameter, so callers control the reference
 * point. convertMsgTime compares calendar year, month and day, while convertTime buckets the
 * elapsed milliseconds. The click check keeps one static timestamp shared by every caller, which
 * resetLastClickTime clears.
 */
package com.alnevio.online.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Time of the last click seen by isFastDoubleClick, in milliseconds; it starts at 0 and
     * resetLastClickTime returns it to 0.
     */
    private static long lastClickTime;

    /**
     * 转换msg时间
     *
     * @param now     当前时间
     * @param msgTime 消息创建时间
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String convertMsgTime(long now, long msgTime) {
        // Both times go through the same pattern, so year, month and day can be cut from fixed
        // positions 0-4, 5-7 and 8-10.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        String nowDate = df.format(calendar.getTime());
        calendar.setTimeInMillis(msgTime);
        String msgDate = df.format(calendar.getTime());

        int nowYear = Integer.parseInt(nowDate.substring(0, 4));
        int msgYear = Integer.parseInt(msgDate.substring(0, 4));

        SimpleDateFormat dtFormat = null;
        SimpleDateFormat dateForm = null;

        // The output is built from msgTime, not now.
        Date date = new Date(msgTime);
        // A message of an earlier year, month or day gets a date without a time; today's gets
        // only the time.
        if (nowYear > msgYear) {
            dateForm = new SimpleDateFormat("yyyy年MM月dd日");
            return dateForm.format(date);
        } else if (nowYear == msgYear) {
            int nowMonth = Integer.parseInt(nowDate.substring(5, 7));
            int msgMonth = Integer.parseInt(msgDate.substring(5, 7));
            if (nowMonth > msgMonth) {
                dateForm = new SimpleDateFormat("MM月dd日");
                return dateForm.format(date);
            } else if (nowMonth == msgMonth) {
                int nowDay = Integer.parseInt(nowDate.substring(8, 10));
                int msgDay = Integer.parseInt(msgDate.substring(8, 10));
                if (nowDay > msgDay) {
                    dateForm = new SimpleDateFormat("MM月dd日");
                    return dateForm.format(date);
                } else if (nowDay == msgDay) {
                    dtFormat = new SimpleDateFormat("HH:mm");
                    return dtFormat.format(date);
                }
            }
        }
        // A message of a later day than today falls through to the full date and time.
        dtFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return dtFormat.format(date);
    }

    public static String convertTime(long now, long time) {
        // Whole minutes elapsed, truncated: 150 seconds gives 2, and anything under a minute gives
        // 0, which is shown as 1.
        long cmin = (now - time) / 1000 / 60;//相差的分钟
            /*分钟换算
        分钟=秒/60
        小时=分钟/60
        天=小时/24
        年=天/365
        */

        String ctime = null;
        if (cmin < 60) {//小于60分钟,返回x分钟前
            ctime = (cmin != 0 ? cmin : 1) + "分钟前";
        } else {
            long chour = cmin / 60;//相差小时数 小于24小时，返回x小时前
            if (chour < 24) {
                ctime = (chour != 0 ? chour : 1) + "小时前";
            } else {
                long cday = chour / 24;//相差的天，小于7天，返回x天前
                // Exactly 7 days still reads as days; from 8 days the date is shown instead, with
                // the year once the gap reaches 365 days.
                if (cday <= 7) {
                    ctime = (cday != 0 ? cday : 1) + "天前";
                } else {
                    long cyear = cday / 365;//相差的年
                    if (cyear >= 1) {//如果大于1年，直接返回当前显示时间
                        ctime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
                    } else {
                        ctime = new SimpleDateFormat("MM月dd日").format(new Date(time));
                    }
                }
            }
        }
        return ctime;
    }

    public static String getDate(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日      HH:mm:ss");
        String d = "";
        try {
            // format(Object) accepts the Long as milliseconds; a null time makes it throw, which
            // is logged and leaves an empty result.
            d = format.format(time);
        } catch (Exception e) {
            Log.e("dateformat err:", e.getMessage());
        }
        return d;
    }

    /**
     * 判断是否快速双击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(600);
    }

    /**
     * Returns true when this call comes less than speed ms after the previous one, and
     * lastClickTime moves on either way. With the default 600 ms, a click 400 ms after the last
     * returns true, and one 700 ms after that returns false.
     */
    public static boolean isFastDoubleClick(int speed) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < speed) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void resetLastClickTime() {
        // With 0 stored, the next check sees a gap far larger than any int speed and returns
        // false.
        lastClickTime = 0l;
    }

}
