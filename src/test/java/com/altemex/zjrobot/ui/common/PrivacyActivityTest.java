/*
 * Checks the privacy screen under Robolectric. After a full setup, the web view's last loaded URL
 * must be the bundled asset page, and clicking the back view must leave the activity finishing.
 */
package com.altemex.zjrobot.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.altemex.zjrobot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Test
    public void showsBundledPolicyAndBackCloses() {
        // setup() runs create, start and resume, so the page load has already been requested when
        // the shadow is read.
        ActivityController<PrivacyActivity> c = Robolectric.buildActivity(PrivacyActivity.class).setup();
        PrivacyActivity a = c.get();
        WebView web = a.findViewById(R.id.Privacy_webView);
        assertEquals("file:///android_asset/privacy.html", Shadows.shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.Privacy_back).performClick();
        assertTrue(a.isFinishing());
    }
}
