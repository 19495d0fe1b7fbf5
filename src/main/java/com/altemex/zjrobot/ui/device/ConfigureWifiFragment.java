/*
 * Screen where the user picks a Wi‑Fi network and enters its password before moving on to
 * NetworkModeFragment. When the view is set up, the SSID field is locked and filled from the
 * connected network. A dialog leading to system Wi‑Fi settings appears when there is no connection
 * or the network's frequency lies in a 5000–5999 range. The expand icon swaps the input panel for
 * a list of networks. The list is filled through showWifiList(List), and a scan-results receiver
 * asks the presenter for results again. Next packs the SSID and password into a bundle and starts
 * NetworkModeFragment for a result. An asset prompt plays on resume and is released on pause.
 */
package com.altemex.zjrobot.ui.device;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.adapter.WifiListAdapter;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.device.WifiItemInfo;
import com.altemex.zjrobot.presenter.WifiListPresenter;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.Utils;

import java.util.List;

/**
 * 配网界面
 */
public class ConfigureWifiFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.et_wifi_name)
    EditText mEtWifiName;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.lv_wifi_list)
    ListView mLvWifiList;
    @Bind(R.id.tv_wifi_input_expand)
    TextView mTvWifiInput;
    @Bind(R.id.ll_input)
    LinearLayout mLlInput;
    @Bind(R.id.btn_configure_next)
    Button mBtnNext;
    @Bind(R.id.rl_configure_ssid_expand)
    RelativeLayout mRlExpand;
    @Bind(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @Bind(R.id.iv_wifi_expand)
    ImageView mIvWifiExpand;
    @Bind(R.id.rl_configure_ssid)
    RelativeLayout mRlConfigureSsid;
    @Bind(R.id.tv_password)
    TextView mTvPassword;
    @Bind(R.id.btn_show_passwd)
    ImageView mBtnShowPasswd;
    @Bind(R.id.rl_configure_password)
    RelativeLayout mRlConfigurePassword;
    @Bind(R.id.tv_wifi_name_expand)
    TextView mTvWifiNameExpand;
    @Bind(R.id.iv_wifi_fold)
    ImageView mIvWifiFold;
    @Bind(R.id.tv_wifi_input_choose)
    TextView mTvWifiInputChoose;
    /**
     * Created in initData. The receiver, onResume, the permission callback and both network checks
     * all rely on it.
     */
    private WifiListPresenter mWifiListPresenter;
    /**
     * One dialog is reused across every settings prompt.
     */
    private AlertDialog mDialog;
    private WifiListAdapter mWifiListAdapter;
    /**
     * Holds the last list passed to showWifiList(List). List item clicks read from it by position.
     */
    private List<WifiItemInfo> mWifiNameList;
    /**
     * A new player is created on each resume, and releaseMediaPlayer releases it on pause.
     */
    private MediaPlayer mMediaPlayer;
    private IntentFilter mFilter;
    /**
     * The network whose SSID and cipher type are sent on. While it is null, Next does nothing.
     */
    private WifiItemInfo mCurrentWifiItem;
    private int loginStatus = 0;
    /**
     * Stays 0 unless the arguments set it. setBundle replaces 0 with 667 before the screen is
     * started.
     */
    private int requestCode = 0;

    /**
     * The SSID field is locked before showNetStatusDialog may fill it, and the arguments are read
     * afterwards. So requestCode and loginStatus are still 0 while the first dialog check runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View mainView) {
        super.initView(savedInstanceState, mainView);
        getToolBarContainer().setVisibility(View.GONE);
        initEditText();
        initTextWatch();
        showNetStatusDialog();
        if (getArguments()!=null){
            // getInt returns 0 when a key is absent, so missing arguments leave both values at
            // their defaults.
            requestCode = getArguments().getInt("REQUEST_CODE");
            loginStatus = getArguments().getInt("REQUEST_CODE_LOGINSTATUS");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    /**
     * The SSID cannot be typed. It changes only through setText, from the connected network or
     * from a list choice.
     */
    private void initEditText() {
        mEtWifiName.setCursorVisible(false);
        mEtWifiName.setFocusable(false);
        mEtWifiName.setFocusableInTouchMode(false);
    }

    private void initTextWatch() {
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye icon shows only while the password is non-empty. Clearing the field
                // hides it again.
                if (s.length() > 0) {
                    mBtnShowPasswd.setVisibility(View.VISIBLE);
                } else {
                    mBtnShowPasswd.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick({R.id.btn_configure_next, R.id.iv_wifi_expand, R.id.btn_show_passwd, R.id.iv_wifi_fold})
    @Override
    public void onClick(View v) {
        // These four ids match the views given debounced listeners in the ViewBinder.
        switch (v.getId()) {
            case R.id.btn_configure_next:
                toSoundWave();
                break;
            case R.id.iv_wifi_expand:
                showWifiList();
                break;
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
            case R.id.iv_wifi_fold:
                closeListview();
                break;
        }
    }

    /**
     * Reverses the panel swap made by showWifiList without changing the selected network.
     */
    private void closeListview() {
        mRlExpand.setVisibility(View.GONE);
        mLlInput.setVisibility(View.VISIBLE);
    }


    private void toSoundWave() {
        // With no network selected or connected, the tap is ignored without any message.
        if (mCurrentWifiItem == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String ssid = mEtWifiName.getText().toString();
        String password = mEtPassword.getText().toString();
        // The only case that shows a toast: a network is known but the SSID field is empty.
        if (TextUtils.isEmpty(ssid)) {
            Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
            return;
        }
        // setBundle runs first because it may change requestCode from 0 to 667, and startActivity
        // below uses that updated value.
        setBundle(bundle, ssid, password);
        // loginStatus is passed on only when it equals 670. Otherwise the key is left out of the
        // bundle.
        if (loginStatus == 670) {
            bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
        }
        ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle, requestCode);

    }

    /**
     * The separator in the combined string depends on the cipher type. For SSID "Home" and
     * password "abc", type 0 gives "Home#!#abc", type 1 gives "Home#$#abc", and any other type
     * gives "Homeabc". The SSID and password are also stored separately.
     */
    private void setBundle(Bundle bundle, String ssid, String password) {
        if (mCurrentWifiItem.getCipherType() == 0) {
            bundle.putString("ssidAndPassword", ssid + "#!#" + password);
        } else if (mCurrentWifiItem.getCipherType() == 1) {
            bundle.putString("ssidAndPassword", ssid + "#$#" + password);
        } else {
            bundle.putString("ssidAndPassword", ssid + password);
        }


        bundle.putString("selectedWifi", ssid);
        bundle.putString("selectedPassword", password);
        // Once set to 667, the value stays for later taps because the field itself is changed.
        if (requestCode == 0) {
            requestCode = 667;
        }
        bundle.putInt("REQUEST_CODE", requestCode);
    }

    private void hideAndShowPassword() {
        // Compares against the shared singleton instance. Any other state, including the layout's
        // initial one, counts as hidden, so the first tap reveals the text.
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mBtnShowPasswd.setSelected(false);
            //当前为明文，切换为隐藏密码
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the display mode changes.
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        } else {
            mBtnShowPasswd.setSelected(true);
            //否则显示密码
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy. Every scan-results broadcast
        // in between triggers a new request for results.
        mWifiListPresenter = new WifiListPresenter(getMainHandler(), this);
        mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, mFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        playAudio();
        // Scanning starts only if fine or coarse location is granted. Otherwise both are requested
        // with code 1, and the scan starts from onRequestPermissionsResult.
        if (!(Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                || Utils.selfPermissionGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION))) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            mWifiListPresenter.startScan();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checks the network again each time the fragment is shown after being hidden.
        if (!hidden) {
            showNetStatusDialog();
        }
    }

    /**
     * 显示网络连接状态对话框
     */
    private void showNetStatusDialog() {
        //判断当前网络连接状态
        mCurrentWifiItem = mWifiListPresenter.getConnectWifi();
        // This check and the frequency check are separate. A null item skips the frequency check,
        // and the SSID is left as it was.
        if (!Utils.getWifiState(getActivity()) || mCurrentWifiItem == null) {
            showSettingDialog(getString(R.string.device_not_connected_title), getString(R.string.device_not_connected_message));
        }
        if (mCurrentWifiItem != null) {
            // A frequency of 5180 shows the prompt and 2437 does not. The SSID is still filled in
            // either case.
            if (mCurrentWifiItem.getFrequency() > 4999 && mCurrentWifiItem.getFrequency() < 6000) {
                showSettingDialog(getString(R.string.device_freq_not_corrected_title), getString(R.string.device_freq_not_corrected_message));
            }

            mEtWifiName.setText(mCurrentWifiItem.getSsid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private void showWifiList() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        mLlInput.setVisibility(View.GONE);
        mRlExpand.setVisibility(View.VISIBLE);
        //加载wifi列表
        mWifiListAdapter = new WifiListAdapter(getActivity());
        mLvWifiList.setAdapter(mWifiListAdapter);


        mLvWifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mWifiNameList, which showWifiList(List) sets together with
                // the adapter data. The two must stay the same list.
                mCurrentWifiItem = mWifiNameList.get(position);
                String ssid = mWifiNameList.get(position).getSsid();
                mEtWifiName.setText(ssid);
                mTvWifiInput.setText(ssid);
                mTvWifiInputChoose.setVisibility(View.VISIBLE);
                mRlExpand.setVisibility(View.GONE);
                mLlInput.setVisibility(View.VISIBLE);
                // Marks the chosen SSID in the list.
                mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());

            }
        });
        WifiItemInfo connectedWifi = mWifiListPresenter.getConnectWifi();
        if (connectedWifi != null) {
            if (TextUtils.isEmpty(mEtWifiName.getText().toString())) {
                mTvWifiInput.setText(connectedWifi.getSsid());
                mTvWifiInputChoose.setVisibility(View.VISIBLE);
            }
        }
        // Requests a new scan and the current results. The receiver asks again whenever scan
        // results are announced.
        mWifiListPresenter.startScan();
        mWifiListPresenter.getScanResult();

        // The header label mirrors the SSID field, and the choose hint shows only when that field
        // is non-empty.
        String etWifiName = mEtWifiName.getText().toString();
        mTvWifiInput.setText(etWifiName);
        if (!TextUtils.isEmpty(mEtWifiName.getText().toString())) {
            if (mWifiListAdapter != null) {
                mWifiListAdapter.setCurrentSSID(mEtWifiName.getText().toString());
            }
            mTvWifiInputChoose.setVisibility(View.VISIBLE);
        } else {
            mTvWifiInputChoose.setVisibility(View.GONE);
        }

    }

    /**
     * The list is stored even when the adapter is null, so clicks can read it later. The adapter
     * receives data only on a call made after the list is opened.
     */
    public void showWifiList(List<WifiItemInfo> nameList) {
        mWifiNameList = nameList;
        if (mWifiListAdapter != null) {
            mWifiListAdapter.setData(nameList);
            mWifiListAdapter.setCurrentSSID(mTvWifiInput.getText().toString().trim());
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWifiListPresenter.getScanResult();
        }
    };

    /**
     * 显示网络配置提示框
     */
    private void showSettingDialog(String title, String message) {
        Logger.d("confignet:showSettingDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_configure_network, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvTitle.setText(title);
        tvMessage.setText(message);
        view.findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Opens system Wi‑Fi settings, then dismisses the dialog.
        view.findViewById(R.id.tv_go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        builder.setView(view);
        if (mDialog == null) {
            mDialog = builder.create();
            mDialog.show();
        } else if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public WifiListPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_network;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Empty results, as when the request is interrupted, leave the screen waiting
                // without scanning.
                if (grantResults != null && grantResults.length != 0) {
                    // Scans if either location permission was granted. Otherwise a toast appears
                    // and the host activity finishes.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        mWifiListPresenter.startScan();
                    } else {
                        Toaster.showShortToast(getActivity(), "请打开定位权限");
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays the "sound_step2.wav" asset once. Next is enabled when playback completes, when an
     * error is reported, or when setup throws.
     */
    public void playAudio() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(false);
        try {
            AssetManager assetManager = getActivity().getAssets();
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("sound_step2.wav");
            // Resets the new player before the asset descriptor's offset and length are set as its
            // source.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mMediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mBtnNext.setEnabled(true);
        }
        mMediaPlayer.start();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mBtnNext.setEnabled(true);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mBtnNext.setEnabled(true);
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 666 coming back is set as the host activity's own result, then passed back
        // through onBackPressed.
        if (resultCode == 666){
            getActivity().setResult(666);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the ViewBinder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // Releases the player before the superclass pause. The field keeps its reference, and the
        // next resume replaces it.
        releaseMediaPlayer();
        super.onPause();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }
}
