/*
 * Builds a form of string pairs for one request (the robot's udid and app key, the track index, an
 * rp value and the tcl envelope as JSON) and posts it asynchronously to the playlist jump path
 * under KarConstants.SERVER_DOMAIN. The callback handed to OkHttpUtils has empty bodies for
 * events, errors and results, so jumpToPlay returns at once and its caller learns nothing of
 * whether the robot jumped.
 */
package com.altemex.kar.audio;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.TCLUtil;

import java.util.Map;

/**
 * Music orders to a robot that need no answer: the request is sent in the background.
 */
public class UniKarMusicSkillManagerImpl {
    private final Context mContext;

    public UniKarMusicSkillManagerImpl(Context context) {
        // Keeps the application context rather than the one passed in, so a manager that lives
        // long does not keep a screen's context alive; the argument must not be null.
        mContext = context.getApplicationContext();
    }

    /** Makes the robot play the track at the given place of its current list. */
    public void jumpToPlay(MusicSkillParams params) {
        Map<String, String> map = new ArrayMap<>();
        map.put("udid", params.getDeviceUdid());
        map.put("dAppkey", params.getDeviceAppkey());
        // The index travels as decimal text, e.g. a jump index of 3 is sent as "3".
        map.put("index", String.valueOf(params.getJumpIndex()));
        // With no common music info the rp field is sent as an empty string instead of being left
        // out or failing on null.
        map.put("rp", params.getMusicCommonInfo() == null ? "" : params.getMusicCommonInfo().getRp());
        // The envelope from TCLUtil becomes a single JSON string, sent as the value of the "tcl"
        // field beside the plain fields.
        map.put("tcl", JsonParseUtil.object2Json(TCLUtil.getTCLInstance(mContext)));
        OkHttpUtils.getInstance().postAsyn(mContext, null, "", KarConstants.SERVER_DOMAIN + "/v2/tb/playlist/jumpTo", map,
                new UniKarInnerCallback() {
                    @Override
                    public void onEvent(KarEvent event) {
                    }

                    // An error is dropped here, so a failed request shows nothing and is not
                    // retried.
                    @Override
                    public void onError(KarError error) {
                    }

                    // A result is dropped as well; no field of the server's answer is read.
                    @Override
                    public void onResult(KarResult result) {
                    }
                });
    }
}
