/*
 * Static helpers that reach app resources and the package manager through the application
 * singleton and find an advert by id. They also start activities while catching
 * ActivityNotFoundException, so a missing target only logs an error instead of crashing.
 */
package com.zenrivo.blackpearl.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.support.annotation.ColorRes;

import com.orhanobut.logger.Logger;
import com.zenrivo.blackpearl.MyApplication;
import com.zenrivo.novel.server.api.vo.AdvertVo;

import java.util.List;

public class AndroidUtil {
    public static int getColor(@ColorRes int color) {
        int result;
        // From API 23 the theme-aware getColor(int, Theme) is called with a null theme; older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = MyApplication.instance.getResources().getColor(color, null);
        } else {
            result = MyApplication.instance.getResources().getColor(color);
        }
        return result;
    }

    public static String getStringRes(int res) {
        return MyApplication.instance.getString(res);
    }

    public static boolean isGooglePlayInstalled() {
        Intent checkGooglePlay = new Intent();
        checkGooglePlay.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // Resolves the explicit store component against installed activities; an empty result
        // means that activity is absent, so the store counts as not installed.
        List<ResolveInfo> appList = MyApplication.instance.getPackageManager().queryIntentActivities(checkGooglePlay, 0);
        if (appList.isEmpty()) {
            return false;
        }
        return true;
    }

    public static AdvertVo findAdvertById(List<AdvertVo> banners, long id) {
        // Linear scan that returns the first advert whose id matches, so later duplicates are
        // never reached; null comes back when nothing matches or the list is empty.
        for (AdvertVo bannerVo : banners) {
            if (id == bannerVo.getId()) {
                return bannerVo;
            }
        }
        return null;
    }

    /**
     * 试图跳转 Activity，以免ActivityNotFound异常
     *
     * @param context
     * @param intent
     */
    public static void startActivitySafely(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The failure is only logged, and the caller gets no signal that nothing was started.
            Logger.e("Activity not found");
        }
    }

    /**
     * 试图跳转 Activity，以免ActivityNotFound异常
     *
     * @param context
     * @param intent
     * @param message
     */
    public static void startActivitySafelyWithMessage(final Context context, final Intent intent, String message) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(message);
        }
    }

    /**
     * 试图跳转 Activity，以免ActivityNotFound异常
     *
     * @param activity
     * @param intent
     * @param requestCode
     */
    public static void startActivityForResultSafely(final Activity activity, final Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.e("Activity not found");
        }
    }
}
