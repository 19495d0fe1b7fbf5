/*
 * Sends a message's read or unread mark to the server from a ThreadUtils worker. Nothing comes
 * back to the caller, so the caller cannot learn whether the mark was stored.
 */
package com.altemex.zjrobot.presenter.interact;

import android.content.Context;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.utils.ThreadUtils;

/**
 * Marks messages read on the server, in the background.
 */
public class RecordStatusPresenter {
    private final KarReportManager reportManager;

    public RecordStatusPresenter(Context context) {
        // The manager is built from the context passed in and kept for the life of the presenter.
        reportManager = new KarReportManager(context);
    }

    public void setRecordStatus(final String udid, final String appkey, final String id, final boolean read) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // read is passed through as given, so this can also mark a message unread.
                reportManager.setRecordStatus(udid, appkey, id, read);
            }
        });
    }
}
