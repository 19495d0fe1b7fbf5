/*
 * Calls a remote content server for a playback device and turns its JSON replies into Audio
 * objects, strings, error codes or KarResponseInfo values. Each public method reads the device
 * udid, device app key, last account and, for some GET calls, the access token from
 * SharedPreferencesHelper. GET calls carry these values in a query string. POST calls send a form
 * map that also holds a TCL object built by TCLUtil.getTCLInstance from an ordered argument list.
 * Every request goes through OkHttpUtils to KarConstants.SERVER_DOMAIN plus a path, and the reply
 * string is used as soon as the call returns. Exceptions thrown inside each method's try blocks
 * are caught and reported as null, false or -1. The only state besides the Context is the current
 * audio and album ids, which a successful play request writes to preferences.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.TCL;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.AudioDetailInfo;
import com.altemex.kar.audio.bean.FavoriteAudio;
import com.altemex.kar.audio.bean.FavoriteInfo;
import com.altemex.kar.audio.bean.HotWordsResult;
import com.altemex.kar.audio.bean.PlayListAudio;
import com.altemex.kar.audio.bean.SearchResultInfo;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.DesUtils;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.JsonTool;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频资源管理类
 */
public class KarAudioManager implements AudioManager {

    private static final String TAG = "KarAudioManager";

    /**
     * These are the plType values used by queryCurrentPlayList and queryFavoriteAudioList(String,
     * String). queryAudioListByType sends the value both in the form map and in the TCL argument
     * list.
     */
    private static final int TYPE_CURRENT = 1; //1:当前列表；
    private static final int TYPE_FAVORITE = 3; //3:收藏列表；
    private static final int TYPE_HISTORY = 3;

    /**
     * These are the command codes that controlAudio puts into the command query parameter. Each
     * public control method maps to exactly one code, so playNext sends command=1 and pause sends
     * command=6.
     */
    private static final int COMMAND_NEXT = 1; //播放下一首
    private static final int COMMAND_PREV = 2; //播放上一首
    private static final int COMMAND_VOLUME_UP = 3; //播放音量调大
    private static final int COMMAND_VOLUME_DOWN = 4; //播放音量调小
    private static final int COMMAND_RESUME = 5; //恢复播放
    private static final int COMMAND_PAUSE = 6; //暂停播放

    /**
     * These are the defaults used by queryAudioListByAlbumName, which asks for page 1 with 20
     * entries per page.
     */
    private static final int DEFAULT_PAGE_INDEX = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * The Context is used only to read preferences and to hand to OkHttpUtils and TCLUtil.
     */
    private Context mContext;

    public KarAudioManager(Context context) {
        this.mContext = context;
    }

    /**
     * Delegates to queryAudioList with the default page values, so album id 42 becomes a request
     * for page 1 of 20 entries.
     */
    @Override
    public List<Audio> queryAudioListByAlbumName(long id) {
        return queryAudioList(id, DEFAULT_PAGE_SIZE, DEFAULT_PAGE_INDEX);
    }

