/*
 * Fetches a day's usage report on a ThreadUtils worker and posts it to the report page through the
 * handler. The page is held directly and called from the posted Runnable, so setData runs on the
 * handler's thread, not the worker's. A null report posts nothing.
 */
package com.altemex.zjrobot.presenter.interact;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.ui.interact.UseAnalysisFragment;

/**
 * Fetches a robot's usage report of a day and hands it to the report page.
 */
public class InteractReportPresenter {
    private final PausedHandler handler;
    private final UseAnalysisFragment view;
    /**
     * Built from the application instance; only the view reference ties this presenter to the
     * page.
     */
    private final KarReportManager reportManager = new KarReportManager(KarApplication.getInstance());

    public InteractReportPresenter(PausedHandler handler, UseAnalysisFragment view) {
        this.handler = handler;
        this.view = view;
    }

    public void getInteractReport(final String udid, final String appkey, final String day) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // This is a blocking call, and running it on a ThreadUtils worker keeps it off the
                // caller's thread.
                final String report = reportManager.getInteractReport(udid, appkey, day);
                // With no report, nothing is posted and the page keeps what it already shows.
                if (report != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setData(report);
                        }
                    });
                }
            }
        });
    }
}
