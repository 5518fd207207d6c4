package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * One questionnaire: the reply's "questionnaire" object.
 * Kept as the JSON the server sent, since nothing here reads single fields of it.
 */
public class QuestionnaireInfo {

    private final JSONObject json;

    public QuestionnaireInfo(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
