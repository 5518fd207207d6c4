/*
 * Mutable holder for one online teacher's id, name and role, each null until its setter is called.
 * Role is plain text with no fixed set of values here.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * 在线老师
 */
public class TeacherInfo {
    private String id;
    private String name;
    private String role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
