package com.altemex.kar.yifang;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;

import java.io.IOException;
import java.util.Map;

/**
 * Fetches the content of a text record from the business server. The call blocks.
 */
public class YiFangHttpClient {
    private final Context mContext;

    public YiFangHttpClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The record's content, or null when the request failed. */
    public YiFangBookDetailContentBean queryBookDetailContent(String bookItemId) throws IOException {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", bookItemId);
        String answer = OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + "/v2/message/text", params);
        return JsonParseUtil.json2Object(answer, YiFangBookDetailContentBean.class);
    }
}
