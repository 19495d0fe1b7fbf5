package com.altemex.kar.user.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Users' info on the business server. The call blocks; null when the request failed.
 */
public class KarUserManager {
    private final Context mContext;

    public KarUserManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public List<UserInfo> getUserInfo(List<String> accounts) {
        Map<String, String> params = new ArrayMap<>();
        params.put("accounts", TextUtils.join(",", accounts));
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/user/info", params,
                new TypeToken<KarResponseInfo<List<UserInfo>>>() {
                }.getType());
    }

    /** The users bound to the robot, in the order they bound it. */
    public List<UserInfo> getDeviceUsers(String udid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", udid);
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/users", params,
                new TypeToken<KarResponseInfo<List<UserInfo>>>() {
                }.getType());
    }
}
