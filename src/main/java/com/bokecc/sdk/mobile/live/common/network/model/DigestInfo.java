/*
 * Holds a live id and start time. parseJsonForStartPusher fills both, empty when absent, and
 * returns this so it chains after new DigestInfo().
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * 直播开始（推流）时的摘要信息
 */
public class DigestInfo {
    private String liveId;
    private String liveStartTime;

    public DigestInfo parseJsonForStartPusher(JSONObject obj) {
        liveId = obj.optString("liveId");
        liveStartTime = obj.optString("liveStartTime");
        return this;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }
}