    /**
     * Sends a GET request for one page of an album's content. It returns the parsed list, or null
     * when the request throws or the reply has no top-level "list" array.
     */
    @Override
    public List<Audio> queryAudioList(long id, int pageSize, int pageIndex) {
        String token = SharedPreferencesHelper.getAccessToken(mContext);
        String deviceKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        // The token is URL-encoded because it goes into a query string. If encoding throws, for
        // example on a null token, the raw value is kept, and String.format writes a null as the
        // text "null".
        try {
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {

        }
        // Only the token is encoded; the account, app key and udid are inserted as they are. The
        // placeholders take pageIndex before pageSize, so page 1 of 20 for album 42 yields
        // "albumId=42&...&pageIndex=1&pageSize=20".
        String url = String.format("/v3/content/queryAlbumContent?t=%s&albumId=%s&ka=%s&pageIndex=%s&pageSize=%s&dAppkey=%s&udid=%s",
                token, id, SharedPreferencesHelper.getLastKarAccount(mContext), pageIndex, pageSize, deviceKey, udid);
        // The empty default means a failed request reaches parseAudioList as "", which contains no
        // "list" and so yields null.
        String result = "";
        try {
            result = OkHttpUtils.getInstance().getSyn(mContext
                    , TAGEnum.AUDIOLIST
                    , KarConstants.SERVER_DOMAIN + url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<Audio> list = parseAudioList(result);
        if (list != null) {
            return list;
        }
        return null;
    }

    /**
     * Sends the v1 play request for one audio in an album and returns the reply's "err" value,
     * where 0 means success. The result is -1 when the request throws, the reply is not JSON or it
     * lacks "err", because getInt then throws.
     */
    @Override
    public int playAudio(long albumId, long audioId, int album_type) {
        // The audio id is sent as fid and album_type as plType. The expression audioId + "" turns
        // the long into text.
        String url = String.format("/v1/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext),
                audioId + "",
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                albumId,
                album_type);
        int res = -1;
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext
                    , TAGEnum.PLAY_MUSIC
                    , KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "playAudio: " + result);
            JSONObject json = new JSONObject(result);
            res = json.getInt("err");
            // The ids are stored as current only when err is 0, so a refused play leaves the
            // previously stored ids in place.
            if (res == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }
        return res;
    }

    /**
     * Works like playAudio but uses the v2 path and adds source and index parameters. It returns
     * the whole parsed reply instead of the error code.
     */
    @Override
    public KarResponseInfo playAudioV2(long albumId, long audioId, int album_type, int source, int index) {
        String url = String.format("/v2/tb/cp?karAccount=%s&udid=%s&fid=%s&dAppkey=%s&albumId=%s&plType=%s&source=%s&index=%s",
                SharedPreferencesHelper.getLastKarAccount(mContext),
                SharedPreferencesHelper.getDeviceUdid(mContext),
                audioId + "",
                SharedPreferencesHelper.getDeviceAppkey(mContext),
                albumId,
                album_type,
                source,
                index);
        KarResponseInfo playResult = null;
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext
                    , TAGEnum.PLAY_MUSIC
                    , KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "playAudio: " + result);
            // The anonymous TypeToken subclass hands Gson the target type. If parsing yields null,
            // the getErrorCode call below throws, the exception is caught and null is returned.
            playResult = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {

            }.getType());
            if (playResult.getErrorCode() == 0) {
                SharedPreferencesHelper.setCurrentAudioId(mContext, audioId);
                SharedPreferencesHelper.setCurrentAlbumId(mContext, albumId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "playAudio: " + e);
        }
        return playResult;
    }


    /**
     * Each control method delegates to controlAudio and returns the server's err value, or -1 on
     * failure.
     */
    @Override
    public int playNext() {
        return controlAudio(COMMAND_NEXT);
    }

    @Override
    public int playPre() {
        return controlAudio(COMMAND_PREV);
    }

    @Override
    public int resume() {
        return controlAudio(COMMAND_RESUME);
    }

    @Override
    public int pause() {
        return controlAudio(COMMAND_PAUSE);
    }

    @Override
    public int volumeUp() {
        return controlAudio(COMMAND_VOLUME_UP);
    }

    @Override
    public int volumeDown() {
        return controlAudio(COMMAND_VOLUME_DOWN);
    }

    //根据isFavorite参数决定添加收藏还是删除收藏
    @Override
    public KarResponseInfo setFavorite(Audio audio, boolean isFavorite) {
        // Returns the parsed reply of the add or delete request, or null when that request fails.
        if (isFavorite) {
            return addFavor(audio);
        } else {
            return delFavor(audio);
        }
    }

    /**
     * Fetches the whole favorite list through queryFavoriteAudioList(0) and scans it for a
     * matching audio id. Every call makes a network round trip, and a failed fetch returns false.
     */
    @Override
    public boolean isFavorite(Audio audio) {
        List<Audio> list = queryFavoriteAudioList(0);
        if (list != null) {
            for (Audio audioItem : list
                    ) {
                if (audioItem.getAudioId() == audio.getAudioId())
                    return true;
            }
        }

        return false;
    }

    /**
     * Asks the server about a single item by id and type and returns the Boolean result from the
     * reply. A null result fails on unboxing inside the try block, so it is reported as false, the
     * same as a failed request.
     */
    @Override
    public boolean isFavorite(String id, String type) {
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        // The values go to TCLUtil.getTCLInstance in this fixed order (id, type, udid, app key)
        // and are also put separately into the form map below.
        List<String> args = new ArrayList<String>();
        args.add(id);
        args.add(type);
        args.add(uid);
        args.add(dAppKey);
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        // The TCL object is serialized to a JSON string and sent as the single form field "tcl".
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", uid);
        map.put("dAppkey", dAppKey);
        map.put("id", id);
        map.put("type", type);
        Log.d(TAG, "queryFavoriteAudioList request params : " + JsonParseUtil.object2Json(map));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext
                    , TAGEnum.QUERY_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v1/favo/query/one"
                    , map);

