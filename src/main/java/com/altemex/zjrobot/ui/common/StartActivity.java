/*
 * Entry screen offering login, registration and device network setup, behind a privacy consent
 * popup shown once per app version. onCreate binds the views and posts a check to the decor view.
 * If the version name saved under "VersionCode" in the "Zhijing" preferences differs from the
 * installed one, the consent popup is shown; otherwise any missing runtime permissions are
 * requested. Accepting stores the version and requests permissions, while declining closes the
 * activity. While mPopupWnd is set, dispatchTouchEvent drops every touch on the activity window,
 * so only the popup can be used.
 */
package com.altemex.zjrobot.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.StatusBarUtil;

public class StartActivity extends Activity implements View.OnClickListener {
    private PopupWindow mPopupWnd = null;
    private static final String TAG = "StartActivity";
    /**
     * Request code passed to both the login and the register screens.
     */
    protected static final int INTENT_CODE = 100;
    public static final int LOGIN_CODE = 101;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.btn_new_user_register)
    Button btn_new_user_register;
    @Bind(R.id.btn_device_distribution_network)
    Button btn_device_distribution_network;
    private Handler mMainHandler = new Handler();
    /**
     * Installed version name, compared with the stored one and saved when the user accepts.
     */
    String version;
    /**
     * Assigned in the posted check; the accept button writes through it, and the popup is only
     * shown after that assignment.
     */
    SharedPreferences preferences;

    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    /**
     * Requested as one batch; checkPermissions returns true only when every entry is granted.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_LOGS,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        initView();

        version = getPackageInfo(StartActivity.this).versionName;
        // Posting waits until the decor view is attached, since showing a PopupWindow needs the
        // window to exist, which it does not yet do inside onCreate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                preferences = getSharedPreferences("Zhijing", Context.MODE_PRIVATE);
                // With nothing saved the default "0.0" is used, so a first launch shows the popup
                // unless the installed version name is itself "0.0".
                String VersionCode = preferences.getString("VersionCode", "0.0");
                // Any change of version name, for example from 1.0 to 1.1, shows the consent popup
                // again.
                if(!version.equals(VersionCode)){
                    CreatPrivacyPopupWnd(getWindow().getDecorView());
                }
                else{
                    if (!checkPermissions(NEEDED_PERMISSIONS)) {
                        ActivityCompat.requestPermissions(StartActivity.this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
                    }
                }
            }
        });
    }

    private void initView() {
        btn_login.setOnClickListener(this);
        btn_new_user_register.setOnClickListener(this);
        btn_device_distribution_network.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login and register replace this screen by finishing it; device setup leaves it
                // on the stack.
                ActivityJumpUtils.toLogin(this, INTENT_CODE);
                finish();
                break;
            case R.id.btn_new_user_register:
                ActivityJumpUtils.toRegister(this, INTENT_CODE);
                finish();
                break;
            case R.id.btn_device_distribution_network:
                Bundle bundle = new Bundle();
                // The bundle carries 667 and 670 under these keys, and 667 is also passed as the
                // request code.
                bundle.putInt("REQUEST_CODE", 667);
                bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                ActivityUtils.startActivity(this, AddDeviceFragment.class, bundle, 667);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dismisses a popup still on screen so its window does not outlive the activity.
        if (mPopupWnd != null) {
            mPopupWnd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 创建(新)的弹窗
     */
    public void CreatPrivacyPopupWnd(View view) {
        // While the popup is up, the activity window is set to half opacity with dim-behind;
        // ClosePopup restores alpha 1 and clears the flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view1 = LayoutInflater.from(StartActivity.this).inflate(R.layout.popup_privacy, null);
        mPopupWnd = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button privacy_cancel = (Button) view1.findViewById(R.id.privacy_cancel);
        privacy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup first dismisses its window and clears mPopupWnd before the
                // activity finishes.
                ClosePopup();
                finish();
            }
        });

        Button privacy_ok = (Button) view1.findViewById(R.id.privacy_ok);
        privacy_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version is stored only on acceptance, so declining brings the popup back on
                // the next launch; commit writes synchronously.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("VersionCode", version);
                editor.commit();
                // After ClosePopup, mPopupWnd is null and touches reach the activity again.
                ClosePopup();
                if (!checkPermissions(NEEDED_PERMISSIONS)) {
                    ActivityCompat.requestPermissions(StartActivity.this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
                }
            }
        });

        TextView privacy = view1.findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the policy leaves the popup in place, so it is still showing on return.
                Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });

        // Touches outside the popup do not dismiss it.
        mPopupWnd.setOutsideTouchable(false);
        mPopupWnd.setFocusable(false);

        // Centred in the decor view passed in from onCreate.
        mPopupWnd.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the touch on the activity window; the popup has its own window, so
        // its buttons still get touches.
        if (mPopupWnd != null) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 关闭
     */
    private void ClosePopup() {
        // Requires mPopupWnd to be set; it is called only from the popup's two buttons, which
        // exist only while the popup is shown.
        mPopupWnd.dismiss();
        mPopupWnd = null;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    /**
     * Returns null if the lookup throws; the exception is only printed.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 检查权限是否被赋予
     */
    private boolean checkPermissions(String[] permissions) {
        // A null or empty list counts as all granted.
        if (null == permissions || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String perm : permissions) {
            // Every entry is checked, but one denial keeps the result false; for example, CAMERA
            // denied with the rest granted gives false, and the whole list is requested again.
            allGranted &= ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }
}
