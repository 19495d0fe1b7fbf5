/*
 * Posts an empty form to the sections path and returns the list that OkHttpUtils.postResult
 * unwraps from the KarResponseInfo answer, or null.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.audio.bean.Section;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The home page's album sections. The call blocks; null when the request failed.
 */
public class KarSectionManager {
    private final Context mContext;

    public KarSectionManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public List<Section> getSectionList() {
        // The request carries no paging or filter, so the whole list comes back in a single call.
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/content/sections", new ArrayMap<String, String>(),
                new TypeToken<KarResponseInfo<List<Section>>>() {
                }.getType());
    }
}
