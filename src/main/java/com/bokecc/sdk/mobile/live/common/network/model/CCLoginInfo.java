/*
 * Splits a login reply's JSON into viewer, room and template, each parsed by its own type's
 * constructor.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONObject;

/**
 * 登录返回：观看者（含跑马灯）、房间和模板。缺少的部分为 null。
 */
public class CCLoginInfo {

    private final Viewer viewer;
    private final RoomInfo room;
    private final TemplateInfo template;

    public CCLoginInfo(JSONObject json) {
        // optJSONObject gives null for an absent or non-object key, so each part is built only
        // when present and otherwise left null instead of throwing.
        JSONObject v = json.optJSONObject("viewer");
        JSONObject r = json.optJSONObject("room");
        JSONObject t = json.optJSONObject("template");
        viewer = v == null ? null : new Viewer(v);
        room = r == null ? null : new RoomInfo(r);
        template = t == null ? null : new TemplateInfo(t);
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public TemplateInfo getTemplate() {
        return template;
    }
}
