/*
 * Shows a template's question and answer from the arguments "faq_question" and "faq_answer", which
 * FaqRecommendFragment puts there together with "faqId". The add button asks KarFaqManager to
 * create a question from the template with that id and subscribes to the answer. The server's
 * message is shown on every answer, but only an error code of 0 closes the page. A thrown error
 * shows the generic failure toast and leaves the page open.
 */
package com.altemex.zjrobot.ui.faq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.Toaster;

import io.reactivex.functions.Consumer;

/**
 * A recommended question and its answer; adding it makes it one of the family's own.
 */
public class FaqRecommendContentFragment extends AppBaseFragment {
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_recommend_content;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_faq);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        ((TextView) rootView.findViewById(R.id.tv_faq_question)).setText(getArguments().getString("faq_question"));
        ((TextView) rootView.findViewById(R.id.tv_faq_answer)).setText(getArguments().getString("faq_answer"));
        rootView.findViewById(R.id.btn_faq_add_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new manager is made on each tap, and each tap sends another create request; a
                // missing "faqId" reads as 0.
                new KarFaqManager(getActivity()).creatByTemplate(getArguments().getLong("faqId")).subscribe(new Consumer<KarResponseInfo<FAQBean>>() {
                    @Override
                    public void accept(KarResponseInfo<FAQBean> info) {
                        // The toast comes before finish, so the message is still seen when the
                        // page closes right after.
                        Toaster.showShortToast(getActivity(), info.getMessage());
                        // Any non-zero code keeps the page open with the server's message on
                        // screen, so the user can tap again.
                        if (info.getErrorCode() == 0) {
                            getActivity().finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Toaster.showShortToast(getActivity(), R.string.request_failed);
                    }
                });
            }
        });
    }
}
