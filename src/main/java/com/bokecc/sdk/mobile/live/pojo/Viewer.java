package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * The signed-in viewer: id, name, the session key the requests and the socket send, and the
 * marquee shown over the video (null when there is none).
 */
public class Viewer {

    private final String id;
    private final String name;
    private final String key;
    private Marquee marquee;

    public Viewer(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        key = json.optString("key", null);
        String content = json.optString("marquee", null);
        marquee = content == null ? null : new Marquee(content);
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

    public Marquee getMarquee() {
        return marquee;
    }

    public void setMarquee(Marquee marquee) {
        this.marquee = marquee;
    }
}
