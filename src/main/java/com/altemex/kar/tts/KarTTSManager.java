package com.altemex.kar.tts;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * A robot's voices on the business server: the ones it can speak in, the one it speaks in, and
 * the family's own, made from a task whose recordings are submitted. Each call blocks; a list or
 * bean is null when there was no good answer, a response null when there was none.
 */
public class KarTTSManager {
    private final Context mContext;

    public KarTTSManager(Context context) {
        mContext = context.getApplicationContext();
    }

    private static Map<String, String> params(String udid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", udid);
        return params;
    }

    public List<PronunciationPersonInfo> getPronunciationPersonList(String udid) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v1/tts/person/list", params(udid),
                new TypeToken<KarResponseInfo<List<PronunciationPersonInfo>>>() {
                }.getType());
    }

    public KarResponseInfo<?> setPronunciationPerson(String udid, String voiceId) {
        Map<String, String> params = params(udid);
        params.put("voiceId", voiceId);
        return OkHttpUtils.getInstance().postResponse(mContext, "/v1/tts/person/set", params);
    }

    public KarResponseInfo<?> deletePronunciationPerson(String udid, String voiceId) {
        Map<String, String> params = params(udid);
        params.put("voiceId", voiceId);
        return OkHttpUtils.getInstance().postResponse(mContext, "/v1/tts/person/delete", params);
    }

    /** How many of the family's own voices the robot has (status), with the cloud's word on it. */
    public CttsStatusBean queryCttsResource(String udid) {
        return OkHttpUtils.getInstance().postResult(mContext, "/v1/tts/ctts/resource", params(udid),
                new TypeToken<KarResponseInfo<CttsStatusBean>>() {
                }.getType());
    }

    public KarResponseInfo<?> createCttsTask(String udid) {
        return OkHttpUtils.getInstance().postResponse(mContext, "/v1/tts/ctts/create", params(udid));
    }

    /** The task's recordings are done: the cloud makes its voice. */
    public KarResponseInfo<?> submitCttsTask(String udid) {
        return OkHttpUtils.getInstance().postResponse(mContext, "/v1/tts/ctts/submit", params(udid));
    }

    /** The voices' merge statuses, by their ids (comma-joined). */
    public List<PronunciationPersonInfo> queryMergeStatus(String udid, String voiceIds) {
        Map<String, String> params = params(udid);
        params.put("voiceIds", voiceIds);
        return OkHttpUtils.getInstance().postResult(mContext, "/v1/tts/ctts/status", params,
                new TypeToken<KarResponseInfo<List<PronunciationPersonInfo>>>() {
                }.getType());
    }
}
