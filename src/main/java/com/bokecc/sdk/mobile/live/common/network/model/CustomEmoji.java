/*
 * Reads one emoji's name and url from JSON; optString gives an empty string for a missing key, so
 * neither field is null.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * 自定义表情
 */
public class CustomEmoji {

    private final String name;
    private final String url;

    public CustomEmoji(JSONObject json) {
        name = json.optString("name");
        url = json.optString("url");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
