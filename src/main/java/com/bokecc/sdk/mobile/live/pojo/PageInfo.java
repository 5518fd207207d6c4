/*
 * Parses a page-turn JSON message into a document id and page number plus an init flag the caller
 * passes in. jsonString is not filled by the constructor and stays null until setJsonString is
 * called.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板翻页信息；页面字段在 value 对象中（没有 value 时在顶层）
 */
public class PageInfo {
    private final String docId;
    private final int pageNum;
    private final boolean isInitPage;
    private String jsonString;

    public PageInfo(String json, boolean isInitPage) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject value = obj.optJSONObject("value");
        if (value != null) {
            obj = value;
        }
        // A missing docId reads as an empty string and a missing pageNum as 0, because optString
        // and optInt fall back instead of throwing; only text that is not a JSON object throws.
        docId = obj.optString("docId");
        pageNum = obj.optInt("pageNum");
        this.isInitPage = isInitPage;
    }

    public String getDocId() {
        return docId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean isInitPage() {
        return isInitPage;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
