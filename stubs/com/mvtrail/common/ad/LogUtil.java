package com.mvtrail.common.ad;

import android.util.Log;

/** Stand-in for the maker's ad library (com.mvtrail.common.ad), which no registry serves: its log helper. */
public class LogUtil {
    public static void debug(String message) {
        Log.d("MvtrailAd", message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