            // The TypeToken keeps the generic Boolean type so the result field is parsed as a
            // Boolean; the cast itself is unchecked.
            KarResponseInfo<Boolean> info = (KarResponseInfo<Boolean>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<Boolean>>(){}.getType());
            return info.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Queries the favorites endpoint with ctsVersion sent as cts and as the last TCL argument. The
     * request and the mapping match queryFavoriteAudioList(int).
     */
    @Override
    public List<Audio> queryFavoriteAudioListV2(int ctsVersion) {
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        // This raw list holds only the udid. It is serialized as a JSON array for uidList, so udid
        // "abc" becomes ["abc"], and its element is also spliced into the TCL arguments.
        List uidList = new ArrayList();
        uidList.add(uid);

        List<String> args = new ArrayList<String>();
        // The TCL arguments are, in order: an empty string, the udid, the app key, user type "1"
        // and the cts value.
        args.add("");
        args.addAll(uidList);
        args.add(dAppKey);
        args.add(String.valueOf(1));
        args.add(String.valueOf(ctsVersion));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("uidList", JsonParseUtil.object2Json(uidList));
        map.put("dAppkey", dAppKey);
        map.put("userType", String.valueOf(1));
        map.put("cts", String.valueOf(ctsVersion));
        map.put("rp", "");
        Log.d(TAG, "queryFavoriteAudioList request params : " + JsonParseUtil.object2Json(map));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext
                    , TAGEnum.QUERY_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v2/favo/query"
                    , map);
            Log.d(TAG, "queryFavoriteAudioList: " + result);

            // The reply's result is a map of keys to favorite lists. A null map returns null, and
            // a null FavoriteInfo fails inside the try block and also returns null.
            FavoriteInfo favoriteInfo = JsonParseUtil.json2Object(result, FavoriteInfo.class);
            Map<String, List<FavoriteAudio>> data = favoriteInfo.getResult();
            if (data == null) return null;

            List<FavoriteAudio> favoriteAudios = new ArrayList<>();
            // Entries from all groups are flattened into one list in the order the parsed map
            // iterates.
            for (Map.Entry<String, List<FavoriteAudio>> entry : data.entrySet()) {
                favoriteAudios.addAll(entry.getValue());
            }

            List<Audio> audios = new ArrayList<>();
            for (FavoriteAudio favoriteAudio : favoriteAudios
                    ) {
                // Only the id, title and image url are copied; the other Audio fields keep their
                // defaults.
                Audio audio = new Audio();
                audio.setAudioId(favoriteAudio.getfID());
                audio.setTitle(favoriteAudio.getName());
                audio.setImgUrl(favoriteAudio.getImgUrl());

                audios.add(audio);
            }

            return audios;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //收藏列表
    @Override
    public List<Audio> queryFavoriteAudioList(int count) {

        // Here count is sent as cts and as the last TCL argument; it is not a page size.
        // isFavorite(Audio) calls this method with 0.
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List uidList = new ArrayList();
        uidList.add(uid);

        List<String> args = new ArrayList<String>();
        args.add("");
        args.addAll(uidList);
        args.add(dAppKey);
        args.add(String.valueOf(1)); // 用户类型
        args.add(String.valueOf(count));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("uidList", JsonParseUtil.object2Json(uidList));
        map.put("dAppkey", dAppKey);
        map.put("userType", String.valueOf(1));
        map.put("cts", String.valueOf(count));
        map.put("rp", "");
        Log.d(TAG, "queryFavoriteAudioList request params : " + JsonParseUtil.object2Json(map));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext
                    , TAGEnum.QUERY_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v2/favo/query"
                    , map);
            Log.d(TAG, "queryFavoriteAudioList: " + result);


            FavoriteInfo favoriteInfo = JsonParseUtil.json2Object(result, FavoriteInfo.class);
            Map<String, List<FavoriteAudio>> data = favoriteInfo.getResult();
            if (data == null) return null;

