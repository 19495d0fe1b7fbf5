package com.altemex.kar.user.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.TCLUtil;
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

    @SuppressWarnings("unchecked")
    public List<UserInfo> getUserInfo(List<String> accounts) {
        Map<String, String> params = new ArrayMap<>();
        params.put("accounts", TextUtils.join(",", accounts));
        params.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext, accounts)));
        try {
            String answer = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/user/info", params);
            KarResponseInfo<List<UserInfo>> info = (KarResponseInfo<List<UserInfo>>) JsonTool.fromJson(answer,
                    new TypeToken<KarResponseInfo<List<UserInfo>>>() {
                    }.getType());
            return info != null && info.getErrorCode() == 0 ? info.getResult() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
