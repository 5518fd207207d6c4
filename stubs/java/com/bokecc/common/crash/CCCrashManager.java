// Stand-in for the maker's crash report service. Its server can't be had: the business parameters are
// kept and written to the log when a report is executed.
package com.bokecc.common.crash;

import android.util.Log;

import java.util.HashMap;

public class CCCrashManager {

    private static final CCCrashManager INSTANCE = new CCCrashManager();
    private final HashMap<Object, Object> businessParams = new HashMap<>();

    public static CCCrashManager getInstance() {
        return INSTANCE;
    }

    public void setBusinessParams(HashMap<Object, Object> params) {
        businessParams.clear();
        businessParams.putAll(params);
    }

    public void reportExecute() {
        Log.i("CCCrashManager", "crash report params: " + businessParams);
    }
}