            // As in the V2 method, every group's entries are merged before being converted to
            // Audio.
            List<FavoriteAudio> favoriteAudios = new ArrayList<>();
            for (Map.Entry<String, List<FavoriteAudio>> entry : data.entrySet()) {
                favoriteAudios.addAll(entry.getValue());
            }

            List<Audio> audios = new ArrayList<>();
            for (FavoriteAudio favoriteAudio : favoriteAudios
                    ) {
                Audio audio = new Audio();
                audio.setAudioId(favoriteAudio.getfID());
                audio.setTitle(favoriteAudio.getName());
                audio.setImgUrl(favoriteAudio.getImgUrl());

                audios.add(audio);
            }

            return audios;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the current play list (plType 1). count is the page size and index is the page number.
     */
    @Override
    public List<Audio> queryCurrentPlayList(final String count, final String index) {
        return queryAudioListByType(TYPE_CURRENT, count, index);
    }

    /**
     * Reads the favorite play list (plType 3) through the same paged playlist endpoint.
     */
    @Override
    public List<Audio> queryFavoriteAudioList(final String count, final String index) {
        return queryAudioListByType(TYPE_FAVORITE, count, index);
    }

    /**
     * Posts a paged playlist query and maps each entry, including data source and image url, which
     * queryAudioListByType does not copy. A reply without a result list fails inside the try block
     * and returns null.
     */
    @Override
    public List<Audio> queryHistoryAudioList(final String count, final String index) {
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        // The page values go into the form map but not into the TCL arguments, which are: empty
        // string, udid, app key, "1", account, udid.
        List<String> args = new ArrayList<String>();
        args.add("");
        args.add(uid);
        args.add(dAppKey);
        args.add(String.valueOf(1));
        args.add(ka);
        args.add(uid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", uid);
        map.put("dAppkey", dAppKey);
        map.put("ka", ka);
        map.put("userType", String.valueOf(1));
        map.put("uid", uid);
        map.put("rp", "");
        // String.valueOf on a String returns the same text, or "null" when the String is null.
        map.put("pageNo", String.valueOf(index));
        map.put("pageSize", String.valueOf(count));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/query"
                    , map);

            KarResponseInfo<List<PlayListAudio>> info = (KarResponseInfo<List<PlayListAudio>>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<PlayListAudio>>>() {

            }.getType());

            List<PlayListAudio> data = info.getResult();
            List<Audio> list = new ArrayList<>();

            for (PlayListAudio audio : data
                    ) {
                Audio item = new Audio();
                item.setAudioId(audio.getId());
                item.setTitle(audio.getName());
                item.setIndex(audio.getIndex());
                item.setDuration(audio.getDurationTime());
                item.setArtist(audio.getArtist());
                item.setDataSource(audio.getDataSource());
                item.setImgUrl(audio.getImgUrl());

                list.add(item);
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches details for one resource id. Unlike most requests here, the body is a single
     * reportJsonStr field that wraps both the TCL object and the parameters.
     */
    @Override
    public Audio getAudioDetailInfo(long id) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);

        List<String> args = new ArrayList<String>();
        args.add(uid);
        args.add(dAppKey);
        args.add(String.valueOf(id));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> param = new ArrayMap<>();
        param.put("resourceId", String.valueOf(id));
        param.put("dAppkey", dAppKey);
        param.put("udid", uid);

        // The TCL object itself, not its JSON string, goes into this map, so it is serialized once
        // as part of reportJsonStr, giving a shape like
        // {"tcl":{...},"data":{"resourceId":"42",...}}.
        Map<String, Object> reportJsonMap = new ArrayMap<>();
        reportJsonMap.put("tcl", tcl);
        reportJsonMap.put("data", param);
        Map<String, Object> map = new ArrayMap<>();
        map.put("reportJsonStr", JsonParseUtil.object2Json(reportJsonMap));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext
                    , TAGEnum.DEVICE_UPDATE
                    , KarConstants.SERVER_DOMAIN + "/v2/audio/getAudioById"
                    , map);

            KarResponseInfo<AudioDetailInfo> info = (KarResponseInfo<AudioDetailInfo>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<AudioDetailInfo>>() {

            }.getType());

            // A missing result makes the next getter throw inside the try block, so the method
            // returns null.
            AudioDetailInfo data = info.getResult();
            Audio audio = new Audio();

