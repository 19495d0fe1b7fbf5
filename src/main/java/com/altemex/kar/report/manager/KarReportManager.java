/*
 * Wraps four message and report endpoints of the business server. Each method builds a small form
 * map and hands it to OkHttpUtils, which adds the signed envelope, posts it while blocking and
 * unwraps the answer. The context is narrowed to the application context so the manager can be
 * kept beyond one screen. Because every call blocks, callers run it off the main thread.
 */
package com.altemex.kar.report.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The account's messages and reports. The call blocks; null when the request failed.
 */
public class KarReportManager {
    private final Context mContext;

    public KarReportManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Both the page number and the page size go as decimal text; the answer's pageCount tells how
     * far pageNo can go.
     */
    public MessagePageInfo queryMessagePage(String udid, String appkey, int pageSize, int pageNo) {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("dAppkey", appkey);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/message/page", params,
                new TypeToken<KarResponseInfo<MessagePageInfo>>() {
                }.getType());
    }

    /** Marks a message read (or not); 0 when done. */
    public int setRecordStatus(String udid, String appkey, String id, boolean read) {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("dAppkey", appkey);
        params.put("id", id);
        // The flag goes as "1" or "0", the same text a MessageRecord keeps in its read field.
        params.put("read", read ? "1" : "0");
        // Gives -1 when no answer came and the server's errorCode otherwise, so only 0 means the
        // mark took.
        return OkHttpUtils.getInstance().postForCode(mContext, "/v2/message/read", params);
    }

    /** The robot's usage report of a day (yyyy-MM-dd), as JSON for the report page. */
    public String getInteractReport(String udid, String appkey, String day) {
        Map<String, String> params = new ArrayMap<>();
        params.put("udid", udid);
        params.put("dAppkey", appkey);
        params.put("day", day);
        // The result is read as a plain String, so the report comes back as text for the caller to
        // parse or show.
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/report/day", params,
                new TypeToken<KarResponseInfo<String>>() {
                }.getType());
    }

    public MessageCountInfo queryUnreadMessageCount() {
        // Sends an empty map; postResult still adds the envelope, and the access token header
        // identifies the account.
        return OkHttpUtils.getInstance().postResult(mContext, "/v2/message/unread", new ArrayMap<String, String>(),
                new TypeToken<KarResponseInfo<MessageCountInfo>>() {
                }.getType());
    }
}
