package com.altemex.kar.account;

import com.altemex.kar.client.UniKarCallback;

/**
 * The account operations: register, SMS codes, log in and out, reset the password, refresh the
 * access token. Results come through the callback set with {@link #setKarCallback}.
 */
public interface UniKarAccountManager {
    void registerAccount(String mobileNum, String password, String veriCode);

    void registerAccount(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId);

    void checkAccountExist(String mobileNum);

    void getVeriCode(String mobileNum);

    void getVeriCode(String mobileNum, String phoneAreaCode, int smsTemplateId);

    void login(String accountNum, String password);

    void resetPassword(String mobileNum, String password, String veriCode);

    void resetPassword(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId);

    void exitLogin();

    void refreshAccessToken();

    void setKarCallback(UniKarCallback callback);
}
