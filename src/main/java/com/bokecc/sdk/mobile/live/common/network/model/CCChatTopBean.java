package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * One pinned chat message: an entry of the reply's "records".
 * Kept as the JSON the server sent, since nothing here reads single fields of it.
 */
public class CCChatTopBean {

    private final JSONObject json;

    public CCChatTopBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
