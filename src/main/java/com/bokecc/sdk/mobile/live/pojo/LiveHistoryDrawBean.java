package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A room's history drawing data: the whole reply data.
 * Kept as the JSON the server sent, since nothing here reads single fields of it.
 */
public class LiveHistoryDrawBean {

    private final JSONObject json;

    public LiveHistoryDrawBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
