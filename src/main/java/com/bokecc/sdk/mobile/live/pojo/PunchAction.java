/*
 * Mutable holder for one check-in event: its id, expiry text, remaining duration, tips, and
 * whether it starts or stops a check-in. Whoever parses the event fills it through the setters.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A check-in, started or stopped.
 */
public class PunchAction {

    public enum Action {
        START_PUNCH,
        STOP_PUNCH
    }

    private String id;
    /**
     * Kept as text; nothing here parses it into a time or checks it against the remaining
     * duration.
     */
    private String expireTime;
    private int remainDuration;
    private String tips;
    /**
     * Null until setType is called; nothing here derives it from the other fields.
     */
    private Action type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getRemainDuration() {
        return remainDuration;
    }

    public void setRemainDuration(int remainDuration) {
        this.remainDuration = remainDuration;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Action getType() {
        return type;
    }

    public void setType(Action type) {
        this.type = type;
    }
}
