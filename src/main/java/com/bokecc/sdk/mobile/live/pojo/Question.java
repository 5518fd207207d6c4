/*
 * Mutable holder for one question of the Q&A history: its id, text, time, publish flag, extra
 * data, and the asking user's id, name, avatar and group. All are set through setters, and the
 * extra JSON is wrapped in ExtraDTO rather than parsed.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * A question of the Q&A history.
 */
public class Question {

    /** The extra data a question or answer carries, kept as the JSON the server sent. */
    public static class ExtraDTO {

        /**
         * Holds the reference it was given, so later changes to that JSONObject show through
         * getJson.
         */
        private final JSONObject json;

        public ExtraDTO(JSONObject json) {
            this.json = json;
        }

        public JSONObject getJson() {
            return json;
        }
    }

    private String id;
    private String content;
    /**
     * Stored as a long and passed through unchanged; nothing here converts or formats it.
     */
    private long millsTime;
    /**
     * An int flag rather than a boolean; nothing here gives its values a meaning, so callers
     * compare it themselves.
     */
    private int isPublish;
    /**
     * Null until setExtra is called, so readers must check it before calling getJson.
     */
    private ExtraDTO extra;
    private String questionUserId;
    private String questionUserName;
    private String userAvatar;
    /**
     * Plain text with no format check; it is null when the parser never sets it.
     */
    private String groupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMillsTime() {
        return millsTime;
    }

    public void setMillsTime(long millsTime) {
        this.millsTime = millsTime;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public ExtraDTO getExtra() {
        return extra;
    }

    public void setExtra(ExtraDTO extra) {
        this.extra = extra;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public void setQuestionUserId(String questionUserId) {
        this.questionUserId = questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public void setQuestionUserName(String questionUserName) {
        this.questionUserName = questionUserName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
