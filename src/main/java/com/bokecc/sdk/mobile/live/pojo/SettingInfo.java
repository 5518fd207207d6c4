/*
 * Mutable holder for the room settings: source type, whether chat and questions are allowed, and
 * the base user count. The parser fills all of them through setters.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * 房间设置（room_setting 事件）
 */
public class SettingInfo {
    private String source_type;
    /**
     * Both allow flags are false until set, so a setting that was never filled reads as not
     * allowed.
     */
    private boolean allow_chat;
    private boolean allow_question;
    /**
     * Kept as a string; nothing here parses it into a number.
     */
    private String room_base_user_count;

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public boolean isAllow_chat() {
        return allow_chat;
    }

    public void setAllow_chat(boolean allow_chat) {
        this.allow_chat = allow_chat;
    }

    public boolean isAllow_question() {
        return allow_question;
    }

    public void setAllow_question(boolean allow_question) {
        this.allow_question = allow_question;
    }

    public String getRoom_base_user_count() {
        return room_base_user_count;
    }

    public void setRoom_base_user_count(String room_base_user_count) {
        this.room_base_user_count = room_base_user_count;
    }
}
