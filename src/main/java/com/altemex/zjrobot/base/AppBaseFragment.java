package com.altemex.zjrobot.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;

/**
 * The app's screen: a toolbar with the page's title in the middle and a back button, over the
 * page's own layout, whose views ButterKnife binds; while shown, it hears the robots' push
 * messages.
 */
public abstract class AppBaseFragment<V, P extends BasePresenter<V>> extends BaseFragment<V, P> {
    protected final String TAG = getClass().getSimpleName();
    protected TextView mTvTitle;
    protected ImageView mBtnBack;
    /** Whether the page is finishing; the pages that track it clear it when they start. */
    protected boolean isFinish;
    private View mToolBarContainer;
    private Toolbar mToolBar;
    private final UniKarPushManager.OnMessageListener pushListener = new UniKarPushManager.OnMessageListener() {
        @Override
        public void onMessage(String message) {
            onMqttMessgeCallBack(message);
        }
    };

    protected String getPageTitle() {
        return "";
    }

    /** Back was pressed on this page: whether the page took it; false lets the activity close. */
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_base, container, false);
        mToolBarContainer = root.findViewById(R.id.rl_title_container);
        mToolBar = root.findViewById(R.id.toolbar);
        mBtnBack = root.findViewById(R.id.iv_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mTvTitle = UiUtils.setCenterTitle(getActivity(), mToolBar, getPageTitle());
        FrameLayout content = root.findViewById(R.id.fl_content);
        inflater.inflate(getContentView(), content, true);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getToolBarContainer() {
        return mToolBarContainer;
    }

    /** Called with each push message from the robots while the page is shown. */
    protected void onMqttMessgeCallBack(String mqttMessage) {
    }

    @Override
    public void onResume() {
        super.onResume();
        UniKarPushManager.getInstance().addMessageListener(pushListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        UniKarPushManager.getInstance().removeMessageListener(pushListener);
    }

    protected void hideBackBtn() {
        mBtnBack.setVisibility(View.GONE);
    }
}
