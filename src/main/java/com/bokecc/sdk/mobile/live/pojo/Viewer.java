package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The signed-in viewer: id, name and the session key the requests and the socket send.
 */
public class Viewer {

    private final String id;
    private final String name;
    private final String key;

    public Viewer(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        key = json.optString("key");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
