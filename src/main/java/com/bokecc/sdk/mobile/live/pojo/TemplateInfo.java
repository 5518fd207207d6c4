/*
 * Reads a template's type and its chat and document switches from JSON. Each switch becomes a
 * boolean by comparing it to the text "1".
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * 直播间模板：类型与聊天、文档是否开启
 */
public class TemplateInfo {

    private final String type;
    private final String chatView;
    private final String pdfView;

    public TemplateInfo(JSONObject json) {
        type = json.optString("type");
        chatView = json.optString("chatView", "0");
        pdfView = json.optString("pdfView", "0");
    }

    public String getType() {
        return type;
    }

    public boolean hasChat() {
        // Only the exact text "1" counts; "0", "true" or a missing key all give false.
        return "1".equals(chatView);
    }

    public boolean hasDoc() {
        return "1".equals(pdfView);
    }
}
