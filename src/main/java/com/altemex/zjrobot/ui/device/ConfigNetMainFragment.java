/*
 * Shows one of two setup pages, Wi-Fi or AP, inside one container, depending on which radio button
 * is checked. Each page is created once, when it is first chosen, with the current requestCode and
 * loginStatus as its arguments. After that it is only hidden or shown, so switching keeps each
 * page's state. The help link opens a full-screen popup. A 666 result from a child flow is passed
 * to the activity's caller before going back.
 */
package com.altemex.zjrobot.ui.device;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.GPSPermission;

/**
 * Hosts the Wi-Fi and AP setup pages in fl_config_net and switches between them with the radio
 * group. requestCode and loginStatus are forwarded to each page.
 */
public class ConfigNetMainFragment extends AppBaseFragment {

    /**
     * Stays null until its radio option is first chosen. hidtFragment and selectFragment use null
     * to mean "not added yet".
     */
    private ConfigureWifiFragment mConfigureWifiFragment;
    private ConfigureApFragment mConfigureApFragment;
    @Bind(R.id.rb_use_wifi)
    RadioButton mRbUseWifi;
    @Bind(R.id.rb_use_ap)
    RadioButton mRbUseAp;
    @Bind(R.id.fl_config_net)
    FrameLayout mFlConfigNet;
    @Bind(R.id.rg_switch_mode)
    RadioGroup mRgSwitchMode;
    @Bind(R.id.tv_configure_wifi)
    TextView mTvConfigureWifi;
    @Bind(R.id.tv_configure_network_help)
    TextView mTvConfigureNetworkHelp;
    private int requestCode = 0;
    private int loginStatus = 0;
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        GPSPermission.initGPS(getActivity());
        initRgListener();
        // Builds the Wi-Fi page directly, because checking the Wi-Fi button earlier fires no
        // change event.
        selectFragment(0);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    private void initRgListener() {
        // This runs before the listener is attached, so it only sets the visible state and
        // triggers no page switch.
        mRbUseWifi.setChecked(true);
        mRgSwitchMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id changes nothing, and no transaction is made.
                switch (checkedId) {
                    case R.id.rb_use_wifi:
                        selectFragment(0);
                        break;
                    case R.id.rb_use_ap:
                        selectFragment(1);
                        break;
                }
            }
        });

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // selectFragment copies requestCode and loginStatus into the page arguments. They must be
        // set before a page is first built, or that page keeps the defaults.
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE", 0);
            loginStatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS",0);
            Logger.d("main requestCode:"+requestCode);
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_main_config_net;
    }

    // 0: Wi-Fi configuration, 1: AP configuration
    private void selectFragment(int id) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hides every page already added, so after commit only the chosen page is visible.
        hidtFragment(ft);

        switch (id) {
            case 0:
                // A new bundle is built on every switch but used only when the page is first
                // created. Later switches throw it away, so a page keeps the arguments it was
                // created with.
                Bundle mBundleWifi = new Bundle();
                mBundleWifi.putInt("REQUEST_CODE",requestCode);
                if(loginStatus==670) {
                    mBundleWifi.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                }
                // The first selection adds the page to fl_config_net; later selections show the
                // existing instance instead of adding a second one.
                if (mConfigureWifiFragment == null) {
                    mConfigureWifiFragment = new ConfigureWifiFragment();
                    mConfigureWifiFragment.setArguments(mBundleWifi);
                    ft.add(R.id.fl_config_net, mConfigureWifiFragment);
                } else {
                    ft.show(mConfigureWifiFragment);
                }
                break;

            case 1:
                Bundle mBundleAp = new Bundle();
                mBundleAp.putInt("REQUEST_CODE",requestCode);
                if(loginStatus==670) {
                    mBundleAp.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                }
                if (mConfigureApFragment == null) {
                    mConfigureApFragment = new ConfigureApFragment();
                    mConfigureApFragment.setArguments(mBundleAp);
                    ft.add(R.id.fl_config_net, mConfigureApFragment);
                } else {
                    ft.show(mConfigureApFragment);
                }
                break;

            default:
                break;
        }
        // One commit per switch covers both the hide and the add or show, so they take effect
        // together.
        ft.commit();
    }

    private void hidtFragment(FragmentTransaction ft) {
        if (mConfigureWifiFragment != null) {
            ft.hide(mConfigureWifiFragment);
        }
        if (mConfigureApFragment != null) {
            ft.hide(mConfigureApFragment);
        }
    }

    @OnClick({R.id.tv_configure_wifi, R.id.tv_configure_network_help})
    public void onViewClicked(View view) {
        // A click on tv_configure_wifi reaches this method but matches no case, so it does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_configure_network_help:
                showHelpPopupWindow(view);
                break;
        }
    }


    private void showHelpPopupWindow(View view) {
        // Inflated with no parent, so the layout gets no parent layout parameters. The popup's own
        // width and height set below decide its size.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_configure_network_help, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        ImageView ivCancelPopup = (ImageView) contentView.findViewById(R.id.iv_cancel_popup);
        View viewStartOutside = contentView.findViewById(R.id.view_start_outside);

        ivCancelPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        viewStartOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Full-screen size plus a transparent background means a touch outside the content
        // dismisses the popup, as the close icon and the view_start_outside area also do.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Anchored to the window of the tapped view, pinned to the bottom and centred
        // horizontally, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:"+resultCode);
        // Any result of 666, whatever the request code, becomes this activity's result, and the
        // activity goes back so its caller receives 666.
        if(resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }
}
