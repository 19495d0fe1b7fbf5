/*
 * Talks to the business server's /v2/device endpoints for the account's robots. Every request map
 * comes from params, which reads the arguments as key-value pairs and adds the serialized TCL
 * instance under "tcl". Requests then go either through OkHttpUtils.postResult and postForCode, or
 * through the private post, which calls postSyn on SERVER_DOMAIN plus the path and turns any
 * exception into null. The default-device methods read the saved udid and account from
 * SharedPreferencesHelper. The asynchronous bind and unbind start one new thread per call and pass
 * the raw answer to report.
 */
package com.altemex.kar.client.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.TCLUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The account's robots on the business server: binding, the bound list with each robot's state
 * and profile, profile changes, orders to a robot and its interaction history. The calls block,
 * so the app makes them off the main thread; a list or value is null when the request failed.
 * The bind and unbind calls without an answer report through the callback.
 */
public class UniKarDeviceManager implements com.altemex.kar.device.UniKarDeviceManager {
    private final Context mContext;
    /**
     * Read by report on the worker threads; while null, the asynchronous bind and unbind finish
     * without telling anyone.
     */
    private UniKarCallback mCallback;

    public UniKarDeviceManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setKarCallback(UniKarCallback callback) {
        mCallback = callback;
    }

    @Override
    @Deprecated
    public void bindDevice(DeviceParams params) {
        // Only the udid is used; the app key in DeviceParams is not sent.
        bindDevice(params.getUdid());
    }

