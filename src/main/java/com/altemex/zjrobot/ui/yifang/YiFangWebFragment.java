/*
 * Shows one text record as a page: the title comes from the "title" argument, or the page_yifang
 * string when there is none, and the body is fetched by the "recordId" argument. The presenter is
 * built on the main handler and is asked for the record as soon as the view is set up. The
 * record's content is HTML and is written straight into the web view.
 */
package com.altemex.zjrobot.ui.yifang;

import android.os.Bundle;
import android.view.View;

import com.altemex.kar.yifang.bean.YiFangBookDetailContentBean;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.yifang.YiFangContract;
import com.altemex.zjrobot.presenter.yifang.YiFangPresenter;
import com.altemex.zjrobot.util.Toaster;
import com.tencent.smtt.sdk.WebView;

/**
 * A text record: the "title" argument heads the page, and the record's content, fetched by its
 * "recordId", shows in the web view.
 */
public class YiFangWebFragment extends AppBaseFragment<YiFangContract.IYiFangView, YiFangContract.IYiFangPresenter>
        implements YiFangContract.IYiFangView {
    private WebView mWebView;

    @Override
    public YiFangContract.IYiFangPresenter initPresenter() {
        return new YiFangPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        // getArguments() may be null here, so it is checked before reading the title.
        String title = getArguments() == null ? null : getArguments().getString("title");
        return title != null ? title : getString(R.string.page_yifang);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_analysis;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        // The reused layout's progress bar is hidden at once; nothing on this page shows it again.
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        mWebView = rootView.findViewById(R.id.webView);
        // Unlike the title, the arguments are read without a null check, so this fragment must be
        // created with arguments that carry "recordId".
        mPresenter.queryBookDetailContent(this, getArguments().getString("recordId"));
    }

    @Override
    public void showToast(String text) {
        Toaster.showShortToast(getActivity(), text);
    }

    @Override
    public void showYiFangData(YiFangBookDetailContentBean.ResultBean resultBean) {
        // A null base URL means the HTML is shown as given, as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null, resultBean.getContent(), "text/html", "utf-8", null);
    }
}
