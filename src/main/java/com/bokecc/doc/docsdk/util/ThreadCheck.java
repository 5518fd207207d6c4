package com.bokecc.doc.docsdk.util;

import android.os.Looper;

/**
 * Thread check for document view calls that touch the view directly instead of posting.
 */
public class ThreadCheck {

    /** Logs an error naming the caller when called off the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DocLog.e("DocThread", "called off the main thread: " + Thread.currentThread().getStackTrace()[2]);
        }
    }
}
