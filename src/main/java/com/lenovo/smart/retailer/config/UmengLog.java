package com.lenovo.smart.retailer.config;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Thin wrapper over Umeng's MobclickAgent. A screen calls onPageStart when it shows and
 * onPageEnd(tag) when it leaves; the time between the two is sent as the value of event tag.
 */
public class UmengLog {

    private static final Map<Context, Long> pageStartTimes = new WeakHashMap<>();

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(Context context) {
        synchronized (pageStartTimes) {
            pageStartTimes.put(context, System.currentTimeMillis());
        }
    }

    /**
     * Sends event tag with the seconds since this context's onPageStart; nothing is sent when
     * onPageStart was not called for it.
     */
    public static void onPageEnd(Context context, String tag) {
        Long start;
        synchronized (pageStartTimes) {
            start = pageStartTimes.remove(context);
        }
        if (start == null) {
            return;
        }
        int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
        Map<String, String> map = new HashMap<>();
        map.put("page", context.getClass().getSimpleName());
        MobclickAgent.onEventValue(context, tag, map, seconds);
    }

    /**
     * Page statistics for fragments, which Umeng tracks by name.
     */
    public static void onFragmentStart(String tag) {
        MobclickAgent.onPageStart(tag);
    }

    public static void onFragmentEnd(String tag) {
        MobclickAgent.onPageEnd(tag);
    }

    public static void onClickEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * An event named by the app itself rather than by an event id, e.g. a promotion button.
     */
    public static void selfEvent(Context context, String eventName) {
        MobclickAgent.onEvent(context, eventName);
    }
}
