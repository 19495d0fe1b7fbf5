package com.altemex.kar.util;

import android.content.Context;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.TCL;

/**
 * Signs requests. An account request: fills in the subsystem, the phone's client id and the server-adjusted
 * timestamp where the caller left them out, and sets the signature, the MD5 of the request's case
 * name and its fields in a fixed order.
 */
public class SignatureUtil {
    private static final String SUBSYSTEM_ID = "7";

    /**
     * The signature of a business request: the MD5 of its envelope's account, token and timestamp
     * and the request's arguments in order.
     */
    public static String getSignature(TCL tcl, String... args) {
        StringBuilder text = new StringBuilder();
        text.append(tcl.getKarAccount()).append('&').append(tcl.getAccessToken()).append('&').append(tcl.getTimestamp());
        for (String arg : args) {
            text.append('&').append(arg);
        }
        return CommonUtils.string2md5(text.toString());
    }

    public static SignatureBean getSignature(Context context, String caseName, SignatureBean bean) {
        if (bean.getSubsystemId() == null) {
            bean.setSubsystemId(SUBSYSTEM_ID);
        }
        if (bean.getClientId() == null) {
            bean.setClientId(DeviceInfoUtil.getPhoneID(context));
        }
        if (bean.getTimestamp() == null) {
            bean.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000
                    - SharedPreferencesHelper.getTimeDifference(context)));
        }
        StringBuilder text = new StringBuilder(caseName);
        for (String field : new String[]{bean.getSubsystemId(), bean.getClientId(), bean.getTimestamp(),
                bean.getMobileNum(), bean.getAccount(), bean.getVeriCode(), bean.getPassword(),
                bean.getAccessToken(), bean.getFlushToken()}) {
            if (field != null) {
                text.append('&').append(field);
            }
        }
        bean.setSignature(CommonUtils.string2md5(text.toString()));
        return bean;
    }
}