    @Override
    public void bindDevice(final String deviceId) {
        // Each call starts its own thread, so two binds started back to back may call back in
        // either order, and never on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(post("/v2/device/bind", params("udid", deviceId)));
            }
        }).start();
    }

    @Override
    public DeviceBindInfoBean bindDeviceSyn(String deviceId) {
        String answer = post("/v2/device/bind", params("udid", deviceId));
        // A failed post gives null; otherwise the whole answer is mapped to DeviceBindInfoBean
        // without checking its errorCode here.
        return answer == null ? null : JsonParseUtil.json2Object(answer, DeviceBindInfoBean.class);
    }

    @Override
    public void unBindDevice() {
        // Both the account and the robot come from the values saved in preferences.
        unBindDevice(SharedPreferencesHelper.getLastKarAccount(mContext), SharedPreferencesHelper.getDeviceUdid(mContext));
    }

    @Override
    @Deprecated
    public void unBindDevice(DeviceParams param) {
        // Only the udid of the params is used; the user id always comes from the last saved
        // account.
        unBindDevice(SharedPreferencesHelper.getLastKarAccount(mContext), param.getUdid());
    }

    @Override
    public void unBindDevice(final String userId, final String deviceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(post("/v2/device/unbind", params("userId", userId, "udid", deviceId)));
            }
        }).start();
    }

    @Override
    public List<DeviceUniqueInfo> getBindDeviceInfoList() {
        // The anonymous TypeToken subclass keeps the full generic type, so the answer's payload
        // can be parsed as a list of DeviceUniqueInfo.
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/list", params(), new TypeToken<KarResponseInfo<List<DeviceUniqueInfo>>>() {
        }.getType());
    }

    @Override
    public List<DeviceBaseInfo> getDeviceBaseInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        // All robots go in one comma-joined udids field; for example, robots "a" and "b" are sent
        // as "a,b".
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/base", params("udids", udids(deviceUniqueInfoList)),
                new TypeToken<KarResponseInfo<List<DeviceBaseInfo>>>() {
                }.getType());
    }

    @Override
    public List<DeviceDetailInfo> getDeviceDetailInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/detail", params("udids", udids(deviceUniqueInfoList)),
                new TypeToken<KarResponseInfo<List<DeviceDetailInfo>>>() {
                }.getType());
    }

    @Override
    public List<DeviceStatusInfo> getDeviceStatusInfoList(List<DeviceUniqueInfo> deviceUniqueInfoList) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/status", params("udids", udids(deviceUniqueInfoList)),
                new TypeToken<KarResponseInfo<List<DeviceStatusInfo>>>() {
                }.getType());
    }

    @Override
    public DeviceBaseInfo getDefaultDeviceBaseInfo() {
        // Asks about the saved robot alone and takes the first entry, so an empty or failed answer
        // gives null.
        return first(getDeviceBaseInfoList(defaultDevice()));
    }

    @Override
    public DeviceDetailInfo getDefaultDeviceDetailInfo() {
        return first(getDeviceDetailInfoList(defaultDevice()));
    }

    @Override
    public DeviceStatusInfo getDefaultDeviceStatusInfo() {
        return first(getDeviceStatusInfoList(defaultDevice()));
    }

    @Override
    public int updateDeviceInfo(String device_id, String app_account_id, String device_name, String device_nickname,
                                String device_location, String location_category) {
        // Any null argument is sent as an empty string by params, so every field reaches the
        // server even when unset.
        return OkHttpUtils.getInstance().postForCode(mContext, "/v2/device/update", params("udid", device_id, "account", app_account_id,
                "name", device_name, "nickName", device_nickname, "location", device_location,
                "locationCategory", location_category));
    }

    @Override
    public int updateDefaultDeviceInfo(String device_name, String device_nickname, String device_location,
                                       String deviceLocationCategory) {
        return updateDeviceInfo(SharedPreferencesHelper.getDeviceUdid(mContext), SharedPreferencesHelper.getLastKarAccount(mContext),
                device_name, device_nickname, device_location, deviceLocationCategory);
    }

    @Override
    public int updateDeviceAvatar(String avatarUrl) {
        // Always for the saved robot; only the avatar's URL is sent, not any image data.
        return OkHttpUtils.getInstance().postForCode(mContext, "/v2/device/avatar", params("udid", SharedPreferencesHelper.getDeviceUdid(mContext),
                "avatarURL", avatarUrl));
    }

    @Override
    public String transferOrder(String device_id, String order_type, String order_content, String interaction_info) {
        // Returns the raw answer text, not a parsed bean, or null when the post threw.
        return post("/v2/device/order", params("udid", device_id, "type", order_type, "content", order_content,
                "info", interaction_info));
    }

    @Override
    public String queryUserAudioBySessionId(String sessionId) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/audio", params("sessionId", sessionId),
                new TypeToken<KarResponseInfo<String>>() {
                }.getType());
    }

    @Override
    public InteractHistory getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int size, String from) {
        // Wraps the one robot in a singleton list, so both overloads share one request.
        return getDeviceInteractHistory(Collections.singletonList(deviceUniqueInfo), size, from);
    }

    @Override
    public InteractHistory getDeviceInteractHistory(List<DeviceUniqueInfo> deviceUniqueInfoList, int size, String from) {
        // size is sent as decimal text, and a null from becomes an empty string in params.
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/device/history", params("udids", udids(deviceUniqueInfoList),
                "size", String.valueOf(size), "from", from),
                new TypeToken<KarResponseInfo<InteractHistory>>() {
                }.getType());
    }

    private List<DeviceUniqueInfo> defaultDevice() {
        // Only the udid is set, which is enough because udids reads nothing else.
        DeviceUniqueInfo info = new DeviceUniqueInfo();
        info.setUdid(SharedPreferencesHelper.getDeviceUdid(mContext));
        return Collections.singletonList(info);
    }

    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static String udids(List<DeviceUniqueInfo> list) {
        List<String> ids = new ArrayList<>();
        // An empty list gives an empty udids string; a null list throws here.
        for (DeviceUniqueInfo info : list) {
            ids.add(info.getUdid());
        }
        return TextUtils.join(",", ids);
    }

    private Map<String, String> params(String... pairs) {
        Map<String, String> map = new ArrayMap<>();
        // The i + 1 bound drops a trailing key that has no value; for example, five strings give
        // two entries.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        // Put after the pairs, so it replaces any pair that a caller also named "tcl".
        map.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext)));
        return map;
    }

    private String post(String path, Map<String, String> params) {
        try {
            // Any exception, not only IOException, becomes null, and callers treat null as a
            // failed request.
            return OkHttpUtils.getInstance().postSyn(mContext, "", KarConstants.SERVER_DOMAIN + path, params);
        } catch (Exception e) {
            return null;
        }
    }

    private void report(String answer) {
        if (mCallback == null) {
            return;
        }
        // A null answer from post skips parsing and ends in onError with code -1 and an empty
        // message.
        KarResponseInfo<?> info = answer == null ? null : JsonParseUtil.json2Object(answer, KarResponseInfo.class);
        // Only errorCode 0 counts as success; the result carries the raw answer but no tag.
        if (info != null && info.getErrorCode() == 0) {
            KarResult result = new KarResult();
            result.setOrigResult(answer);
            mCallback.onResult(result);
        } else {
            KarError error = new KarError();
            error.setErrorCode(info == null ? -1 : info.getErrorCode());
            error.setErrorMsg(info == null ? "" : info.getMessage());
            mCallback.onError(error);
        }
    }
}
