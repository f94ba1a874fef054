/*
 * Sends each analytics event to both Umeng and Facebook under the same name, Umeng first. The
 * Facebook logger is created lazily from the application singleton and reused afterwards. The
 * trackEvent overloads cover a bare event, one with string attributes, and one carrying an integer
 * value.
 */
package com.zenrivo.blackpearl.util;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.zenrivo.blackpearl.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件
 */
public class EventTracker {
    private static AppEventsLogger facebookLogger;

    //helpers
    public static AppEventsLogger getFacebookLogger() {
        // Created on first use rather than at class load, so the application instance must exist
        // by then.
        if (facebookLogger == null)
            facebookLogger = AppEventsLogger.newLogger(MyApplication.instance);

        return facebookLogger;
    }

    //确认事件
    public static void trackEvent(String umeng_name_facebook_name) {
        umengEvent(umeng_name_facebook_name);
        facebookEvent(umeng_name_facebook_name);
    }

    //带参数的确认事件
    public static void trackEvent(String umeng_name_facebook_name, HashMap<String, String> bundle) {
        umengEvent(umeng_name_facebook_name, bundle);
        facebookEvent(umeng_name_facebook_name, bundle);
    }

    //包含值就行的确认事件
    public static void trackEvent(String umeng_name_facebook_name, int value) {
        umengEventValue(umeng_name_facebook_name, value);
        facebookEventValue(umeng_name_facebook_name, value);
    }

    private static void umengEvent(String eventName) {
        MobclickAgent.onEvent(MyApplication.instance, eventName);
    }

    private static void umengEvent(String eventName, HashMap<String, String> bundle) {
        MobclickAgent.onEvent(MyApplication.instance, eventName, bundle);
    }

    private static void umengEventValue(String eventName, int value) {
        // The null attribute map means only the numeric value goes with the event.
        MobclickAgent.onEventValue(MyApplication.instance, eventName, null, value);
    }

    private static void facebookEvent(String eventName) {
        getFacebookLogger().logEvent(eventName);
    }

    private static void facebookEvent(String eventName, HashMap<String, String> bundle) {
        Bundle params = new Bundle();
        // Copies each attribute into a Bundle as a string, because the Facebook logger takes its
        // parameters as a Bundle; an empty map sends an event with no parameters.
        for (Map.Entry<String, String> entry : bundle.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        getFacebookLogger().logEvent(eventName, params);
    }

    private static void facebookEventValue(String eventName, int value) {
        // The int is widened to double and logged as the event's value to sum.
        getFacebookLogger().logEvent(eventName, value);
    }
}
