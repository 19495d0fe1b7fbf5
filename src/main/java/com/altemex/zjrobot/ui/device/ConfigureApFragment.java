/*
 * The AP tab's form. initView hides the toolbar and wires the next button. onClick checks the
 * Wi-Fi name, then opens NetworkModeFragment with the arguments this page was given plus
 * "selectedWifi", "selectedPassword" and "mode" set to "ap". When that page comes back with result
 * 666, this page passes 666 on to its own activity and goes back, so each step of the setup closes
 * in turn.
 */
package com.altemex.zjrobot.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.Toaster;

/**
 * The AP tab of the network setup: with the phone on the robot's own hotspot, the user names the
 * home Wi-Fi and its password, which NetworkModeFragment sends to the robot; the setup then ends
 * as the Wi-Fi tab's does.
 */
public class ConfigureApFragment extends AppBaseFragment implements View.OnClickListener {
    private EditText wifiName;
    private EditText password;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_ap;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        wifiName = rootView.findViewById(R.id.et_ap_wifi_name);
        password = rootView.findViewById(R.id.et_ap_password);
        rootView.findViewById(R.id.btn_ap_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the name is trimmed and required to be non-empty; the password is sent exactly as
        // typed and may be empty.
        String ssid = wifiName.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
            return;
        }
        Bundle bundle = new Bundle(getArguments());
        bundle.putString("selectedWifi", ssid);
        bundle.putString("selectedPassword", password.getText().toString());
        bundle.putString("mode", "ap");
        // getInt returns 0 when "REQUEST_CODE" is absent, so 0 is treated as unset and 667 is
        // used; a caller's code such as 668 passes through unchanged.
        int requestCode = getArguments().getInt("REQUEST_CODE");
        ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle, requestCode == 0 ? 667 : requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 666 is acted on; any other result, including the user backing out of
        // NetworkModeFragment, leaves this form open for another try.
        if (resultCode == 666) {
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }
}
