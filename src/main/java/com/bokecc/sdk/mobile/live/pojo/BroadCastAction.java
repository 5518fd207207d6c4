/*
 * Immutable broadcast action, parsed once in the constructor.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播操作（如删除某条广播）：action 必须存在，value.id 为被操作的广播
 */
public class BroadCastAction {
    private final String action;
    private final String id;

    public BroadCastAction(JSONObject obj) throws JSONException {
        // Throws JSONException when action is missing.
        action = obj.getString("action");
        JSONObject value = obj.optJSONObject("value");
        // No value object, or a value without id, gives an empty id rather than null.
        id = value == null ? "" : value.optString("id");
    }

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }
}
