/*
 * Reads a room's id, name, private-chat flag and ban flag from JSON. Only the ban flag can change
 * afterwards, through setIsBan.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * 房间信息
 */
public class RoomInfo {

    private final String id;
    private final String name;
    private final String privateChat;
    private int isBan;

    public RoomInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        // Private chat defaults to the text "0" when the key is absent, while id and name default
        // to empty strings.
        privateChat = json.optString("privateChat", "0");
        isBan = json.optInt("isBan");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrivateChat() {
        return privateChat;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }
}
