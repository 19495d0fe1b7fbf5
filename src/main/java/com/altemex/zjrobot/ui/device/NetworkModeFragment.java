/*
 * initView creates the SCconnectClient and registers a listener. It then starts sending the Wi-Fi
 * name and password taken from the arguments, and arms a 65-second timer. Each robot the listener
 * reports is handled on the main thread by onRobotOnline, which cancels the timer, keeps the
 * reported BSSID as the robot id, and then either ends the setup or shows the bind button. If
 * nothing arrives in time, the timer updates the status and calls unConnect; onDestroy calls
 * unConnect as well.
 */
package com.altemex.zjrobot.ui.device;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altemex.netconnect.IRdatouchListener;
import com.altemex.netconnect.IRdatouchResult;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.connectnet.SCconnectClient;
import com.altemex.zjrobot.util.Toaster;

/**
 * Sends the chosen Wi-Fi's name and password to the robot (through SCconnectClient) and waits for
 * the robot to come online. Logged in, the user then binds it; set up without a login (670), the
 * setup ends there. Either way it ends with result 666.
 */
public class NetworkModeFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * 65000 ms, i.e. 65 s from the connect call until the timeout runnable fires.
     */
    private static final long TIMEOUT_MS = 65000;
    private SCconnectClient client;
    private TextView status;
    private View bindButton;
    private String robotId;
    /**
     * Kept in a field so the same instance can be passed to removeCallbacks; a fresh Runnable
     * there would cancel nothing.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            status.setText(R.string.network_mode_no_answer);
            client.unConnect();
        }
    };

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_network_mode;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        status = rootView.findViewById(R.id.tv_network_mode_status);
        bindButton = rootView.findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
        client = new SCconnectClient(getContext());
        client.setRdatouchListener(new IRdatouchListener() {
            @Override
            public void onRdatouchResultAdded(final IRdatouchResult result) {
                // Posting to the main handler puts onRobotOnline's view updates on the UI thread.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The result's BSSID becomes the robot id that bind later sends.
                        onRobotOnline(result.getBssid());
                    }
                });
            }
        });
        client.connect(getArguments().getString("selectedWifi"), getArguments().getString("selectedPassword"));
        getMainHandler().postDelayed(timeout, TIMEOUT_MS);
    }

    private void onRobotOnline(String id) {
        getMainHandler().removeCallbacks(timeout);
        robotId = id;
        status.setText(getString(R.string.network_mode_online, id));
        // getInt gives 0 when the key is absent, so only an explicit 670 skips binding; any other
        // value, including none, shows the bind button.
        if (getArguments().getInt("REQUEST_CODE_LOGINSTATUS") == 670) {
            Toaster.showShortToast(getActivity(), R.string.network_mode_done);
            finishSetup();
        } else {
            bindButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // robotId stays null until onRobotOnline sets it, and that method is also where the button
        // is made visible.
        DeviceBindFragment.bind(this, robotId);
    }

    private void finishSetup() {
        getActivity().setResult(666);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // client is still null if initView never ran, so the check avoids calling unConnect on
        // nothing.
        if (client != null) {
            client.unConnect();
        }
    }
}
