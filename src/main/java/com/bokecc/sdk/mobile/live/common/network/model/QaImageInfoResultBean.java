package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * The upload tokens for a set of images: the whole reply data.
 * Kept as the JSON the server sent, since nothing here reads single fields of it.
 */
public class QaImageInfoResultBean {

    private final JSONObject json;

    public QaImageInfoResultBean(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
