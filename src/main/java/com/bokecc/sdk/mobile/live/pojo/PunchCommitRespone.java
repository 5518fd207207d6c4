/*
 * Mutable result of committing a check-in: whether it succeeded and whether it was a repeat. Both
 * stay false until set.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * The answer to a check-in commit.
 */
public class PunchCommitRespone {

    private boolean success;
    private boolean repeat;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
