/*
 * Wraps the calls of KangliService, a Retrofit interface, in RxJava observables. The calls fetch a
 * script id, upload and list audio, and add, save or delete scripts and their parameters. A single
 * TCL object, taken from TCLUtil in the constructor, is shared by every method. Each call first
 * stores a fresh signature from SignatureUtil over that request's values, then serializes the TCL
 * to JSON and sends the JSON with the request. The three upload methods also build a multipart
 * part named "file" from a local path, and every result passes through observe from
 * ObserverLoader.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.Service.KangliService;
import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.kangli.KangliAudio;
import com.altemex.kar.bean.kangli.KangliAudioUrl;
import com.altemex.kar.bean.kangli.KangliScriptAudios;
import com.altemex.kar.bean.kangli.KangliScriptInfo;
import com.altemex.kar.bean.kangli.ScriptInfo;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KangliManager extends ObserverLoader {

    /**
     * Created once per manager and reused, so its signature field holds whatever the most recently
     * run method stored.
     */
    private TCL tcl;
    private KangliService kangliService;

    public KangliManager(Context context) {
        kangliService = RetrofitManager.getInstance().create(KangliService.class);
        tcl = TCLUtil.getTCLInstance(context);
    }

    public Observable<KarResponseInfo<ScriptInfo>> getScriptId(){
        // The signature has to be stored before object2Json on the next line, because the JSON is
        // what carries it. The signed values (account, udid, appkey) are in a different order from
        // the request arguments, and the empty string is sent but not signed here.
        tcl.setSignature(SignatureUtil.getSignature(tcl,tcl.getKarAccount(),tcl.getUdid(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.getScriptId(tclJson,tcl.getUdid(),tcl.getdAppkey(),"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo<KangliAudioUrl>> addAudio(KangliAudio kangliAudio,String filePath){
        // Signs the device and account values, then the audio metadata from title to script id,
        // with the empty string just before the script id; the request below sends the same values
        // in a different order.
        tcl.setSignature(SignatureUtil.getSignature(tcl,tcl.getUdid(),tcl.getdAppkey(),
                tcl.getKarAccount(),kangliAudio.getTitle(),kangliAudio.getAudioType(),
                kangliAudio.getChannel(),kangliAudio.getFrequency(),kangliAudio.getBitrate(),
                kangliAudio.getDuration(),kangliAudio.getIndex(),"",kangliAudio.getScriptId()));
        String tclJson=JsonParseUtil.object2Json(tcl);

        // The path is not checked here; OkHttp reads the file only when the body is written, so a
        // missing file shows up as an error from the request. The part takes the file's own name,
        // e.g. a path ending in /rec/a.wav gives a.wav.
        File file = new File(filePath);
       RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), file);
       MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(), description
        );
        // Integer.valueOf throws NumberFormatException here, before any observable is returned, if
        // the account string is not a decimal integer; the other methods send the account as a
        // string.
        return observe(kangliService.addAudio(tclJson,tcl.getUdid(),tcl.getdAppkey(),Integer.valueOf(tcl.getKarAccount()),
                kangliAudio.getScriptId(),kangliAudio.getIndex(),"",kangliAudio.getDuration(),
                kangliAudio.getBitrate(),kangliAudio.getFrequency(),kangliAudio.getChannel(),kangliAudio.getAudioType(),
                kangliAudio.getTitle(), body));
    }

    public Observable<KarResponseInfo<KangliScriptAudios>> queryAudioList(String scriptId,String index){
        // Here the query values scriptId and index are signed ahead of the device and account
        // values.
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,index,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.queryAudioList(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,index,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo> delAudios(String ids,String scriptId){
        // The signature takes ids before scriptId while the request sends scriptId first; ids
        // travels as one string.
        tcl.setSignature(SignatureUtil.getSignature(tcl,ids,scriptId,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.delAudios(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,ids,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo<KangliScriptAudios>> queryContentList(String scriptId){
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.queryContentList(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo> delScriptParams(String scriptId,String paramId){
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,paramId,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.delScriptParams(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,paramId,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo> delScript(String scriptId){
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.delScript(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo> saveScriptParams(String params){
        tcl.setSignature(SignatureUtil.getSignature(tcl,params,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        return observe(kangliService.saveScriptParams(tclJson,tcl.getUdid(),tcl.getdAppkey(),params,"",tcl.getKarAccount()));
    }

    public Observable<KarResponseInfo<KangliScriptInfo>> addScriptParams(String scriptId,String paramsInfo,String filePath){
        // paramsInfo is signed between udid and the account, and the uploaded file is not among
        // the signed values.
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,tcl.getUdid(),paramsInfo,tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);

        File file = new File(filePath);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(), description
        );
        return observe(kangliService.addScriptParams(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,paramsInfo,"",tcl.getKarAccount(),body
        ));
    }

    public Observable<KarResponseInfo<KangliScriptInfo>> addScript(String scriptId,String filePath){
        // Same signed values and order as delScript; the file content is not signed.
        tcl.setSignature(SignatureUtil.getSignature(tcl,scriptId,tcl.getUdid(),tcl.getKarAccount(),tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);

        File file = new File(filePath);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(), description
        );
        return observe(kangliService.addScript(tclJson,tcl.getUdid(),tcl.getdAppkey(),scriptId,"",tcl.getKarAccount(),body
        ));
    }
}
