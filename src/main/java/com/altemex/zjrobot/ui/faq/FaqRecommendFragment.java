/*
 * Builds a RecyclerView whose CommonAdapter draws mTemplates with the user-defined list's row
 * layout, then loads the templates with getFAQ(1, 50, TYPE_TEMPLATE) and appends them to
 * mTemplates. The adapter, the row binding and the click handler all work on that same list, so
 * the row tapped and the bundle built for it always match. A tap passes the template's id,
 * question and answer to FaqRecommendContentFragment through ActivityJumpUtils. A failed load is
 * dropped silently and leaves the list as it was.
 */
package com.altemex.zjrobot.ui.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.zjrobot.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.ActivityJumpUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended questions and answers (the templates, type 1); one opens to be made one of
 * the family's own.
 */
public class FaqRecommendFragment extends AppBaseFragment {
    static final int TYPE_TEMPLATE = 1;
    /**
     * Filled only by the load in initView; rows and click positions index into this list, so its
     * order must match what the adapter shows.
     */
    private final List<FAQBean> mTemplates = new ArrayList<>();

    public static FaqRecommendFragment instance() {
        return new FaqRecommendFragment();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_faq_recommend;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        RecyclerView list = rootView.findViewById(R.id.rv_faq_recommend);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The row layout is the one the user-defined list uses, so convert must fill the same
        // tv_faq_question and tv_faq_answer ids.
        final CommonAdapter<FAQBean> adapter = new CommonAdapter<FAQBean>(getActivity(), R.layout.item_faq_user_define, mTemplates,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // Only these three fields go to the content page, which shows the question
                        // and answer from the bundle and uses the id to create the copy.
                        bundle.putLong("faqId", mTemplates.get(position).getId());
                        bundle.putString("faq_question", mTemplates.get(position).getQuestion());
                        bundle.putString("faq_answer", mTemplates.get(position).getAnswer());
                        ActivityJumpUtils.toFaqRecommendContent(FaqRecommendFragment.this, bundle);
                    }
                }) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, FAQBean template) {
                ((RecylerViewHolder) holder).setText(R.id.tv_faq_question, template.getQuestion());
                ((RecylerViewHolder) holder).setText(R.id.tv_faq_answer, template.getAnswer());
            }
        };
        list.setAdapter(adapter);
        // The adapter is attached before the load is started, so the list first shows empty and
        // fills in when the answer comes.
        new KarFaqManager(getActivity()).getFAQ(1, 50, TYPE_TEMPLATE).subscribe(new Consumer<KarResponseInfo<FAQBeans>>() {
            @Override
            public void accept(KarResponseInfo<FAQBeans> info) {
                // A response with no result changes nothing; otherwise its list is appended to
                // whatever mTemplates already holds.
                if (info.getResult() != null) {
                    mTemplates.addAll(info.getResult().getList());
                    // updateAndResetList is given mTemplates itself, the same list the adapter was
                    // built on and the click handler reads.
                    adapter.updateAndResetList(mTemplates);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
}
