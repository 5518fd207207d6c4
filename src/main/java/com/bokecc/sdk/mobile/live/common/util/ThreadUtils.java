package com.bokecc.sdk.mobile.live.common.util;

public class ThreadUtils {

    /**
     * Remembers the thread that made it; a check from any other thread fails.
     */
    public static class ThreadChecker {
        private final Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Wrong thread: " + Thread.currentThread().getName() + ", expected " + thread.getName());
            }
        }
    }
}
