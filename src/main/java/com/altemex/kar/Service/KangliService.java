/*
 * Declares Retrofit endpoints for scripts, their parameter contents and their audio clips. Each
 * returns an RxJava Observable that performs the request on subscription and emits a
 * KarResponseInfo wrapper. The paths have no leading slash, so they resolve beneath the base URL's
 * path. Most calls share the tcl, udid, dAppkey, rp and ka query values and name a script by
 * scriptId, and items within a script are addressed by an index string. Plain values go in the
 * query string. The three multipart methods each add one file part whose form name comes from the
 * MultipartBody.Part itself.
 */
package com.altemex.kar.Service;

import com.altemex.kar.bean.kangli.KangliAudioUrl;
import com.altemex.kar.bean.kangli.KangliScriptAudios;
import com.altemex.kar.bean.kangli.KangliScriptInfo;
import com.altemex.kar.bean.kangli.ScriptInfo;
import com.altemex.kar.device.bean.KarResponseInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface KangliService {
    @POST("v1/custCMD/getScriptId")
    Observable<KarResponseInfo<ScriptInfo>> getScriptId(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("rp") String rp, @Query("ka") String ka);

    @POST("v1/custCMD/delScript")
    Observable<KarResponseInfo> delScript(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("rp") String rp, @Query("ka") String ka);

    @POST("v1/custCMD/queryParamContentList")
    Observable<KarResponseInfo<KangliScriptAudios>> queryContentList(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("rp") String rp, @Query("ka") String ka);

    @Multipart
    @POST("v1/custCMD/addParamContent")
    Observable<KarResponseInfo<KangliScriptInfo>> addScriptParams(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("paramsInfo") String paramsInfo, @Query("rp") String rp, @Query("ka") String ka, @Part MultipartBody.Part param);

    @POST("v1/custCMD/delParamContent")
    Observable<KarResponseInfo> delScriptParams(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("index") String index, @Query("rp") String rp, @Query("ka") String ka);

    /**
     * Unlike most of the other calls, this one names no scriptId and sends only the params string
     * beside the shared values.
     */
    @POST("v1/custCMD/editCurrentScriptItem")
    Observable<KarResponseInfo> saveScriptParams(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("params") String params, @Query("rp") String rp, @Query("ka") String ka);

    @Multipart
    @POST("v1/custCMD/addScript")
    Observable<KarResponseInfo<KangliScriptInfo>> addScript(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("rp") String rp, @Query("ka") String ka, @Part MultipartBody.Part audio);

    @POST("v1/custCMD/queryAudioList")
    Observable<KarResponseInfo<KangliScriptAudios>> queryAudioList(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("index") String index, @Query("rp") String rp, @Query("ka") String ka);


    /**
     * ka is an int here, so it is always sent. In the other methods it is a String, and a null ka
     * is left out of the query. duration, bitrate, frequency, channel, audioType and title are all
     * strings sent in the query next to the audio part.
     */
    @Multipart
    @POST("v1/custCMD/addAudio")
    Observable<KarResponseInfo<KangliAudioUrl>> addAudio(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("ka") int ka, @Query("scriptId") String scriptId, @Query("index") String index, @Query("rp") String rp, @Query("duration") String duration, @Query("bitrate") String bitrate, @Query("frequency") String frequency, @Query("channel") String channel, @Query("audioType") String audioType, @Query("title") String title, @Part MultipartBody.Part audio);


    @POST("v1/custCMD/delAudios")
    Observable<KarResponseInfo> delAudios(@Query("tcl") String tcl, @Query("udid") String udid, @Query("dAppkey") String dAppkey, @Query("scriptId") String scriptId, @Query("index") String index, @Query("rp") String rp, @Query("ka") String ka);
}
