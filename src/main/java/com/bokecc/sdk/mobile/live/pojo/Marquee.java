package com.bokecc.sdk.mobile.live.pojo;

/**
 * 跑马灯
 */
public class Marquee {

    private final String content;

    public Marquee(String content) {
        this.content = content;
    }

    /**
     * The marquee a room shows when it asks for one and the viewer has none: the viewer's name.
     */
    public static String getDefault(String name) {
        return name == null ? "" : name;
    }

    public String getContent() {
        return content;
    }
}
