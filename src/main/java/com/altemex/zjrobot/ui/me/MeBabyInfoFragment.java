/*
 * Shows one child's profile through a ChildPresenter. The child id comes from the "child_id"
 * argument, or else from the controlled device, and the query result fills either the profile or
 * the empty text. The edit button passes the current child, null when there is none, together with
 * an isEdit flag to MeBabyInfoEditFragment and waits for a result. A 1002 result carries a child
 * id, which is queried again. Only showChildInfo changes what is shown; query and handling
 * failures toast their message, while the add callbacks and showHandleSucceed do nothing.
 */
package com.altemex.zjrobot.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.child.ChildCrudContract;
import com.altemex.zjrobot.presenter.child.ChildPresenter;
import com.altemex.zjrobot.util.GlideCircleTransform;
import com.altemex.zjrobot.util.Toaster;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The child of the robot (the one whose id it was opened with, else the controlled robot's): its
 * profile, with a button that opens the profile's page to edit it, or to add one when there is
 * none. The page's saved child is shown on return.
 */
public class MeBabyInfoFragment extends AppBaseFragment<ChildCrudContract.IChildView, ChildCrudContract.IChildPresenter>
        implements ChildCrudContract.IChildView {
    /**
     * Links the edit page's answer to this request inside onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT = 1001;
    private String childId;
    private ChildInfo child;
    private View mLlBabyInfo;
    private TextView mTvBabyEmpty;
    private TextView mBtnBabyEdit;

    @Override
    public ChildCrudContract.IChildPresenter initPresenter() {
        return new ChildPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_baby_info);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            childId = getArguments().getString("child_id");
        }
        // A missing or empty argument falls back to the controlled device's child; with no device
        // either, childId stays empty and initView makes no query.
        if (TextUtils.isEmpty(childId) && KarApplication.getInstance().getControlledDevice() != null) {
            childId = KarApplication.getInstance().getControlledDevice().getChildId();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mLlBabyInfo = rootView.findViewById(R.id.ll_baby_info);
        mTvBabyEmpty = (TextView) rootView.findViewById(R.id.tv_baby_empty);
        mBtnBabyEdit = (TextView) rootView.findViewById(R.id.btn_baby_edit);
        mBtnBabyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", child);
                // isEdit tells the page whether to edit the child or to add one; the child passed
                // may be null.
                bundle.putBoolean("isEdit", child != null);
                ActivityUtils.startActivity(MeBabyInfoFragment.this, MeBabyInfoEditFragment.class, bundle, REQUEST_CODE_EDIT);
            }
        });
        // Runs before any query answers, while child is still null, so this first call only shows
        // the empty text and the add label, and does not reach getView().
        showChild();
        if (!TextUtils.isEmpty(childId)) {
            mPresenter.queryDeviceChildInfo(childId);
        }
    }

    /**
     * Derives the whole state from child alone, so it can run again after each query answer.
     */
    private void showChild() {
        mLlBabyInfo.setVisibility(child == null ? View.GONE : View.VISIBLE);
        mTvBabyEmpty.setVisibility(child == null ? View.VISIBLE : View.GONE);
        mBtnBabyEdit.setText(child == null ? R.string.baby_add : R.string.baby_edit);
        if (child != null) {
            View root = getView();
            ((TextView) root.findViewById(R.id.tv_baby_name)).setText(child.getName());
            ((TextView) root.findViewById(R.id.tv_baby_gender)).setText("男".equals(child.getGender()) ? R.string.baby_boy : R.string.baby_girl);
            ((TextView) root.findViewById(R.id.tv_baby_birthday)).setText(child.getBirthday());
            ((TextView) root.findViewById(R.id.tv_baby_tag)).setText(child.getTag());
            // The default face is shown while the avatar loads and also when the load fails.
            Glide.with(this).load(child.getAvatarURL())
                    .apply(new RequestOptions().transform(new GlideCircleTransform(getActivity()))
                            .placeholder(R.drawable.center1_babyface2).error(R.drawable.center1_babyface2))
                    .into((ImageView) root.findViewById(R.id.iv_baby_avatar));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 with data reloads; any other answer leaves the shown child as it was.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == 1002 && data != null) {
            childId = data.getStringExtra("child_id");
            mPresenter.queryDeviceChildInfo(childId);
        }
    }

    @Override
    public void showChildInfo(List<ChildInfo> kidsInfoModel) {
        // Only the first child in the list is shown, so a query that returns two children shows
        // the first; an empty list returns the page to its empty state.
        child = kidsInfoModel.isEmpty() ? null : kidsInfoModel.get(0);
        showChild();
    }

    @Override
    public void showChildInfoFailed(String errorMsg) {
        Toaster.showShortToast(getActivity(), errorMsg);
    }

    @Override
    public void showAddChildFaild(String error) {
    }

    @Override
    public void showAddChildSucceed(String udid) {
    }

    @Override
    public void showHandleSucceed() {
    }

    @Override
    public void showHandleFailed(String errorMsg) {
        Toaster.showShortToast(getActivity(), errorMsg);
    }
}
