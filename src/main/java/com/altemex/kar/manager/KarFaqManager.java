/*
 * Builds signed RxJava requests on FAQService for creating, deleting, updating and listing FAQ
 * entries, and for creating them from a model or a template. Each method fetches a TCL from
 * TCLUtil with the stored context and composes a device id from the appkey, a colon and the udid.
 * It then stores a signature over the request's values, serializes the TCL to JSON and passes
 * everything to the service call wrapped by observe.
 */
package com.altemex.kar.manager;

import android.content.Context;

import com.altemex.kar.Service.FAQService;
import com.altemex.kar.TCL;
import com.altemex.kar.base.ObserverLoader;
import com.altemex.kar.base.RetrofitManager;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SignatureUtil;
import com.altemex.kar.util.TCLUtil;

import io.reactivex.Observable;

public class KarFaqManager extends ObserverLoader {

    private FAQService faqService;
    /**
     * Kept so that each request fetches its TCL through TCLUtil at call time.
     */
    private Context context;

    public KarFaqManager(Context context) {
        faqService = RetrofitManager.getInstance().create(FAQService.class);
        this.context = context;
    }


    //创建faq
    public Observable<KarResponseInfo<FAQBean>> createFAQ(String title, String content) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        // Composite id that is sent in place of the bare udid and signed in that form; for appkey
        // "k1" and udid "d9" it is "k1:d9".
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), udid, title,content));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.createFQA(tcl.getKarAccount(), udid, title,content, tclJson));
    }

    //删除faq
    public Observable<KarResponseInfo> deleteFAQ(long id) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        // The long id is signed as its decimal string, e.g. 42 becomes "42", while the request
        // receives the long itself.
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), String.valueOf(id), udid));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.deleteFQA(tcl.getKarAccount(), id,udid, tclJson));
    }

    //修改faq
    public Observable<KarResponseInfo> updateFAQ(long id, String title, String content) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        tcl.setSignature(SignatureUtil.getSignature(tcl, tcl.getKarAccount(), String.valueOf(id), udid, title,content));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.updateFQA(tcl.getKarAccount(), id, udid, title,content, tclJson));
    }

    // FAQ 列表
    public Observable<KarResponseInfo<FAQBeans>> getFAQ(int pageNo, int pageSize, int modelId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        // Listing signs only the paging values, modelId and the composite id, and sends no account
        // at all.
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(pageNo),String.valueOf(pageSize),String.valueOf(modelId), udid));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.getFQA(modelId, udid, pageNo, pageSize, tclJson));
    }

    //创建模型
    @Deprecated
    public Observable<KarResponseInfo> createModel( long modelId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(modelId), tcl.getKarAccount(), udid));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.createModle(modelId, tcl.getKarAccount(), udid, tclJson));
    }

    //按模板创建
    public Observable<KarResponseInfo<FAQBean>> creatByTemplate( long modelId) {
        TCL tcl = TCLUtil.getTCLInstance(context);
        String udid=tcl.getdAppkey()+":"+tcl.getUdid();
        // Signs the same values in the same order as createModel; only the service method and the
        // FAQBean result type differ.
        tcl.setSignature(SignatureUtil.getSignature(tcl, String.valueOf(modelId), tcl.getKarAccount(), udid));
        String tclJson = JsonParseUtil.object2Json(tcl);

        return observe(faqService.creatByTemplate(modelId, tcl.getKarAccount(), udid, tclJson));
    }

}
