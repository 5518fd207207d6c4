// Replacement for the maker's common utilities: the log calls go to android.util.Log, and getUuid gives
// a random id.
package com.bokecc.common.utils;

import android.util.Log;

import java.util.UUID;

public class Tools {

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** A random id without dashes. */
    public static String getUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
