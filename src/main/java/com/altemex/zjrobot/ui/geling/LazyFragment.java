package com.altemex.zjrobot.ui.geling;

import android.os.Bundle;
import android.view.View;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;

/**
 * A page of a textbook pager that loads its books only once it is first shown: {@link #onLazyLoad}
 * runs when the page is both created and visible to the user, once.
 */
public abstract class LazyFragment<V, P extends BasePresenter<V>> extends AppBaseFragment<V, P> {
    private boolean viewCreated;
    private boolean loaded;

    public abstract void onLazyLoad();

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    private void tryLoad() {
        if (viewCreated && getUserVisibleHint() && !loaded) {
            loaded = true;
            onLazyLoad();
        }
    }
}
