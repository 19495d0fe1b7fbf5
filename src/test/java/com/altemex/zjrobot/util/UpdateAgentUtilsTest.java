package com.altemex.zjrobot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.model.VersionRenderBean;
import com.altemex.zjrobot.presenter.version.VersionIntroduceContract;
import com.altemex.zjrobot.presenter.version.VersionIntroducePresenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.Cloud;

public class UpdateAgentUtilsTest extends PhoneTest {
    @Test
    public void theMainScreenFindsANewerVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        openHomePage();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.already_newest)));
        Cloud.shared().releaseApp(2, "Faster stories", false);
        try {
            run("back", "wait 500", "launch", "wait 7000");
            String dialog = screen();
            assertTrue(dialog.contains("\"Faster stories\""));
            run("tap ok", "wait 2000");
            assertTrue(printed(), printed().matches("(?s).*opens outside the app: Intent \\{ act=android.intent.action.VIEW"
                    + " dat=content://com.altemex.zjrobot.fileprovider/\\S+ typ=application/vnd.android.package-archive.*"));
            run("back", "wait 500", "launch", "wait 7000", "tap ok", "wait 2000");
            assertTrue(!screen().contains("-- dialog or popup"));
            assertTrue(printed().matches("(?s).*opens outside the app: Intent.*opens outside the app: Intent.*"));

            List<VersionRenderBean> rows = new ArrayList<>();
            VersionIntroducePresenter presenter = new VersionIntroducePresenter(new PausedHandler());
            presenter.attachView(new VersionIntroduceContract.VersionIntroduceView() {
                @Override
                public void showVerionList(List<VersionRenderBean> list) {
                    rows.addAll(list);
                }

                @Override
                public void showVersionDetail(String content) {
                }
            });
            presenter.queryVersionList((LifecycleOwner) phone.top());
            run("wait 1000");
            assertEquals("2", rows.get(0).getId());
            assertEquals("Faster stories", rows.get(0).getTitle());
            assertEquals("1", rows.get(rows.size() - 1).getId());
        } finally {
            Cloud.shared().withdrawApp(2);
        }
    }
}
