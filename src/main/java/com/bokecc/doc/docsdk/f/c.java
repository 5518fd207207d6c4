package com.bokecc.doc.docsdk.f;

import android.os.Looper;

/**
 * Thread check for document view calls that touch the view directly instead of posting.
 */
public class c {

    /** Logs an error naming the caller when called off the main thread. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            a.b("DocThread", "called off the main thread: " + Thread.currentThread().getStackTrace()[2]);
        }
    }
}
