package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The story library's categories. The call blocks; null when the request failed.
 */
public class KarXiMaLaYaManager {
    private final Context mContext;

    public KarXiMaLaYaManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList() {
        XiMaLaYaCategoryInfo.ResultBean result = OkHttpUtils.getInstance().postResult(mContext, "/v1/ximalaya/categories",
                new ArrayMap<String, String>(), new TypeToken<KarResponseInfo<XiMaLaYaCategoryInfo.ResultBean>>() {
                }.getType());
        return result == null || result.getList() == null ? null : new ArrayList<>(result.getList());
    }
}