            audio.setArtist(data.getArtist());
            audio.setDuration(data.getTotalContentPlayTime());
            audio.setTitle(data.getTitle());
            audio.setAudioId(data.getId());
            audio.setPlayTimes(data.getPlayCount());
            // The url field of the response goes through DesUtils.decrypt before it is stored.
            audio.setUrl(DesUtils.decrypt(data.getUrl()));
            return audio;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Searches audio by keyword with a fixed type of "audio". The key is spelled "dAppKey" here,
     * while the favorites requests use "dAppkey", and each endpoint receives exactly the spelling
     * written.
     */
    @Override
    public List<Audio> getSearchList(String keyword, int pageSize, int pageNum) {
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        String type = "audio";
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);

        // The TCL arguments follow this order: app key, type, account, keyword, page number, page
        // size, udid.
        List<String> args = new ArrayList<String>();
        args.add(dAppKey);
        args.add(type);
        args.add(ka);
        args.add(keyword);
        args.add(String.valueOf(pageNum));
        args.add(String.valueOf(pageSize));
        args.add(uid);
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dAppKey);
        map.put("ka", ka);
        map.put("type", type);
        map.put("keyword", keyword);
        map.put("pageIndex", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("udid", uid);

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v2/content/search"
                    , map);

            KarResponseInfo<SearchResultInfo> info = (KarResponseInfo<SearchResultInfo>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<SearchResultInfo>>() {

            }.getType());

            // Returns the list nested inside the search result. A null reply or a null result
            // throws inside the try block and yields null.
            SearchResultInfo searchResultInfo = info.getResult();
            return searchResultInfo.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The page values arrive as Strings and are sent unchanged, both in the form and as TCL
     * arguments.
     */
    @Override
    public List<Audio> getHotList(String pageSize, String pageIndex) {
        String result = "";
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        //TCL
        List<String> args = new ArrayList<String>();
        args.add(ka);
        args.add(pageSize);
        args.add(pageIndex);
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("ka", ka);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        try {
            result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v1/content/hitParade"
                    , map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed request leaves result empty, so parseAudioList returns null.
        List<Audio> list = parseAudioList(result);
        if (list != null) {
            return list;
        }
        return null;
    }

    /**
     * Asks for the top hot words of the fixed type "child", using the same reportJsonStr body
     * shape as getAudioDetailInfo.
     */
    @Override
    public List<String> getHotWords(int count) {

        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(count));
        args.add("child"); // 固定的type
        TCL tcl = TCLUtil.getTCLInstance(mContext, null); //tcl不传参数

        Map<String, Object> param = new ArrayMap<>();
        // count is put as an Integer rather than as a String, unlike most form values in this
        // file.
        param.put("count", count);
        param.put("type", "child");

        Map<String, Object> reportJsonMap = new ArrayMap<>();
        reportJsonMap.put("tcl", tcl);
        reportJsonMap.put("data", param);
        Map<String, Object> map = new ArrayMap<>();
        map.put("reportJsonStr", JsonParseUtil.object2Json(reportJsonMap));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v1/hotword/findTop"
                    , map);

            KarResponseInfo<HotWordsResult> info = (KarResponseInfo<HotWordsResult>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<HotWordsResult>>() {

            }.getType());

            // Returns null both when the result is missing and when the request or parsing throws.
            HotWordsResult hotWordsResult = info.getResult();
            if (hotWordsResult != null) {
                return hotWordsResult.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches a page of recent search keywords for the current account and app key, or null on
     * failure.
     */
    @Override
    public List<String> queryRecentSearch(int pageSize, int pageNum) {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> args = new ArrayList<String>();
        args.add(dappkey);
        args.add(ka);
        args.add(String.valueOf(pageNum));
        args.add(String.valueOf(pageSize));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dappkey);
        map.put("ka", ka);
        map.put("pageIndex", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v1/content/search/query"
                    , map);

            KarResponseInfo<List<String>> info = (KarResponseInfo<List<String>>) JsonTool.fromJson(result, new TypeToken<KarResponseInfo<List<String>>>() {

            }.getType());

            List<String> list = info.getResult();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes one keyword by passing clearAll as false.
     */
    @Override
    public int deleteRecentSearch(String keyword) {
        return deleteRecentSearch(keyword, false);
    }

    /**
     * The clear flag is sent as the text "true" or "false". The method returns the server's error
     * code, or -1 when the request or parsing throws.
     */
    @Override
    public int deleteRecentSearch(String keyword, boolean clearAll) {
        String dappkey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);

        List<String> args = new ArrayList<String>();
        args.add(dappkey);
        args.add(ka);
        args.add(keyword);
        args.add(String.valueOf(clearAll));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppKey", dappkey);
        map.put("ka", ka);
        map.put("keyword", keyword);
        map.put("clear", String.valueOf(clearAll));
        Log.d(TAG, "clear:" + String.valueOf(clearAll));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v1/content/search/delete"
                    , map);

            // Parsing into the raw KarResponseInfo class is enough here, because only the error
            // code is read.
            KarResponseInfo info = (KarResponseInfo) JsonTool.fromJson(result, KarResponseInfo.class);

            return info.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Moves playback to a position in the current play list by sending index. Its value is copied
     * into count and used for both the form field and the TCL argument, with an empty string as
     * the last TCL argument.
     */
    @Override
    public int jumpToPlay(int index) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String appKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);
        int count = index;

        List<String> args = new ArrayList<String>();
        args.add(udid);
        args.add(appKey);
        args.add(ka);
        args.add(String.valueOf(count));
        args.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", udid);
        map.put("dAppKey", appKey);
        map.put("ka", ka);
        map.put("index", String.valueOf(count));
        map.put("rp", "");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, ""
                    , KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo"
                    , map);

            // Returns the server's error code; a request or parse failure returns -1.
            KarResponseInfo info = (KarResponseInfo) JsonTool.fromJson(result, KarResponseInfo.class);

            return info.getErrorCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Reads the account's data source table from the JSON object in the reply's result, parsed
     * into a Map with Integer keys. Any exception is swallowed and null is returned.
     */
    @Override
    public Map<Integer, String> queryDataSource() {
        String url = String.format("/v1/dataSource/query?ka=%s", SharedPreferencesHelper.getLastKarAccount(mContext));
        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext
                    , ""
                    , KarConstants.SERVER_DOMAIN + url);

            KarResponseInfo<Map<Integer, String>> info = (KarResponseInfo<Map<Integer, String>>) JsonTool.fromJson(result,
                    new TypeToken<KarResponseInfo<Map<Integer, String>>>() {
                    }.getType());
            Map<Integer, String> map = info.getResult();
            return map;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Adds an item to favorites with the fixed type "tb" and user type 1. The item is sent as a
     * MusicCommonInfo JSON string under favoInfo, and the method returns the parsed reply, or null
     * when the request throws.
     */
    private KarResponseInfo addFavor(Audio audio) {
        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        // The TCL arguments follow this order: id, title, udid, "1", "tb", app key, udid, "", "".
        List<String> args = new ArrayList<String>();
        String name = audio.getTitle();
        long id = audio.getAudioId();
        args.add(String.valueOf(id));
        args.add(name);
        args.add(udid);
        args.add(String.valueOf(1)); //用户类型
        String type = "tb"; //专辑类型
        args.add(type);
        // String.valueOf turns a null app key into the text "null".
        args.add(String.valueOf(dAppKey));
        args.add(udid);
        args.add("");
        args.add("");
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        MusicCommonInfo mci = new MusicCommonInfo();
        mci.setName(name);
        mci.setType(type);
        mci.setfID(id);
        mci.setUserType(1);
        mci.setUid(udid);
        mci.setRp("");

        Map<String, Object> map = new ArrayMap<>();
        map.put("favoInfo", JsonParseUtil.object2Json(mci));
        map.put("dAppkey", dAppKey);
        map.put("udid", udid);
        map.put("tcl", JsonParseUtil.object2Json(tcl));

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v2/favo/add"
                    , map);
            Log.d(TAG, "setFavorite: " + result);


            KarResponseInfo info = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {

            }.getType());

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes an item from favorites by fID, with the udid as uid and user type 1. It returns the
     * parsed reply, or null when the request throws.
     */
    private KarResponseInfo delFavor(Audio audio) {

        String udid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);

        List<String> args = new ArrayList<String>();
        long id = audio.getAudioId();

        // The TCL arguments follow this order: empty string, udid, "1", id, app key.
        args.add("");
        args.add(udid);
        args.add(String.valueOf(1)); //用户类型
        args.add(String.valueOf(id));

        args.add(String.valueOf(dAppKey));


        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("dAppkey", dAppKey);
        map.put("uid", udid);
        map.put("userType", String.valueOf(1));
        map.put("fID", String.valueOf(id));
        map.put("rp", "");

        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.ADD_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v1/favo/delete"
                    , map);

            KarResponseInfo info = (KarResponseInfo) JsonTool.fromJson(result, new TypeToken<KarResponseInfo>() {

            }.getType());

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Sends one player command as a GET request. It returns the reply's "err" value, or -1 when
     * the request throws, the reply is not JSON or it lacks "err".
     */
    private int controlAudio(int command) {
        String token = SharedPreferencesHelper.getAccessToken(mContext);

        try {
            // The token is encoded the same way as in queryAudioList; if encoding throws, the raw
            // token is used.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (Exception e) {

        }
        String url = String.format("/inter/player?t=%s&ka=%s&command=%s&udid=%s&dAppkey=%s",
                token,
                SharedPreferencesHelper.getLastKarAccount(mContext),
                command,
                SharedPreferencesHelper.getDeviceUdid(mContext),
                SharedPreferencesHelper.getDeviceAppkey(mContext));

        int res = -1;

        try {
            String result = OkHttpUtils.getInstance().getSyn(mContext
                    , TAGEnum.OPRATE_MUSIC
                    , KarConstants.SERVER_DOMAIN + url);
            Log.d(TAG, "controlAudio: " + result);

            JSONObject jsonObject = new JSONObject(result);
            res = jsonObject.getInt("err");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Posts a paged playlist query for the given list type and reads result.playlst. Each element
     * is parsed into a PlayListAudio and copied into an Audio. A missing "result" or "playlst"
     * throws a JSONException and yields null, while an empty array yields an empty list.
     */
    @Override
    public List<Audio> queryAudioListByType(int type, String count, String index) {
        String uid = SharedPreferencesHelper.getDeviceUdid(mContext);
        String dAppKey = SharedPreferencesHelper.getDeviceAppkey(mContext);
        String ka = SharedPreferencesHelper.getLastKarAccount(mContext);


        // The TCL arguments follow this order: "", udid, app key, "1", account, udid, list type,
        // "0". The page values are sent only in the form.
        List<String> args = new ArrayList<String>();
        args.add("");
        args.add(uid);
        args.add(dAppKey);
        args.add(String.valueOf(1));
        args.add(ka);
        args.add(uid);
        args.add(String.valueOf(type));
        args.add(String.valueOf(0));
        TCL tcl = TCLUtil.getTCLInstance(mContext, args);

        Map<String, Object> map = new ArrayMap<>();
        map.put("tcl", JsonParseUtil.object2Json(tcl));
        map.put("udid", uid);
        map.put("dAppkey", dAppKey);
        map.put("ka", ka);
        map.put("userType", String.valueOf(1));
        map.put("uid", uid);
        map.put("rp", "");
        map.put("plType", String.valueOf(type)); //列表类型
        map.put("cts", String.valueOf(0)); //是否获取列表下的资源cp信息；0:否；1:是；
        map.put("pageNo", String.valueOf(index));
        map.put("pageSize", String.valueOf(count));


        try {
            String result = OkHttpUtils.getInstance().postSyn(mContext, TAGEnum.QUERY_FAVORITE
                    , KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/qcpl"
                    , map);

            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONObject("result").
                    getJSONArray("playlst");
            int len = jsonArray.length();
            List<Audio> list = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                PlayListAudio audio = JsonParseUtil.json2Object(jsonArray.getJSONObject(i).toString(), PlayListAudio.class);
                // Only the id, title, index, duration and artist are copied; the data source and
                // image url stay unset.
                Audio item = new Audio();
                item.setAudioId(audio.getId());
                item.setTitle(audio.getName());
                item.setIndex(audio.getIndex());
                item.setDuration(audio.getDurationTime());
                item.setArtist(audio.getArtist());
                list.add(item);
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks for the substring "list" before parsing, so an empty reply returns null at once. Any
     * reply containing that text anywhere is parsed, and it must then hold a top-level "list"
     * array. For example, {"list":[]} gives an empty list, not null.
     */
    private List<Audio> parseAudioList(String result) {
        List<Audio> list = null;
        if (result.contains("list")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                int len = jsonArray.length();
                list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    list.add(JsonParseUtil.json2Object(jsonArray.getJSONObject(i).toString(), Audio.class));
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
