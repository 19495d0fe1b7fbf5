/*
 * Runs a phone-number registration screen. Text watchers enable the get-code and register buttons
 * as the three fields fill in. The get-code click first asks the account manager whether the
 * number exists. That answer arrives through the callback's onError, and a not-yet-registered code
 * then starts the countdown and requests an SMS code. A register result triggers a login. The
 * login result caches tokens and the account id, then hands off to the presenter, which calls back
 * showUserInfoView and then toMain or toAddDevice. phoneNum is the state shared across these
 * steps: the click handlers write it and the callbacks read it later.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.model.CommonMessageHeadBean;
import com.altemex.zjrobot.presenter.register.RegisterContract;
import com.altemex.zjrobot.presenter.register.RegisterPresenter;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.easeui.utils.UiUtils;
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

import java.util.ArrayList;
import java.util.List;

public class RegisterFragment extends AppBaseFragment<RegisterContract.IRegisterView, RegisterContract.IRegisterPresenter> implements RegisterContract.IRegisterView, View.OnClickListener {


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
    @Bind(R.id.text_abroad_account_regist)
    TextView text_abroad_account_regist;

    /**
     * Created in initData with the callback below attached, so every account-manager answer comes
     * back through that callback.
     */
    private UniKarAccountManager manager;
    private KarUserManager mKarUserManager;
    /**
     * Set by getVeriCode and registerAction, then read later by the callbacks, the login step and
     * showUserInfoView. It holds the number last acted on, not the live field text.
     */
    private String phoneNum;

    @Override
    public RegisterContract.IRegisterPresenter initPresenter() {
        return new RegisterPresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_regist;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.regist_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        manager = new UniKarAccountManager(getContext());
        manager.setKarCallback(callback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The toolbar image is given id btn_title_right so the shared onClick switch can route its
        // taps.
        ImageView setupNetwork = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, 5);
        setupNetwork.setId(R.id.btn_title_right);
        setupNetwork.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        // Both action buttons start disabled and are enabled only by the text watchers below.
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_abroad_account_regist.setOnClickListener(this);
        //设置输入框变化监听器
        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                btn_delete.setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);
                // This test is on the raw, untrimmed length and must be exactly 11. For example, "
                // 13800000000" (12 characters) keeps get-code disabled even though
                // checkInputState, which trims, accepts it.
                btn_get_code.setEnabled((s.length() == 11));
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
                // Every field change re-runs the full three-field check, so clearing any one field
                // disables register again.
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
                checkInputState();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                //进入设置路由页面
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.btn_get_code:
                getVeriCode();
                break;
            case R.id.btn_regist:
                registerAction();
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                showAndHidePassword();
                break;
            case R.id.text_login:
                // Finishes the host before starting login, while the oversea-register case below
                // starts the new page first and then finishes.
                getActivity().finish();
                ActivityJumpUtils.toLogin(this);
                break;
            case R.id.text_abroad_account_regist:
                ActivityJumpUtils.toOverseaRegister(this);
                getActivity().finish();
                break;
        }
    }

    private void showAndHidePassword() {
        // Compares by identity against the shared singleton. Any other method, including the
        // initial password one, takes the else branch, so the first tap reveals the text.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the display mode changes.
            edit_password.setSelection(edit_password.getText().toString().length());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());
        }
    }

    /**
     * 注册逻辑,校验验证码,完成注册.
     */
    private void registerAction() {
        // 用户名
        phoneNum = edit_account.getText().toString().trim();
        // 验证码
        String code = edit_code.getText().toString().trim();
        // 密码
        String pwd = edit_password.getText().toString().trim();
        // No validation here; the button can only be tapped after checkInputState has enabled it.
        registAccount(phoneNum, code, pwd);
    }

    /**
     * 检查用户名是否已被注册
     */
    private void getVeriCode() {
        // Stored so that showUserExistToast can request the code for this number when the
        // existence check answers.
        phoneNum = edit_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            Toaster.showShortToast(getContext(), R.string.phone_num_empty);
        } else if (Utils.checkPhoneNum(phoneNum)) {
            // Only asks whether the account exists. The answer comes back through onError, where
            // USER_NOEXSIT leads on to getVeriCode(phoneNum) and USER_EXSIT shows the server
            // message.
            manager.checkAccountExist(edit_account.getText().toString());
            /**
             * 1.校验手机号码
             * 2.校验该用户是否已经注册过
             * 3.开始倒计时
             * 4.开始获取验证码
             */
        } else {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
        }
    }

    /**
     * 注册用户
     */
    private void registAccount(String phone, String veriCode, String pwd) {
        // The result arrives in onResult with a tag that is neither VERICODE nor LOGIN_KAR, which
        // triggers the login.
        manager.registerAccount(phone, pwd, veriCode, "", 118);

    }

    /**
     * 获取验证码,开启倒计时
     */
    private void getVeriCode(String phonenum) {
        // The countdown starts before the request is sent, whatever the request's outcome.
        btn_get_code.startCountdown();
        manager.getVeriCode(phonenum, "", 118);
    }

    private void checkInputState() {
        // The limits are account at least 11, code at least 4 and password at least 6. For
        // example, "13800000000", "1234" and "abc123" enable the button. Emptiness and length are
        // tested on trimmed text, the text that is sent.
        boolean isRegist = (!TextUtils.isEmpty(edit_account.getText().toString().trim())
                && edit_account.getText().toString().trim().length() >= 11);
        boolean haveVerstr = (!TextUtils.isEmpty(edit_code.getText().toString().trim())
                && edit_code.getText().toString().trim().length() >= 4);
        boolean havePsw = (!TextUtils.isEmpty(edit_password.getText().toString().trim())
                && edit_password.getText().toString().trim().length() >= 6);
        if (isRegist && haveVerstr && havePsw) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    /**
     * 异常提示
     */
    private void showErrorToast(KarError error) {
        // The account-existence answers are routed to the user-check branch; every other error
        // goes to the shared server-error display.
        if (isCheckUser(error)) {
            showUserExistToast(error);//根据不同错误码提示不同方案
        } else {//服务器的异常
            HandleErrorCodeUtils.showSeverErrorView(error);
        }
        // The loading dialog is dismissed after every error, whichever branch ran.
        PopupWindowUtils.getInstance().dismissDialog();
    }

    /**
     * 账号、验证码＋是否需要短信验证码验证错误
     *
     * @param error 用户账号异常返回
     */
    private void showUserExistToast(KarError error) {
        // isCheckUser has already ensured the code is non-empty and one of these two values.
        if (error.getUcerrorCode().equals(Constant.USER_EXSIT)) {//已经注册，提示用户重新输入
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        } else if (error.getUcerrorCode().equals(Constant.USER_NOEXSIT)) {//未注册，获取验证码功能
            getVeriCode(phoneNum);
        }
    }

    /**
     * 判断是否校验用户的错误
     */
    private boolean isCheckUser(KarError error) {
        // The emptiness test runs first, so equals is only reached when a code is present.
        return !TextUtils.isEmpty(error.getUcerrorCode()) &&
                (error.getUcerrorCode().equals(Constant.USER_NOEXSIT)
                        || error.getUcerrorCode()
                        .equals(Constant.USER_EXSIT));
    }

    /**
     * 结果处理回调
     */
    UniKarCallback callback = new UniKarCallback() {

        @Override
        public void onEvent(final KarEvent event) {
            // Posting to the main handler keeps the dialog work on that handler's thread,
            // whichever thread delivers the event. Event type 1004 shows the loading dialog, 1005
            // dismisses it, and other types do nothing.
            getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    if (event != null) {
                        //show dialog
                        if (event.getEventType() == 1004) {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());
                        } else if (event.getEventType() == 1005) {
                            PopupWindowUtils.getInstance().dismissDialog();
                        }
                    }
                }
            });

        }

        @Override
        public void onError(final KarError error) {
            // The error is posted to the main handler because showErrorToast may show toasts,
            // start the countdown or dismiss the dialog.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(error);
                }
            });

        }

        @Override
        public void onResult(final KarResult result) {
            // This logging runs on the calling thread, before the post.
            Logger.e("result:" + JsonParseUtil.object2Json(result));
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // Results are dispatched by comparing tag descriptions. A VERICODE result
                        // toasts the server message, and a LOGIN_KAR result is cast to
                        // AccountResult and cached. Any other tag, as after registerAccount, leads
                        // to a login.
                        if (result.getTag().getDescribe().equals(TAGEnum.VERICODE.getDescribe())) {
                            parseVericodeResult(result);
                        } else if (result.getTag().getDescribe().equals(TAGEnum.LOGIN_KAR.getDescribe())) {
                            handleResult(getActivity(), (AccountResult) result);
                        } else {
                            // The password is read from the field at callback time, so edits made
                            // while the request was pending are used.
                            manager.login(phoneNum, edit_password.getText().toString().trim());//registerAccount 之后进行登录
                        }
                    }
                }
            });

        }


    };

    /**
     * 处理返回结果
     */
    private void handleResult(FragmentActivity activity, AccountResult result) {
        // Caches the login data first, then asks the presenter for this single account's user
        // info. The presenter later calls showUserInfoView.
        if (result != null) {
            cacheData(activity, result);
            List<String> accountIDS = new ArrayList<>();
            // The account id is turned into a string by string concatenation, and the list holds
            // this one id.
            accountIDS.add(result.getKarAccount() + "");
            mPresenter.getUserInfo(this, accountIDS);
        }
    }

    /**
     * 缓存属性数值
     */
    private void cacheData(FragmentActivity activity, AccountResult accountResult) {
        SharedPreferencesUtils.setflushToken(activity, accountResult.getFlushToken());
        // The expiry is now plus the valid time in seconds converted to milliseconds. For example,
        // 7200 seconds gives now + 7,200,000 ms. The 1000L factor makes the multiplication use
        // long arithmetic.
        SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
        //获取账号后，保存账号
        SharedPreferencesUtils.setAccountId(activity, String.valueOf(accountResult.getKarAccount()));
        //注册环信账号
        EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
        // Stored after the Easemob registration call, as the last caching step.
        UserInfoUtils.setAccountResult(getActivity(), accountResult);
    }

    /**
     * 解析获取验证码的返回结果并提示
     */
    private void parseVericodeResult(KarResult result) {
        // Parses the raw server reply into a message header. If parsing yields null, no toast is
        // shown.
        CommonMessageHeadBean commonMessageHeadBean = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);
        if (commonMessageHeadBean != null) {
            Toaster.showShortToast(getContext(), commonMessageHeadBean.getMessage());
        }
    }

    @Override
    public void showUserInfoView() {
        // Sets result code 101 for whoever started the host activity, and saves the registered
        // number before the device lookup.
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        //获取设备信息
        mPresenter.getDeviceInfo(this);
    }

    @Override
    public void toMain() {
        // Opens the main screen and finishes the host, so back does not return to registration.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void toAddDevice() {
        Bundle bundle = new Bundle();
        // The request code 669 is passed both in the bundle and as the start request code.
        bundle.putInt("REQUEST_CODE", 669);
        ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 669);
        getActivity().finish();
    }
}
