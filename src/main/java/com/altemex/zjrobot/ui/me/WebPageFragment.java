/*
 * Shows a web page in a WebView, loading the URL from the fragment's web_page_url argument.
 */
package com.altemex.zjrobot.ui.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * Shows the web page named by the "web_page_url" argument, following its links in place.
 */
public class WebPageFragment extends AppBaseFragment {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_web_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        WebView webView = rootView.findViewById(R.id.webView);
        // With a WebViewClient set, tapped links load in this WebView instead of leaving for a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Needs arguments that carry web_page_url, since getArguments() is used without a null
        // check.
        webView.loadUrl(getArguments().getString("web_page_url"));
    }
}
