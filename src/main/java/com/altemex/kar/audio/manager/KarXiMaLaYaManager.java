package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The story library: its categories, their albums, albums' tracks, and search. The calls block
 * (null when the request failed) but for an album's tracks, which answer through a callback.
 */
public class KarXiMaLaYaManager {
    private final Context mContext;
    private volatile UniKarInnerCallback mCallback;

    public KarXiMaLaYaManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList() {
        XiMaLaYaCategoryInfo.ResultBean result = OkHttpUtils.getInstance().postResult(mContext, "/v1/ximalaya/categories",
                new ArrayMap<String, String>(), new TypeToken<KarResponseInfo<XiMaLaYaCategoryInfo.ResultBean>>() {
                }.getType());
        return result == null || result.getList() == null ? null : new ArrayList<>(result.getList());
    }

    /** A page (from 1) of a category's albums, most played first (order 1) or newest first (2). */
    public List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getAlbumList(int categoryId, int order, int pageSize, int pageIndex) {
        return albums("/v1/ximalaya/albums", params("categoryId", String.valueOf(categoryId), "order", String.valueOf(order),
                "pageSize", String.valueOf(pageSize), "pageIndex", String.valueOf(pageIndex)));
    }

    /** A page (from 1) of the albums whose title holds the keyword. */
    public List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> searchAlbumList(String keyword, int pageSize, int pageIndex) {
        return albums("/v1/ximalaya/search/albums", params("keyword", keyword, "pageSize", String.valueOf(pageSize),
                "pageIndex", String.valueOf(pageIndex)));
    }

    /** A page (from 1) of the tracks whose name holds the keyword; null when none or the request failed. */
    public List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndex) {
        XiMaLaYaAlbumAudioInfo.ResultBeanX result = OkHttpUtils.getInstance().postResult(mContext, "/v1/ximalaya/search/tracks",
                params("keyword", keyword, "pageSize", String.valueOf(pageSize), "pageIndex", String.valueOf(pageIndex)),
                new TypeToken<KarResponseInfo<XiMaLaYaAlbumAudioInfo.ResultBeanX>>() {
                }.getType());
        return result == null ? null : result.getResult();
    }

    /**
     * Asks for a page (from 1) of an album's tracks in the given order (1 from the first); the
     * answer's text, whose "list" holds them, goes to the callback unless it was cancelled.
     */
    public void queryAudioListByAlbumId(String albumId, int pageSize, int pageIndex, int sort, final UniKarInnerCallback callback) {
        mCallback = callback;
        OkHttpUtils.getInstance().postAsyn(mContext, null, "", KarConstants.SERVER_DOMAIN + "/v1/ximalaya/album/tracks",
                params("albumId", albumId, "pageSize", String.valueOf(pageSize), "pageIndex", String.valueOf(pageIndex),
                        "sort", String.valueOf(sort)), new UniKarInnerCallback() {
                    @Override
                    public void onError(KarError error) {
                        if (mCallback == callback) {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onResult(KarResult result) {
                        if (mCallback == callback) {
                            callback.onResult(result);
                        }
                    }
                });
    }

    /** The answer to the last album query no longer goes to its callback. */
    public void cancelCallback() {
        mCallback = null;
    }

    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> albums(String path, Map<String, String> params) {
        XiMaLaYaAlbumsInfo.ResultBean result = OkHttpUtils.getInstance().postResult(mContext, path, params,
                new TypeToken<KarResponseInfo<XiMaLaYaAlbumsInfo.ResultBean>>() {
                }.getType());
        return result == null ? null : result.getList();
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new ArrayMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }
}
