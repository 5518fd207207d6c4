// Stand-in for the maker's class log service. Its log server can't be had: each record is built as the
// caller gives it (base info, event, code, time, level, data), written to the log, and the callback is
// answered with the record.
package com.bokecc.common.log;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CCClassLogManager {

    static final String TAG = "CCClassLogManager";
    private static final CCClassLogManager INSTANCE = new CCClassLogManager();

    private String businessId;
    private String version;
    private final Map<String, Object> baseInfo = new HashMap<>();

    public static CCClassLogManager getInstance() {
        return INSTANCE;
    }

    public void init(String businessId, String version) {
        this.businessId = businessId;
        this.version = version;
    }

    public void setBaseInfo(HashMap<String, Object> info) {
        baseInfo.clear();
        baseInfo.putAll(info);
    }

    public void log(String event, int code, long time, int level, Map data) {
        log(event, code, time, level, data, null);
    }

    public void log(String event, int code, long time, int level, Map data, CCLogRequestCallback callback) {
        Map<String, Object> record = new HashMap<>(baseInfo);
        if (data != null) {
            record.putAll(data);
        }
        record.put("business", businessId);
        record.put("version", version);
        record.put("event", event);
        record.put("code", code);
        record.put("time", time);
        record.put("level", level);
        String text = new JSONObject(record).toString();
        Log.i(TAG, text);
        if (callback != null) {
            callback.onSuccess(text);
        }
    }
}
