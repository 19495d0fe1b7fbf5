/*
 * Runs the update check through app start. With no newer release, the home page says the app is up
 * to date. After the cloud publishes version 2, a relaunch shows its notes, and accepting hands
 * the downloaded package to the installer outside the app. The test also checks the version list
 * and that declining a forced version 3 closes the app. The finally block withdraws both releases
 * so later tests see none.
 */
package com.altemex.zjrobot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altemex.zjrobot.PhoneTest;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.version.VersionIntroduceFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cloud.Cloud;

public class UpdateAgentUtilsTest extends PhoneTest {
    @Test
    public void theMainScreenFindsANewerVersionDownloadsItAndHandsItToTheInstaller() throws Exception {
        openHomePage();
        assertTrue(ShadowToast.showedToast(app().getString(R.string.already_newest)));
        Cloud.shared().releaseApp(2, "Faster stories", false);
        try {
            // Back then launch restarts the app, so the check runs again and finds version 2.
            run("back", "wait 500", "launch", "wait 7000");
            String dialog = screen();
            assertTrue(dialog.contains("\"Faster stories\""));
            run("tap ok", "wait 2000");
            assertTrue(printed(), printed().matches("(?s).*opens outside the app: Intent \\{ act=android.intent.action.VIEW"
                    + " dat=content://com.altemex.zjrobot.fileprovider/\\S+ typ=application/vnd.android.package-archive.*"));
            run("back", "wait 500", "launch", "wait 7000", "tap ok", "wait 2000");
            // The second acceptance must leave no dialog open and must hand over a second install
            // intent.
            assertTrue(!screen().contains("-- dialog or popup"));
            assertTrue(printed().matches("(?s).*opens outside the app: Intent.*opens outside the app: Intent.*"));
            run("tap rb_tab_robot", "wait 1000", "swipe sv_have_device up", "swipe sv_have_device up", "tap rl_me_version", "wait 1500", "screen");
            assertEquals(VersionIntroduceFragment.class, page());
            assertTrue(shown().matches("(?s).*row 0: 2 · [\\d-]+ · Faster stories\n.*row 1: 1 · .*"));
            run("tap lv_versions 0");
            assertEquals(View.VISIBLE, phone.top().findViewById(R.id.tv_version_detail).getVisibility());
            // a forced update that the user declines closes the app, once
            Cloud.shared().releaseApp(3, "Safer stories", true);
            // Shutting the phone down makes the next launch start the app fresh, with version 3
            // published.
            phone.shutDown();
            run("launch", "wait 7000", "tap cancel");
            assertTrue(printed(), printed().endsWith("[screen] the app has closed\n") && !printed().contains("Unable to find task"));
        } finally {
            Cloud.shared().withdrawApp(2);
            Cloud.shared().withdrawApp(3);
        }
    }
}
