package com.altemex.kar.version.manager;

import android.content.Context;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.version.bean.VersionInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's released versions on the business server. The call blocks.
 */
public class KarVersionManager {
    private final Context mContext;

    public KarVersionManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The versions, newest first; empty when the request failed. */
    public List<VersionInfo> queryVersionList() {
        List<VersionInfo> list = OkHttpUtils.getInstance().postResult(mContext, "/v1/version/list", new HashMap<String, String>(),
                new TypeToken<KarResponseInfo<List<VersionInfo>>>() {
                }.getType());
        return list == null ? new ArrayList<VersionInfo>() : list;
    }
}
