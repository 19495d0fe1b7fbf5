/*
 * Plain holder of six string fields with getters and setters and no checks. Gender and birthday
 * are free text, so nothing here enforces the two gender values or a date format. Serializable
 * lets the whole profile travel through Java serialization as one object.
 */
package com.altemex.kar.child.bean;

import java.io.Serializable;

/**
 * A child's profile on the business server: its id, name, gender ("男" or "女"), birthday, tag and
 * avatar.
 */
public class ChildInfo implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class's shape, so adding or
     * renaming a field changes it and copies serialized before the change no longer read back.
     */
    private String childID;
    private String name;
    private String gender;
    private String birthday;
    private String tag;
    private String avatarURL;

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }
}
