package com.altemex.zjrobot.ui.tts.tts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * A step of making the family's own voice: what to know or do, and a button on to the next step
 * (or that closes it).
 */
public abstract class TTSStepFragment extends AppBaseFragment {

    /** What the step says. */
    protected abstract String getMessage();

    /** The button's word: OK unless the step names another. */
    protected int getNextText() {
        return R.string.confirm;
    }

    /** Goes on from this step: closes it unless the step goes elsewhere. */
    protected void onNext() {
        getActivity().finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_tts);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tts_step;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        ((TextView) rootView.findViewById(R.id.tv_tts_message)).setText(getMessage());
        TextView next = (TextView) rootView.findViewById(R.id.btn_tts_next);
        next.setText(getNextText());
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }
}
