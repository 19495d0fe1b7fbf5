/*
 * Drives a screen that resets or changes an account password using a phone number, a verification
 * code and a zone code. initData builds the account manager and routes its callbacks through
 * intentImpl into callback, so it must run before any click reaches manager. Clicks request a code
 * or submit the reset, and text watchers enable or disable the buttons. An error coded "0000"
 * triggers a login, and its LOGIN_KAR result starts a chain: cacheData stores tokens, getUserInfo
 * fetches the profile, afterGetUserInfo saves it, and getDeviceInfo opens MainActivity or
 * AddDeviceFragment.
 */
package com.altemex.zjrobot.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.interfaces.IntentCallback;
import com.altemex.zjrobot.interfaces.impl.IntentImpl;
import com.altemex.zjrobot.model.CommonMessageHeadBean;
import com.altemex.zjrobot.model.ZoneDescriptionModel;
import com.altemex.zjrobot.model.device.DeviceAllInfo;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.EasemobHelper;
import com.altemex.zjrobot.util.HandleErrorCodeUtils;
import com.altemex.zjrobot.util.PopupWindowUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.UserInfoUtils;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.view.TimeButton;
import com.altemex.zjrobot.view.popup.PopupWindowSelectZone;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on its own views; onClick dispatches by view id.
 */
public class ResetPasswordFragment extends AppBaseFragment implements View.OnClickListener {

