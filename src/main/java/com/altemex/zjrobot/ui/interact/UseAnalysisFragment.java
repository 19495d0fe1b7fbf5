/*
 * Shows a usage report in a web view. On each resume it reads the device id, the device key and an
 * optional date from the activity's intent extras, uses today when no date is given, and asks
 * InteractReportPresenter for the report. setData stores the report text and loads the fixed
 * report page. When that page finishes loading, the stored text is checked as JSON and passed to
 * the page's getDataByAndroid function. The page calls back through the bridge named "web", and
 * loadHistoryUrls records the visited pages that the bridge's back call steps through.
 */
package com.altemex.zjrobot.ui.interact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.interact.InteractReportPresenter;
import com.altemex.zjrobot.util.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UseAnalysisFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * Fixed report page on the server domain. Each setData call appends it to the history and
     * loads it.
     */
    private static final String WEB_URL = KarConstants.SERVER_DOMAIN + "/page/user/stats/userStats.html";
    /**
     * Visited page URLs in load order. A link click adds its URL only when the URL is not already
     * in the list.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;
    /**
     * Raw report text, held until the page finishes loading and can receive it.
     */
    private String mInteractReport;

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_use_report);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = this.getActivity().getIntent().getExtras();
        // Requires the activity's intent to carry extras. deviceUdid and deviceAppkey are read
        // from them without a check.
        String deviceUdid = bundle.getString("deviceUdid");
        String deviceAppkey = bundle.getString("deviceAppkey");
        String notificationDate = bundle.getString("notificationDate");
        // A new presenter is built on every resume, so each return to this screen requests the
        // report again.
        InteractReportPresenter interactReportPresenter = new InteractReportPresenter(getMainHandler(), this);
        // The fallback date is formatted as yyyy-MM-dd: a four-digit year and a two-digit month
        // and day joined by hyphens.
        if (TextUtils.isEmpty(notificationDate)) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            notificationDate = simpleDateFormat.format(calendar.getTime());
        }
        interactReportPresenter.getInteractReport(deviceUdid, deviceAppkey, notificationDate);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // Progress starts visible at 0. The chrome client advances it and onPageFinished hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        initWebView();
    }

    private void initWebView() {
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Makes this fragment's @JavascriptInterface methods callable from page scripts under the
        // name web.
        mWebView.addJavascriptInterface(this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // The cache is cleared at setup so that the report page is fetched again rather than
        // served from cache.
        mWebView.clearCache(true);
        mWebView.clearView();
    }

    @Override
    public void onClick(View v) {

    }

    @JavascriptInterface
    public void webViewCanGoBack() {
        // scripts call on the bridge's thread; the web view and the activity are the main thread's
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Back drops the last history entry and loads the one before it. When one or no
                // entries remain, the history is emptied and the activity is closed. Example: the
                // history [report, a, b] becomes [report, a] and page a loads.
                if (mWebView.canGoBack()) {
                    if (loadHistoryUrls.size() > 1) {
                        loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                        mWebView.loadUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                    } else {
                        loadHistoryUrls.clear();
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @JavascriptInterface
    public String showTips() {
        return null;
    }

    @JavascriptInterface
    public int getType() {
        int type = 0;
        // Returns 1 when isTWLanguage holds for the activity, otherwise 0.
        if (SharedPreferencesUtils.isTWLanguage(getActivity())) {
            type = 1;
        }
        return type;
    }

    @JavascriptInterface
    public String getUdid() {
        return "udid";
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * The report is stored before loading so that onPageFinished has it to send. If the view is
     * not yet bound, only the history entry is added.
     */
    public void setData(String data) {
        mInteractReport = data;
        loadHistoryUrls.add(WEB_URL);
        if (mWebView != null) {
            mWebView.loadUrl(WEB_URL);
        }
    }

    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // only the report server's own pages load here, as they alone get the bridge
            if (url.startsWith(KarConstants.SERVER_DOMAIN + "/")) {
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            // True is returned for every URL, so the view never navigates by itself. Matching URLs
            // are loaded above, and any other URL is not opened.
            return true;
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            // On a load error the view stops and is blanked but stays visible.
            webView.stopLoading();
            webView.clearView();

            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
            // A content height of zero is treated as a failed load, and no data is pushed to the
            // page.
            if (mWebView.getContentHeight() != 0) {
                String report = toJsonLiteral(mInteractReport);
                // A null result means the text did not parse, so nothing is sent. A missing report
                // still sends the literal null.
                if (report != null) {
                    String call = "javascript:getDataByAndroid(" + report + ")";
                    mWebView.loadUrl(call);
                } else {
                    Log.e("error ", "report data is not valid JSON");
                }
            } else {
                Log.e("error ", "网页加载失败");
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Parsing and re-serialising with Gson lets only text the parser accepts reach the script
     * call, in compact form. Example: {"a": 1} becomes {"a":1}.
     */
    private static String toJsonLiteral(String data) {
        if (data == null) {
            return "null";
        }
        try {
            return new Gson().toJson(new JsonParser().parse(data));
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before the base class tears down the view hierarchy.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    private class TopicWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            updateTitle(title);
        }

        private void updateTitle(String title) {
            if (title == null)
                return;
            // Uses the inherited title view. Page titles replace the screen title and are centred.
            // A null title leaves the screen title unchanged.
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setText(title);
        }

        @Override
        public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create()
                    .show();
            // The alert is confirmed at once, not on the button press, so the script continues
            // without waiting for the dialog.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // Starts a system chooser limited to image types, with request code 0x03F0.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            UseAnalysisFragment.this.startActivityForResult(
                    Intent.createChooser(i, "File Chooser"), 0x03F0);
        }
    }
}
