/*
 * Fills each row of a BaseQuickAdapter list with a FAQ entry's question and answer; the row layout
 * is passed in and must hold both text view ids.
 */
package com.altemex.zjrobot.adapter;

import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.zjrobot.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The family's questions, each with the robot's answer.
 */
public class FaqUserDefineAdapter extends BaseQuickAdapter<FAQBean, BaseViewHolder> {
    public FaqUserDefineAdapter(int layoutResId, List<FAQBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FAQBean item) {
        helper.setText(R.id.tv_faq_question, item.getQuestion());
        helper.setText(R.id.tv_faq_answer, item.getAnswer());
    }
}
