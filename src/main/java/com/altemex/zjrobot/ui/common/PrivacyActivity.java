/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with a back button that
 * closes the screen.
 */
package com.altemex.zjrobot.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.altemex.zjrobot.R;

public class PrivacyActivity extends Activity {
    WebView Privacy_webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        Button back = findViewById(R.id.Privacy_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Privacy_webView = (WebView)findViewById(R.id.Privacy_webView);
        Privacy_webView.loadUrl("file:///android_asset/privacy.html");
    }

    @Override
    public void onBackPressed() {
        // finish runs before the default back handling.
        finish();
        super.onBackPressed();
    }
}
