/*
 * Thin wrappers that forward page, session, error and custom-event reports to the MobclickAgent
 * analytics library, and each does nothing unless SocialConfig.SUPPORT_UMENG is set. Custom events
 * go out under one of two fixed event ids, with the caller's values packed into a single-entry
 * map.
 */
package com.alnevio.online.utils;

import android.content.Context;

import com.alnevio.SocialConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsUtils {

    public static void init(Context context) {
        if (SocialConfig.SUPPORT_UMENG) {
            // Turns off automatic activity timing, so page durations come only from the
            // onPageStart and onPageEnd calls.
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setDebugMode(false);
        }
    }

    public static void onChatEvent(Context context, String chat_type, String target_user_id) {
        if (SocialConfig.SUPPORT_UMENG) {
            HashMap<String, String> map = new HashMap<>();
            // The chat type is the map key and the target user id its value, e.g. {"group": "42"}.
            map.put(chat_type, target_user_id);
            MobclickAgent.onEvent(context, "CHAT_EVENT", map);
        }
    }

    public static void onError(Context context, String error) {
        if (SocialConfig.SUPPORT_UMENG) {
            MobclickAgent.onError(context, error);
        }
    }

    public static void onEvent(Context context, String event_id, String param) {
        if (SocialConfig.SUPPORT_UMENG) {
            HashMap<String, String> map = new HashMap<>();
            // event_id only becomes a map key. Every call here is reported as DEFAULT_EVENT.
            map.put(event_id, param);
            MobclickAgent.onEvent(context, "DEFAULT_EVENT", map);
        }
    }

    public static void onPageEnd(String pageName) {
        if (SocialConfig.SUPPORT_UMENG) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public static void onPageStart(String pageName) {
        if (SocialConfig.SUPPORT_UMENG) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPause(Context context) {
        if (SocialConfig.SUPPORT_UMENG) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onResume(Context context) {
        if (SocialConfig.SUPPORT_UMENG) {
            MobclickAgent.onResume(context);
        }
    }
}
