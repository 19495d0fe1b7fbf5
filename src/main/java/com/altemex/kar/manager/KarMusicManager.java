/*
 * Fetches the page content for a category through KarMusicService. It gets a TCL from TCLUtil,
 * stores a signature over the TCL's account, the target karAccount, parentId and the appkey,
 * serializes the TCL to JSON and returns the call wrapped by observe.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.Service.KarMusicService;
import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.album.MainCategoryListBean;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

public class KarMusicManager extends ObserverLoader {

    private Context context;
    private KarMusicService kangliService;

    public KarMusicManager(Context context) {
        kangliService = RetrofitManager.getInstance().create(KarMusicService.class);
        this.context = context;
    }

    public Observable<KarResponseInfo<MainCategoryListBean>> getPageContent(String karAccount,String parentId){
        TCL tcl = TCLUtil.getTCLInstance(context);
        tcl.setSignature(SignatureUtil.getSignature(tcl,tcl.getKarAccount(),karAccount,parentId,tcl.getdAppkey()));
        String tclJson=JsonParseUtil.object2Json(tcl);
        // Two accounts travel with the request: the TCL's account first and the karAccount
        // argument last.
        return observe(kangliService.getPageContent(tcl.getKarAccount(),tclJson,tcl.getdAppkey(),parentId,karAccount));
    }
}
