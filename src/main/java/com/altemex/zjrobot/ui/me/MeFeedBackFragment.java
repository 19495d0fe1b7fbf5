/*
 * Shows the feedback web page from the server domain and passes it the user's account, nickname
 * and device list. initView asks the presenter for the device list. showDeviceList stores that
 * list in mFeedbackParam and only then loads the page, and onPageFinished passes the parameter to
 * the page's getDataByApp script as JSON. Link clicks stay on the feedback server, and
 * loadHistoryUrls tracks visited pages so the back key and the back button step back through them.
 * The page's file chooser is served by an image picker activity whose result returns through
 * onActivityResult.
 */
package com.altemex.zjrobot.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.FeedbackParam;
import com.altemex.zjrobot.presenter.me.MeFeedbackContract;
import com.altemex.zjrobot.presenter.me.MeFeedbackPresenter;
import com.altemex.zjrobot.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MeFeedBackFragment extends AppBaseFragment<MeFeedbackContract.IMeFeedbackView, MeFeedbackContract.IMeFeedbackPresenter> implements MeFeedbackContract.IMeFeedbackView {

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.webView)
    WebView mWebView;

    /**
     * Visited pages. webviewBack uses this list to decide whether going back should stay in the
     * page or leave it.
     */
    private List<String> loadHistoryUrls = new ArrayList<String>();
    private String web_url = KarConstants.SERVER_DOMAIN + "/index.html";
    private FeedbackParam mFeedbackParam = new FeedbackParam();
    /**
     * The pending upload callback from openFileChooser, kept until onActivityResult answers it
     * once.
     */
    private ValueCallback<Uri> mUploadFile;

    @Override
    public MeFeedbackContract.IMeFeedbackPresenter initPresenter() {
        return new MeFeedbackPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // User id and name are set before the device list arrives, so the JSON passed to the page
        // later carries all three.
        mFeedbackParam.setUserId(SharedPreferencesHelper.getLastKarAccount(getActivity()));
        mFeedbackParam.setUserName(UserInfoUtils.getUserInfo().getNickName());

    }

    @Override
    public void showDeviceList(List<DeviceUniqueInfo> deviceUniqueInfos) {
        mFeedbackParam.setDbList(deviceUniqueInfos);
        // Loading waits for the device list, so mFeedbackParam is complete when onPageFinished
        // passes it to the page.
        loadHistoryUrls.add(web_url);
        if (mWebView != null) {
            mWebView.loadUrl(web_url);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        mPresenter.getDeviceList(this);
        initView();
        initListener();
    }

    private void initView() {
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(this, "web");
        mWebView.setWebViewClient(new TopicWebViewClient());
        mWebView.setWebChromeClient(new TopicWebChromeClient());

        mWebView.setBackgroundColor(getResources().getColor(R.color.color_bg_common));
        // Clears the cache, disk files included, so the page is fetched fresh.
        mWebView.clearCache(true);
        mWebView.clearView();
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
        mWebView.setVisibility(View.VISIBLE);
    }

    private boolean isFeedbackPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(web_url);
        return base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    private void updateTitle(String title) {
        // Null titles are skipped; any other title is centred in the title view mTvTitle.
        if (title == null) {
            return;
        }
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setText(title);
    }

    private class TopicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("TopicWebChrome", title);
            updateTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }


        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            mUploadFile = uploadFile;
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1008);
        }
    }

    private class TopicWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // only the feedback server's own pages load here, as they alone get the app's data
            if (isFeedbackPage(url)) {
                view.loadUrl(url);
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            // Returning true for every URL keeps the WebView from navigating on its own, so links
            // that fail isFeedbackPage are dropped.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the view stops and is blanked but stays visible.
            view.stopLoading();
            view.clearView();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("VersionIntrod", "onPageFinished");
            if (isFeedbackPage(url)) {
                // A content height of 0 is taken as a failed load and only logged. Otherwise the
                // parameter is passed as a javascript: URL that calls getDataByApp.
                String content = mWebView.getContentHeight() != 0 ? "javascript:getDataByApp(" + JsonParseUtil.object2Json(mFeedbackParam) + ")" : "";
                if (content.length() > 0) {
                    mWebView.loadUrl(content);
                } else {
                    Log.e("error ", "网页加载失败");
                }
            }
            if (url.startsWith("http://")) {
                if (!loadHistoryUrls.contains(url)) {
                    loadHistoryUrls.add(url);
                }
            }
            mProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && mUploadFile != null) {
            // A cancelled pick or missing data sends null to the callback. The callback is then
            // dropped, so it is answered only once.
            mUploadFile.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
            mUploadFile = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView, while the field still holds the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return webviewBack();
    }

    private boolean webviewBack() {
        // With history [index, page2], going back drops page2 and returns true. With one entry,
        // the history is cleared and false lets the caller leave. When the WebView has no back
        // history, the base class decides.
        if (mWebView.canGoBack()) {
            if (loadHistoryUrls.size() > 1) {
                loadHistoryUrls.remove(loadHistoryUrls.get(loadHistoryUrls.size() - 1));
                mWebView.goBack();
                return true;
            } else {
                loadHistoryUrls.clear();
                return false;
            }
        } else {
            return super.onBackPressed();
        }
    }

    private void initListener() {
        isFinish = false;
        // The back button first steps back in the page and finishes the activity only when
        // webviewBack returns false.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webviewBack()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_version_introduce;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }


}
