package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Albums of the content library. The call blocks; null when the request failed.
 */
public class KarAlbumManager {
    private final Context mContext;

    public KarAlbumManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The albums of a section, named by its name and its kind (see ContentTypeEnum). */
    public List<Album> queryAlbumListBySectionInfo(String name, String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("name", name);
        params.put("type", type);
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/content/section/albums", params,
                new TypeToken<KarResponseInfo<List<Album>>>() {
                }.getType());
    }

    /** A page (from 1) of the albums whose name holds the keyword, each as an Audio (its id, name, cover, paid state). */
    public List<Audio> searchAlbum(String keyword, int pageSize, int pageIndex) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "album");
        params.put("keyword", keyword);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        SearchResultInfo found = OkHttpUtils.getInstance().postResult(mContext, "/v2/content/search", params,
                new TypeToken<KarResponseInfo<SearchResultInfo>>() {
                }.getType());
        return found == null ? null : found.getResult();
    }

    /** An album's page for the controlled robot: cover, tracks, introduction, paid state, role. */
    public AlbumDetail queryAlbumContent(String albumId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("albumId", albumId);
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/content/album/detail", params,
                new TypeToken<KarResponseInfo<AlbumDetail>>() {
                }.getType());
    }

    /** Asks the controlled robot's manager to buy a product (type 1, an album); the server's answer. */
    public KarResponseInfo requestBuyAlbum(String albumId, String productType) {
        Map<String, String> params = new ArrayMap<>();
        params.put("albumId", albumId);
        params.put("productType", productType);
        return OkHttpUtils.getInstance().postResponse(mContext, "/v2/content/album/buy/request", params);
    }
}
