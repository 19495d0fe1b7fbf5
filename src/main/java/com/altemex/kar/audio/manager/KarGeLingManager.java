/*
 * Each query builds a map of string form values and posts it through OkHttpUtils.postResult,
 * which, going by the KarResponseInfo type token and the assigned type, yields only the result
 * inside the answer. The results then take one of three shapes. The filters and books calls wrap
 * the result in a new GelingGeneralInfo or GeLingBookInfo. The sound menu returns it bare. The
 * versions and semesters calls share filterParams and filterResponse to send the same five filters
 * and rewrap the result in a fresh KarResponseInfo. A null from the post stays null in every
 * shape.
 */
package com.altemex.kar.audio.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.bean.GelingSoundMenuBean;
import com.altemex.kar.audio.bean.GelingSoundVersionBean;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The textbook catalogue: its filters, its books by grade, phase, subject, version and semester,
 * and the sound class's tabs and filters. The calls block; null when the request failed.
 */
public class KarGeLingManager {
    private final Context mContext;

    public KarGeLingManager(Context context) {
        // Keeps the application context instead of the one passed in, so a manager that outlives
        // an Activity does not hold on to it.
        mContext = context.getApplicationContext();
    }

    public GelingGeneralInfo getAllGeLingIdList() {
        // Posts an empty map, because the filters request takes no arguments.
        GelingGeneralInfo.ResultBean result = OkHttpUtils.getInstance().postResult(mContext, "/v1/geling/filters",
                new ArrayMap<String, String>(), new TypeToken<KarResponseInfo<GelingGeneralInfo.ResultBean>>() {
                }.getType());
        if (result == null) {
            return null;
        }
        // The wrapper is built here because the post returns only the result part; only setResult
        // is called, so any other field of the wrapper keeps its default.
        GelingGeneralInfo info = new GelingGeneralInfo();
        info.setResult(result);
        return info;
    }

    public GeLingBookInfo queryBookList(int gradeId, int phaseId, int subjectId, int pageSize, int pageIndex,
                                        String versionId, int semesterId) {
        Map<String, String> params = new ArrayMap<>();
        // Each int goes as its decimal text, so gradeId 3 is sent as "3".
        params.put("gradeId", String.valueOf(gradeId));
        params.put("phaseId", String.valueOf(phaseId));
        params.put("subjectId", String.valueOf(subjectId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        // versionId is the only string argument and goes in unconverted, so a null stays null in
        // the map.
        params.put("versionId", versionId);
        params.put("semesterId", String.valueOf(semesterId));
        GeLingBookInfo.ResultBean result = OkHttpUtils.getInstance().postResult(mContext, "/v1/geling/books", params,
                new TypeToken<KarResponseInfo<GeLingBookInfo.ResultBean>>() {
                }.getType());
        if (result == null) {
            return null;
        }
        GeLingBookInfo info = new GeLingBookInfo();
        info.setResult(result);
        return info;
    }

    public GelingSoundMenuBean querySoundMenu(int source) {
        Map<String, String> params = new ArrayMap<>();
        params.put("source", String.valueOf(source));
        // Returns the decoded bean bare, with no wrapper around it, unlike the other queries here.
        return OkHttpUtils.getInstance().postResult(mContext, "/v1/geling/sound/menu", params,
                new TypeToken<KarResponseInfo<GelingSoundMenuBean>>() {
                }.getType());
    }

    public KarResponseInfo<List<GelingSoundVersionBean>> querySoundVersions(int phaseId, int gradeId, int subjectId,
                                                                           String keyword, int source) {
        // The explicit type argument fixes the result as a list of versions, so filterResponse can
        // return a typed KarResponseInfo.
        return filterResponse(OkHttpUtils.getInstance().<List<GelingSoundVersionBean>>postResult(mContext,
                "/v1/geling/sound/versions", filterParams(phaseId, gradeId, subjectId, keyword, source),
                new TypeToken<KarResponseInfo<List<GelingSoundVersionBean>>>() {
                }.getType()));
    }

    public KarResponseInfo<List<GelingSoundSemesterBean>> querySoundSemesters(int phaseId, int gradeId, int subjectId,
                                                                             String keyword, int source) {
        return filterResponse(OkHttpUtils.getInstance().<List<GelingSoundSemesterBean>>postResult(mContext,
                "/v1/geling/sound/semesters", filterParams(phaseId, gradeId, subjectId, keyword, source),
                new TypeToken<KarResponseInfo<List<GelingSoundSemesterBean>>>() {
                }.getType()));
    }

    /**
     * Builds the request that both sound filter queries send; keyword is the one value passed
     * through unconverted.
     */
    private static Map<String, String> filterParams(int phaseId, int gradeId, int subjectId, String keyword, int source) {
        Map<String, String> params = new ArrayMap<>();
        params.put("phaseId", String.valueOf(phaseId));
        params.put("gradeId", String.valueOf(gradeId));
        params.put("subjectId", String.valueOf(subjectId));
        params.put("keyword", keyword);
        params.put("source", String.valueOf(source));
        return params;
    }

    /**
     * Wraps a non-null result in a new KarResponseInfo with only its result set. The answer's
     * other fields are lost because postResult hands back the result alone, so the new object's
     * other fields keep their defaults.
     */
    private static <T> KarResponseInfo<T> filterResponse(T result) {
        if (result == null) {
            return null;
        }
        KarResponseInfo<T> info = new KarResponseInfo<>();
        info.setResult(result);
        return info;
    }
}
