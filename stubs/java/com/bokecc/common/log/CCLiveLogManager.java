// Stand-in for the maker's live log service. Its log server can't be had: a report is written to the
// log as the caller gives it, and the callback is answered with the file name.
package com.bokecc.common.log;

import android.util.Log;

public class CCLiveLogManager {

    private static final CCLiveLogManager INSTANCE = new CCLiveLogManager();

    public static CCLiveLogManager getInstance() {
        return INSTANCE;
    }

    public void reportLogInfo(String fileName, CCLogRequestCallback<String> callback) {
        Log.i("CCLiveLogManager", "log file report: " + fileName);
        if (callback != null) {
            callback.onSuccess(fileName);
        }
    }
}