    @Bind(R.id.edit_account)
    EditText edit_account;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.btn_get_code)
    TimeButton btn_get_code;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.btn_delete)
    ImageView btn_delete;
    @Bind(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @Bind(R.id.btn_regist)
    Button btn_regist;
    @Bind(R.id.text_login)
    TextView text_login;
    @Bind(R.id.rl_zone)
    RelativeLayout rl_zone;
    @Bind(R.id.btn_down)
    ImageView btn_down;
    @Bind(R.id.tv_zone)
    TextView tv_zone;
    private IntentImpl intentImpl = new IntentImpl();
    /**
     * Trimmed account text captured when a code is requested or the form is submitted. onError
     * reuses it for login and afterGetUserInfo saves it, so it holds the last sent number, not the
     * current field text.
     */
    private String phoneNum;
    /**
     * 0 selects the reset wording for the title and button; any other value of the "type" argument
     * selects the modify wording.
     */
    private int type = 0;
    /**
     * Filled by initZoneDescription; setArea indexes it with the popup's selection.
     */
    private List<ZoneDescriptionModel> zoneDescriptionModelList = new ArrayList<>();
    /**
     * Replaced on each zone-row click and kept so setArea can dismiss the popup after a choice.
     */
    private PopupWindowSelectZone mPopupWindowSelectZone;
    /**
     * Prefill number taken from the "phone_num" argument.
     */
    private String mPhoneNumber;
    private KarUserManager mKarUserManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return type == 0 ? getString(R.string.reset_password_title) : getString(R.string.modify_password_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The fragment needs an arguments Bundle; without one, getArguments() is null and this
        // line fails.
        type = getArguments().getInt("type", 0);
        mPhoneNumber = getArguments().getString("phone_num");
        // Results from manager pass through intentImpl.uniKarCallback to callback below, which is
        // why setIntentCallback comes before setKarCallback.
        manager = new UniKarAccountManager(getContext());
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        manager.setKarCallback(intentImpl.uniKarCallback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        // Rebuilds the zone list before any click can open the popup.
        initZoneDescription();
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        rl_zone.setOnClickListener(this);
        // Submit stays disabled until checkInputState sees all three fields long enough.
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        text_login.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        if (type == 0) {
            btn_regist.setText(getString(R.string.reset_password));
        } else {
            btn_regist.setText(getString(R.string.modify_password));
        }
        // The account watcher is added after this, so the prefill runs neither checkInputState nor
        // the btn_delete toggle.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            btn_get_code.setEnabled(true);
            edit_account.setText(mPhoneNumber);
        }
        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates submit, then shows btn_delete only while the field has text.
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }
                // Raw, untrimmed length of 10 or 11 enables get-code. This watcher only enables
                // it, and getVeriCode still validates the number with Utils.checkPhoneNum.
                if (s.length() == 11 || s.length() == 10) {
                    btn_get_code.setEnabled(true);
                }
            }
        });
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates submit; the show-password toggle appears only while the password
                // field has text.
                checkInputState();
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the code re-evaluates submit.
                checkInputState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getVeriCode();
                break;
            case R.id.btn_regist:
                registerAction();
                break;
            case R.id.text_login:
                // Opens login and closes the hosting activity. text_login is set to GONE in
                // initView, so this case needs it made visible first.
                ActivityJumpUtils.toLogin(this);
                getActivity().finish();
                break;
            case R.id.btn_delete:
                // Clearing fires the account watcher, which hides btn_delete and disables submit.
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                showOrHidePassword();
                break;
            case R.id.rl_zone:
                showZoneDescription(v);
                break;
        }
    }

    private void showOrHidePassword() {
        // Identity check against the shared instance: only HideReturnsTransformationMethod counts
        // as visible. Anything else, including the initial state, counts as hidden, so the first
        // tap shows the password.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation switch.
            edit_password.setSelection(edit_password.getText().toString().length());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());
        }
    }

    private void registerAction() {
        // Sends trimmed values with no checks of its own; the enabled state of btn_regist is the
        // only gate.
        phoneNum = edit_account.getText().toString().trim();
        String vericode = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        registAccount(phoneNum, vericode, password);
    }

    private void getVeriCode() {
        phoneNum = edit_account.getText().toString().trim();
        // The empty check comes before the format check, so each gets its own toast; either
        // failure returns before the countdown starts.
        if (TextUtils.isEmpty(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_empty);
            return;
        } else if (!Utils.checkPhoneNum(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
            return;
        }
        getVeriCode(phoneNum);
    }

    /**
     * Assigned in initData; every request and the login in onError use it.
     */
    private UniKarAccountManager manager;

    private void registAccount(String accontNumber, String vericode, String password) {
        // The zone is sent without "+", so "+886" becomes "886". Argument order is account,
        // password, code, zone, then the fixed 118.
        manager.resetPassword(accontNumber, password, vericode, tv_zone.getText().toString().replace("+", ""),118);
    }

    private void getVeriCode(String phoneNumber) {
        // The countdown starts before the request is sent, whatever its outcome.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNumber, tv_zone.getText().toString().replace("+", ""),118);
    }


    IntentCallback callback = new IntentCallback() {
        @Override
        public void onResult(KarResult event) {
            // RESET_PASS results only show their message. VERICODE is matched by description
            // string rather than by tag equality.
            if (event.getTag().equals(TAGEnum.RESET_PASS)) {
                Toaster.showShortToast(getContext(), event.getMessage());
            } else if (event.getTag().equals(TAGEnum.LOGIN_KAR)) {
                // The cast relies on LOGIN_KAR results being AccountResult instances.
                handleResult((AccountResult) event);
            } else if (event.getTag().getDescribe().equals(TAGEnum.VERICODE.getDescribe())) {
                parseVericodeResult(event);
            }
        }

        @Override
        public void onEvent(KarEvent event) {
            // Event type 1006 shows the progress dialog and 1007 removes it; other types are
            // ignored.
            if (event.getEventType() == 1006) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.reseting_password), getActivity());
            } else if (event.getEventType() == 1007) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError error) {
            // Only the code "0000" logs in, using phoneNum and the untrimmed password text. The
            // error view and dialog dismissal still run for every error, this one included.
            if (error.getUcerrorCode().equals("0000")) {
                manager.login(phoneNum, edit_password.getText().toString());
            }
            HandleErrorCodeUtils.showSeverErrorView(error);
            PopupWindowUtils.getInstance().dismissDialog();
        }
    };

    private void handleResult(AccountResult event) {
        FragmentActivity activity = getActivity();
        // A null result is ignored. Otherwise the account is cached before user info is fetched
        // for that single account id.
        if (event != null) {
            cacheData(activity, event);
            List<String> list = new ArrayList<>();
            list.add("" + event.getKarAccount());
            getUserInfo(list);
            Log.d("Login", "LOGIN_CODE");
        }
    }


    private void parseVericodeResult(KarResult event) {
        // Only the header message of the raw JSON is shown; a parse that yields null shows
        // nothing.
        CommonMessageHeadBean head = JsonParseUtil.json2Object(event.getOrigResult(), CommonMessageHeadBean.class);
        if (head != null) {
            Toaster.showShortToast(getContext(), head.getMessage());
        }
    }

    private void cacheData(FragmentActivity activity, AccountResult result) {
        SharedPreferencesUtils.setflushToken(activity, result.getFlushToken());
        // Expiry is stored as an absolute time: now plus the valid seconds times 1000L, so 7200
        // gives now + 7,200,000 ms. The long literal keeps the product in long arithmetic.
        SharedPreferencesUtils.setflushTokenTime(activity, System
                .currentTimeMillis() + result.getAccessTKValidTime() * 1000L);
        SharedPreferencesUtils.setAccountId(activity, String.valueOf(result.getKarAccount()));
        // Registers the account id, as text, through the helper before the account result is
        // stored.
        EasemobHelper.getInstance().registEasemobAccount(this.getActivity(), String.valueOf(result.getKarAccount()));
        UserInfoUtils.setAccountResult(this.getActivity(), result);
    }

    /**
     * index must fall inside zoneDescriptionModelList, so 0 or 1 with the list from
     * initZoneDescription. For example, 1 sets tv_zone to "+886". It also resets the arrow and
     * dismisses the open popup.
     */
    public void setArea(int index) {
        btn_down.setImageResource(R.drawable.pfeil);
        String code = zoneDescriptionModelList.get(index).getCode();
        tv_zone.setText("+" + code);
        if (null != mPopupWindowSelectZone) {
            mPopupWindowSelectZone.dismiss();
        }
    }

    private void showZoneDescription(View view) {
        // A new popup is built on every click, and the field is replaced so setArea dismisses the
        // latest one.
        mPopupWindowSelectZone = new PopupWindowSelectZone(getActivity(), new PopupWindowSelectZone.OnSelectListener() {

            @Override
            public void onSelected(int selectId) {
                setArea(selectId);
            }
        }, zoneDescriptionModelList);
        mPopupWindowSelectZone.setFocusable(true);
        mPopupWindowSelectZone.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mPopupWindowSelectZone.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelectZone.update();
        // The arrow points up while the popup is open; the dismiss listener turns it back for any
        // way of closing.
        btn_down.setImageResource(R.drawable.pfeil_up);
        mPopupWindowSelectZone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_down.setImageResource(R.drawable.pfeil);
            }
        });
    }

    /**
     * Called from initView, so each view creation fills the list anew with the two entries.
     */
    private void initZoneDescription() {
        zoneDescriptionModelList.clear();
        ZoneDescriptionModel zoneDescriptionModel = new ZoneDescriptionModel();
        zoneDescriptionModel.setCode("86");
        zoneDescriptionModel.setName("中国大陆");
        zoneDescriptionModelList.add(zoneDescriptionModel);

        zoneDescriptionModel = new ZoneDescriptionModel();
        zoneDescriptionModel.setCode("886");
        zoneDescriptionModel.setName("中国台湾");
        zoneDescriptionModelList.add(zoneDescriptionModel);
    }

    /**
     * Emptiness and length are judged on trimmed text, the text that is sent.
     */
    private void checkInputState() {
        boolean isCanLogin = true;
        // Thresholds are at least 11 characters for the account, 4 for the code and 6 for the
        // password. Lengths of 11, 4 and 6 enable submit, while a 10-character account keeps it
        // disabled even though get-code accepts 10.
        if (TextUtils.isEmpty(edit_account.getText().toString().trim()) || edit_account.getText().toString().trim().length() < 11) {
            isCanLogin = false;
        }
        if (TextUtils.isEmpty(edit_code.getText().toString().trim()) || edit_code.getText().toString().trim().length() < 4) {
            isCanLogin = false;
        }
        if (TextUtils.isEmpty(edit_password.getText().toString().trim()) || edit_password.getText().toString().trim().length() < 6) {
            isCanLogin = false;
        }
        if (isCanLogin) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    private void getUserInfo(final List<String> accountList) {
        // The fetch runs inside subscribe, and a null list is replaced by an empty one so Success
        // always receives a list. Fail and error are empty, so a failed fetch changes nothing on
        // screen.
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                List<UserInfo> userInfolist = mKarUserManager.getUserInfo(accountList);
                if (userInfolist == null) {
                    userInfolist = new ArrayList<>();
                }
                emitter.onNext(userInfolist);
            }
        }, new Utils.RxCallBack<List<UserInfo>>() {
            @Override
            public void Success(List<UserInfo> mUserInfos) {
                afterGetUserInfo(mUserInfos);
            }

            @Override
            public void Fail(String reason) {
            }

            @Override
            public void error(String type) {
            }
        });
    }

    private void getDeviceInfo() {
        // Built from the application's base context rather than the fragment's activity.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance()
                .getBaseContext());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                deviceAllInfo.setUniqueInfoList(mUniKarDeviceManager.getBindDeviceInfoList());
                emitter.onNext(deviceAllInfo);
            }
        }, new Utils.RxCallBack<DeviceAllInfo>() {
            @Override
            public void Success(DeviceAllInfo deviceAllInfo) {
                // A null or empty device list leads to the add-device page, with 669 placed in the
                // bundle and also used as the request code.
                if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {
                    //有设备跳转主页面
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    //无设备跳转到添加设备页
                    Bundle bundle = new Bundle();
                    bundle.putInt("REQUEST_CODE", 669);
                    ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle,
                            669);
                }
            }

            @Override
            public void Fail(String reason) {
            }

            @Override
            public void error(String type) {
            }
        });
    }

    private void afterGetUserInfo(List<UserInfo> mUserInfos) {
        // no user info was returned
        if (mUserInfos.isEmpty()) {
            return;
        }
        // Only the first entry is stored. Result code 101 is set on the activity and the number
        // saved before the device lookup starts.
        UserInfoUtils.setUserInfo(mUserInfos.get(0));
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(),phoneNum);
        getDeviceInfo();
    }

    @Override
    public void onDestroyView() {
        // Undoes the attachView call made in initData before the base class tears down the view.
        intentImpl.detachView();
        super.onDestroyView();
    }
}
