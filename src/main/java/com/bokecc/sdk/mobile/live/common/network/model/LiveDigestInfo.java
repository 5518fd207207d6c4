package com.bokecc.sdk.mobile.live.common.network.model;

import org.json.JSONObject;

/**
 * A room's live digest: the reply data kept as the server sent it, and how far the server clock is
 * ahead of this one (milliseconds, from the reply's Date header).
 */
public class LiveDigestInfo {

    private final JSONObject json;
    private int delayWithServer;

    public LiveDigestInfo(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getDelayWithServer() {
        return delayWithServer;
    }

    public void setDelayWithServer(int delayWithServer) {
        this.delayWithServer = delayWithServer;
    }
}
