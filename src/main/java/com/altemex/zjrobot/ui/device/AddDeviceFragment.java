/*
 * Decides where device setup goes next. It reads a request code and a login status from the
 * arguments, sets the toolbar to match, and opens either the setup start page or the bind page. It
 * then turns a returned 666 result into opening MainActivity or into passing 666 back up.
 * requestCode is used for two things: it decides what back does, and it is the request code for
 * the launched screen, so onActivityResult sees the same value.
 */
package com.altemex.zjrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.util.UserInfoUtils;
import com.altemex.zjrobot.view.dialog.CommonContentDialog;

/**
 * Entry screen for adding a device. requestCode and loginStatus are read from the arguments and
 * passed on to the next screen. A requestCode of 0 or 669 makes back ask to exit, and confirming
 * logs out; any other code just finishes the activity.
 */
public class AddDeviceFragment extends AppBaseFragment implements View.OnClickListener, CommonContentDialog.OnClickBtnListener {

    /**
     * This value is changed, not just read: the first navigation turns 0 into 667. For example, 0
     * → tap the card → 667, and from then on back finishes the activity instead of asking to exit.
     */
    private int requestCode = 0;
    /**
     * Only the value 670 matters: it hides the right toolbar button and is passed on to the start
     * page.
     */
    private int loginStatus=0;
    @Override
    protected int getContentView() {
        return R.layout.fragment_add_device;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        isFinish=false;
        // With no arguments both fields stay 0, so the screen acts as the first-robot entry and
        // back asks to exit.
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE", 0);
            loginStatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS",0);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The key listener only gets back presses while the root view has focus, which is why
        // backPressed makes it focusable and requests focus first.
        backPressed();
        initTitleBar();
    }

    private void initTitleBar() {
        if(requestCode==669||requestCode==0) {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.add_first_robot));
            mBtnBack.setImageResource(R.drawable.icon_net_back);
        }else {
            mTvTitle = UiUtils.setCenterTitle(getActivity(), getToolBar(), getString(R.string.title_add_device));
            mBtnBack.setImageResource(R.drawable.icon_back);
        }

        // With loginStatus 670 no right button is added, so the btn_title_right case in onClick
        // can never fire.
        if(loginStatus!=670) {
            ImageView ivRightMenuBtn = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.dialog_add_device, 5);
            ivRightMenuBtn.setId(R.id.btn_title_right);
            ivRightMenuBtn.setOnClickListener(this);
        }
        initListener();
    }

    private void initListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same test as the hardware-back listener, so the toolbar arrow and the
                // back key always behave alike.
                if (requestCode==0||requestCode==669) {
                    showMergeCompletePop();
                } else {
                    getActivity().finish();
                }
            }


        });
    }
    /**
     * The dialog belongs to the child fragment manager under the tag "df". Its confirm button
     * calls onConfirm, which logs out.
     */
    private void showMergeCompletePop() {
        String hint = getString(R.string.is_exit);
        CommonContentDialog tipDialog = CommonContentDialog.newInstance(hint, -1);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        tipDialog.show(ft, "df");
        tipDialog.setClickConfirm(this);
    }

    @OnClick(R.id.rl_fragment_add_device)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fragment_add_device:
                // The next screen never receives 0. Because the field itself changes, back
                // handling also changes for as long as this fragment lives.
                if(requestCode==0){
                    requestCode = 667;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", requestCode);
                // Only 670 is passed on. Any other login status is left out, so the start page
                // falls back to its own default.
                if(loginStatus==670) {
                    bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                }
                // Passing requestCode as the request code as well is what lets onActivityResult
                // match 669 later.
                ActivityUtils.startActivity(AddDeviceFragment.this, DeviceStartFragment.class, bundle,requestCode);
                break;
            case R.id.btn_title_right:
                toDeviceBind();
                break;
        }
    }
    /**
     * Unlike the card path, this one never passes REQUEST_CODE_LOGINSTATUS. It can only be reached
     * when loginStatus is not 670.
     */
    private void toDeviceBind(){

        if(requestCode==0){
            requestCode = 667;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", requestCode);
        ActivityUtils.startActivity(AddDeviceFragment.this, DeviceBindFragment.class, bundle,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("resultCode:"+resultCode);
        // The requestCode here is the returned request code and hides the field of the same name.
        // Request 669 with result 666 opens MainActivity; any other request with 666 passes 666 up
        // to the caller; every other result is ignored.
        if(requestCode== 669&&resultCode==666){
            startActivity(new Intent(getActivity(),MainActivity.class));
            getActivity().finish();
        } else if(resultCode == 666) {
            getActivity().setResult(666);
            getActivity().finish();
        }
    }

    /**
     * 确定取消
     */
    @Override
    public void onConfirm(int tipId) {
        // tipId is not used; any confirm from this dialog logs out.
        UserInfoUtils.logout(getActivity());
    }

    /**
     * 监听Back
     */
    private void backPressed() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of back is handled and consumed. The matching up event and all
                // other keys return false and go on to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (requestCode==0||requestCode==669) {
                            showMergeCompletePop();
                        } else {
                            getActivity().finish();
                        }

                        return true;
                    }
                }
                return false;
            }
        });
    }
}
