/*
 * Immutable broadcast message, read once from a JSON object.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播消息，由 broadcast_msg 的 value 对象构建；content 必须存在
 */
public class BroadCastMsg {
    private final String id;
    private final String content;
    private final String time;

    public BroadCastMsg(JSONObject obj) throws JSONException {
        // Read first and required: a missing content throws JSONException before id and time are
        // read.
        content = obj.getString("content");
        // A missing id or time becomes an empty string.
        id = obj.optString("id");
        time = obj.optString("time");
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
