/*
 * Holds a user's four server-side fields as plain text, with a getter and setter each;
 * KarUserManager gets lists of these for given accounts or for a robot's users.
 */
package com.altemex.kar.user.bean;

/**
 * A user as the business server knows it: account, phone, nickname and avatar.
 */
public class UserInfo {
    /**
     * The id that KarUserManager.getUserInfo takes, comma-joined, to look users up.
     */
    private String karAccount;
    private String mobile;
    private String nickName;
    private String avatarURL;

    public String getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(String karAccount) {
        this.karAccount = karAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }
}
