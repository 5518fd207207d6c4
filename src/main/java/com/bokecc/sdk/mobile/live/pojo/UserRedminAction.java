/*
 * Builds a reminder that a user joined or left, from JSON, through a static factory. The factory
 * fills the user fields, and the caller sets the type afterwards through setType.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * 用户进入/离开提醒
 */
public class UserRedminAction {

    public enum ActionType {
        HDUSER_IN_REMIND,
        HDUSER_OUT_REMIND
    }

    /**
     * Not set by the factory; it stays null until setType, so the direction of the reminder comes
     * from the caller.
     */
    private ActionType type;
    private String userId;
    private String userName;
    private String userRole;
    private String groupId;

    /**
     * 没有 userId 的提醒不可用，返回 null
     */
    public static UserRedminAction getUserRemindAction(JSONObject obj) {
        if (obj == null || !obj.has("userId")) {
            return null;
        }
        UserRedminAction action = new UserRedminAction();
        // The key check only proves that userId exists; name, role and group are optional and
        // become empty strings when missing.
        action.userId = obj.optString("userId");
        action.userName = obj.optString("userName");
        action.userRole = obj.optString("userRole");
        action.groupId = obj.optString("groupId");
        return action;
    }

    public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getGroupId() {
        return groupId;
    }
}
