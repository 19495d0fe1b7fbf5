/*
 * Sends signed child-account requests through UserInfoService: logging a child in or out, adding a
 * child, and querying one child. Each method gets a TCL from TCLUtil, stores a signature over its
 * values, serializes the TCL to JSON and returns the service call wrapped by observe. addChild
 * also packs its fields into a JSON map that is sent as the body.
 */
package com.altemex.kar.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.Service.UserInfoService;
import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

public class KarUserInfoManager extends ObserverLoader {
    private Context context;
    private UserInfoService service;

    public KarUserInfoManager(Context context) {
        this.context = context;
        service = RetrofitManager.getInstance().create(UserInfoService.class);
    }

    public Observable<KarResponseInfo> childLogin(String karAccount) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Login and logout sign the same values in the same order, so the two requests differ only
        // in the service method called.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(), karAccount, "", tcl.getdAppkey()));
        String tclJson = JsonParseUtil.object2Json(tcl);
        return observe(service.childLogin(tcl.getKarAccount(), karAccount, tcl.getUdid(), tcl.getdAppkey(), "", tclJson));
    }

    public Observable<KarResponseInfo> childLogout(String karAccount) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), tcl.getUdid(), karAccount, "", tcl.getdAppkey()));
        String tclJson = JsonParseUtil.object2Json(tcl);
        return observe(service.childLogout(tcl.getKarAccount(), karAccount, tcl.getUdid(), tcl.getdAppkey(), "", tclJson));
    }

    public Observable<KarResponseInfo> addChild(String name, String sex, String birthday, String othersInfo) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // The signed values match the map entries below in order: the TCL's account goes under ka,
        // sex under gender and othersInfo under tag. The appkey and udid are not signed here.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), name, sex, birthday,othersInfo, ""));

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ka", tcl.getKarAccount());
        map.put("name", name);
        map.put("gender", sex);
        map.put("birthday", birthday);
        map.put("tag",othersInfo);
        map.put("rp", "");
        String tclJson = JsonParseUtil.object2Json(tcl);
        return observe(service.addChild(JsonTool.toJson(map), tclJson));
    }
    public Observable<KarResponseInfo<ChildInfo>> queryChildOne( String k_id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Only the account and k_id are signed, and k_id is sent first in the request.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), k_id));
        String tclJson = JsonParseUtil.object2Json(tcl);
        return observe(service.queryChild(k_id,tcl.getKarAccount(),tclJson));

    }

}
