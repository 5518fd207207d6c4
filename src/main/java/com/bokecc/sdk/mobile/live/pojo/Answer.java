/*
 * Mutable holder for one answer in the Q&A history. It does no parsing or validation, so each
 * field stays null, 0 or 0L until its setter is called.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * An answer of the Q&A history.
 */
public class Answer {

    private String questionId;
    private String content;
    /**
     * Stays 0 when never set, and readers cannot tell that apart from an explicit 0.
     */
    private long millsTime;
    /**
     * Held as an int, not a boolean; nothing here restricts it to 0 and 1.
     */
    private int isPrivate;
    private String answerUserId;
    private String answerUserName;
    private String userAvatar;
    private String userRole;
    private String groupId;
    /**
     * Typed as Question's nested ExtraDTO, so answers and questions share one extra shape. It is
     * null until setExtra runs.
     */
    private Question.ExtraDTO extra;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Question.ExtraDTO getExtra() {
        return extra;
    }

    /**
     * Stores the given reference, so later changes to that object show through this answer.
     */
    public void setExtra(Question.ExtraDTO extra) {
        this.extra = extra;
    }
}
