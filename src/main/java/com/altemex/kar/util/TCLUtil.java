package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.TCL;

import java.util.List;

/**
 * Makes the envelope of a business request from the stored login and controlled robot, signed
 * over the request's arguments when they are given.
 */
public class TCLUtil {
    public static TCL getTCLInstance(Context context) {
        return getTCLInstance(context, null);
    }

    public static TCL getTCLInstance(Context context, List<String> args) {
        TCL tcl = new TCL();
        tcl.setKarAccount(SharedPreferencesHelper.getLastKarAccount(context));
        tcl.setAccessToken(SharedPreferencesHelper.getAccessToken(context));
        tcl.setUdid(SharedPreferencesHelper.getDeviceUdid(context));
        tcl.setdAppkey(SharedPreferencesHelper.getDeviceAppkey(context));
        tcl.setTimestamp(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
        String[] values = args == null ? new String[0] : args.toArray(new String[0]);
        tcl.setSignature(SignatureUtil.getSignature(tcl, values));
        return tcl;
    }
}
