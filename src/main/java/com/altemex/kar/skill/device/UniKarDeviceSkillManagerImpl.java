package com.altemex.kar.skill.device;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The controlled robot's settings, which the robot itself keeps: what it can do, its shutdown
 * timer, child lock, sleep time, volume and play mode, and the search words it recommends. The
 * calls block. A getter gives -1 when the request failed; a setter gives the answer's errorCode
 * (0 done, 4001 the robot is offline), or -1.
 */
public class UniKarDeviceSkillManagerImpl {
    private final Context mContext;

    public UniKarDeviceSkillManagerImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    public Map<String, List<String>> queryDeviceCapability() {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/skill/capability", robot(),
                new TypeToken<KarResponseInfo<Map<String, List<String>>>>() {
                }.getType());
    }

    public List<String> querRecommendSearchWords() {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/skill/searchWords", robot(),
                new TypeToken<KarResponseInfo<List<String>>>() {
                }.getType());
    }

    /** The robot's alarms, as the rows of the alarms page; null when the request failed. */
    public <T> List<T> queryAlarms(TypeToken<KarResponseInfo<List<T>>> type) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/skill/alarms", robot(), type.getType());
    }

    public int getDeviceShutDownTime() {
        return get("shutdownTime");
    }

    public int setDeviceShutDownTime(int minutes) {
        return set("shutdownTime", minutes);
    }

    public int getDeviceLockStatus() {
        return get("childLock");
    }

    public int setDeviceLockStatus(int status) {
        return set("childLock", status);
    }

    public int setDeviceSleepTime(int minutes) {
        return set("sleepTime", minutes);
    }

    public int getDeviceVolume() {
        return get("volume");
    }

    public int setDeviceVolume(int volume) {
        return set("volume", volume);
    }

    public int getDevicePlayMode() {
        return get("playMode");
    }

    public int setDevicePlayMode(int mode) {
        return set("playMode", mode);
    }

    private Map<String, String> robot() {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", SharedPreferencesHelper.getDeviceUdid(mContext));
        return params;
    }

    private int get(String name) {
        Map<String, String> params = robot();
        params.put("name", name);
        Integer value = OkHttpUtils.getInstance().postResult(mContext, "/v2/skill/get", params,
                new TypeToken<KarResponseInfo<Integer>>() {
                }.getType());
        return value == null ? -1 : value;
    }

    private int set(String name, int value) {
        Map<String, String> params = robot();
        params.put("name", name);
        params.put("value", String.valueOf(value));
        return OkHttpUtils.getInstance().postForCode(mContext, "/v2/skill/set", params);
    }
}
