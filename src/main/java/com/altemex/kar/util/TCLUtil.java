package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.TCL;

import java.util.List;

/**
 * Makes the signed envelope of a business request from the stored login and the request's
 * arguments; the sign is the MD5 of the account, token, timestamp and arguments.
 */
public class TCLUtil {
    public static TCL getTCLInstance(Context context) {
        return getTCLInstance(context, null);
    }

    public static TCL getTCLInstance(Context context, List<String> args) {
        TCL tcl = new TCL();
        tcl.setKarAccount(SharedPreferencesHelper.getLastKarAccount(context));
        tcl.setAccessToken(SharedPreferencesHelper.getAccessToken(context));
        tcl.setClientId(DeviceInfoUtil.getPhoneID(context));
        tcl.setTimestamp(System.currentTimeMillis() / 1000 - SharedPreferencesHelper.getTimeDifference(context));
        tcl.setArgs(args);
        StringBuilder text = new StringBuilder();
        text.append(tcl.getKarAccount()).append('&').append(tcl.getAccessToken()).append('&').append(tcl.getTimestamp());
        if (args != null) {
            for (String arg : args) {
                text.append('&').append(arg);
            }
        }
        tcl.setSign(CommonUtils.string2md5(text.toString()));
        return tcl;
    }
}
