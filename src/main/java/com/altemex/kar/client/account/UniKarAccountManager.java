/*
 * Wraps one UniKarAccountManagerImpl built from the given context and forwards each account call
 * to it unchanged. The results reach the app only through the callback handed on by
 * setKarCallback. The shorter register, verification-code and reset overloads go to the impl's own
 * shorter overloads, so no area code or template id is filled in here.
 */
package com.altemex.kar.client.account;

import android.content.Context;

import com.altemex.kar.account.UniKarAccountManagerImpl;
import com.altemex.kar.client.UniKarCallback;

/**
 * The app's entry to the account operations; each call goes to {@link UniKarAccountManagerImpl}.
 */
public class UniKarAccountManager implements com.altemex.kar.account.UniKarAccountManager {
    /**
     * Each instance owns its own impl, created once in the constructor and never replaced.
     */
    private final UniKarAccountManagerImpl impl;

    /**
     * The context is passed straight to the impl; this class keeps no reference to it itself.
     */
    public UniKarAccountManager(Context context) {
        impl = new UniKarAccountManagerImpl(context);
    }

    @Override
    public void registerAccount(String mobileNum, String password, String veriCode) {
        // Calls the three-argument overload on the impl rather than supplying defaults for area
        // code and template here.
        impl.registerAccount(mobileNum, password, veriCode);
    }

    @Override
    public void registerAccount(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId) {
        impl.registerAccount(mobileNum, password, veriCode, phoneAreaCode, smsTemplateId);
    }

    @Override
    public void checkAccountExist(String mobileNum) {
        impl.checkAccountExist(mobileNum);
    }

    @Override
    public void getVeriCode(String mobileNum) {
        impl.getVeriCode(mobileNum);
    }

    @Override
    public void getVeriCode(String mobileNum, String phoneAreaCode, int smsTemplateId) {
        impl.getVeriCode(mobileNum, phoneAreaCode, smsTemplateId);
    }

    @Override
    public void login(String accountNum, String password) {
        impl.login(accountNum, password);
    }

    @Override
    public void resetPassword(String mobileNum, String password, String veriCode) {
        impl.resetPassword(mobileNum, password, veriCode);
    }

    @Override
    public void resetPassword(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId) {
        impl.resetPassword(mobileNum, password, veriCode, phoneAreaCode, smsTemplateId);
    }

    @Override
    public void exitLogin() {
        // Forwarded as is; any token clearing is left to the impl.
        impl.exitLogin();
    }

    @Override
    public void refreshAccessToken() {
        impl.refreshAccessToken();
    }

    @Override
    public void setKarCallback(UniKarCallback callback) {
        // Reaches only this manager's impl, so a callback set on another instance hears nothing
        // from this one.
        impl.setKarCallback(callback);
    }
}
