package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The result of a practice answer: the reply's "practice" object.
 * Kept as the JSON the server sent, since nothing here reads single fields of it.
 */
public class PracticeSubmitResultInfo {

    private final JSONObject json;

    public PracticeSubmitResultInfo(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
