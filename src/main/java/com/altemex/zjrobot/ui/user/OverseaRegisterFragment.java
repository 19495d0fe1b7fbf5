/*
 * Runs a phone-number registration screen whose steps go through an account manager and its
 * asynchronous callback. Typing drives the buttons: any account text enables the code button, and
 * checkInputState enables registration only when account, code and password all reach their
 * minimum lengths. Pressing the code button first checks whether the account exists; an error
 * reply meaning it does not exist then starts the countdown and requests a code, while one meaning
 * it exists shows its message. A registration result triggers a login with the same number and
 * password. The login result stores the tokens and account data and passes the account id to the
 * presenter's getUserInfo; the field phoneNum carries the number across these steps.
 */
package com.altemex.zjrobot.ui.user;

import android.content.Intent;
import android.os.Bundle;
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

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.model.CommonMessageHeadBean;
import com.altemex.zjrobot.presenter.register.RegisterContract;
import com.altemex.zjrobot.presenter.register.RegisterPresenter;
import com.altemex.zjrobot.ui.device.AddDeviceFragment;
import com.altemex.zjrobot.ui.home.MainActivity;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.EasemobHelper;
import com.altemex.zjrobot.util.HandleErrorCodeUtils;
import com.altemex.zjrobot.util.PopupWindowUtils;
import com.altemex.zjrobot.util.SharedPreferencesUtils;
import com.altemex.zjrobot.util.Toaster;
import com.altemex.zjrobot.util.UserInfoUtils;
import com.altemex.zjrobot.view.TimeButton;

import java.util.Collections;

/**
 * 海外账号注册页面
 */
public class OverseaRegisterFragment extends AppBaseFragment<RegisterContract.IRegisterView, RegisterContract.IRegisterPresenter> implements View.OnClickListener, RegisterContract.IRegisterView
{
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
    @Bind(R.id.tv_zone)
    TextView  tv_zone;     //区号
    /**
     * Created in initData with the callback attached, so initData has to run before any click
     * reaches the account calls.
     */
    private UniKarAccountManager manager;
    /**
     * Written on each code or register click and read later by the asynchronous steps: the code
     * request after the existence check, the login after registration, and showUserInfoView.
     */
    private String phoneNum;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_abroad_regist;
    }

    @Override
    public RegisterContract.IRegisterPresenter initPresenter()
    {
        return new RegisterPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle()
    {
        return getString(R.string.abroad_account_regist_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        manager = new UniKarAccountManager(getContext());
        // callback is a field initializer, so it already holds its instance when initData attaches
        // it here.
        manager.setKarCallback(callback);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view)
    {
        super.initView(savedInstanceState, view);
        // The zone label is fixed; it is the zone that the code request and the registration send.
        tv_zone.setText("886");
        // Both action buttons start disabled; only the text watchers below turn them on.
        btn_get_code.setOnClickListener(this);
        btn_get_code.setEnabled(false);
        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);

        edit_account.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The code button follows the raw length, not the trimmed one. Example: typing
                // three spaces enables it, but the click trims them to an empty number and only
                // shows the phone_num_empty toast.
                checkInputState();
                if (s.length() > 0)
                {
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_get_code.setEnabled(true);
                }
                else
                {
                    btn_delete.setVisibility(View.GONE);
                    btn_get_code.setEnabled(false);
                }

            }
        });

        edit_password.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The show/hide toggle is visible only while the password field holds text.
                checkInputState();
                if (s.length() > 0)
                {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                }
                else
                {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });
        edit_code.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                checkInputState();
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum))
                {
                    Toaster.showShortToast(getActivity(), R.string.phone_num_empty);
                    return;
                }
                // The reply comes back through the callback's onError, where showUserExistToast
                // decides whether a code is requested.
                manager.checkAccountExist(phoneNum);
                break;
            case R.id.btn_regist:
                phoneNum = edit_account.getText().toString().trim();
                String code = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                // The trimmed values are sent, as checkInputState counts them.
                registAccount(phoneNum, code, password);
                break;
            case R.id.text_login:
                // finish is called before toLogin is handed this fragment, so the register screen
                // does not stay behind the login screen.
                getActivity().finish();
                ActivityJumpUtils.toLogin(this);
                break;
            case R.id.btn_show_passwd:
                hideOrShowPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏密码
     */
    private void hideOrShowPassword() {
        //密码当前可见
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            //隐藏密码
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Puts the cursor after the last character once the display changes, so typing
            // continues at the end.
            edit_password.setSelection(edit_password.getText().toString().length());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());

        }
    }

    private void registAccount(String phoneNum, String code, String password)
    {
        // The manager takes the password before the code. The zone label text and the value 118
        // are the same ones getVeriCode sends.
        manager.registerAccount(phoneNum, password, code, tv_zone.getText().toString(), 118);
    }

    private void getVeriCode(String phoneNum)
    {
        // The countdown starts before the request is made, whatever the request's outcome.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNum, tv_zone.getText().toString(), 118);
    }

    private void checkInputState()
    {
        boolean isName = false;
        boolean isPassword = false;
        boolean isCode = false;
        // Length counts trimmed text, the text that is sent.
        if (!TextUtils.isEmpty(edit_account.getText().toString().trim()) && edit_account.getText().toString().trim().length() >= 11)
        {
            isName = true;
        }
        // Minimums are 11 characters for the account, 4 for the code and 6 for the password.
        // Example: a 10-character number keeps registration disabled even with a valid code and
        // password.
        if (!TextUtils.isEmpty(edit_code.getText().toString().trim()) && edit_code.getText().toString().trim().length() >= 4)
        {
            isCode = true;
        }
        if (!TextUtils.isEmpty(edit_password.getText().toString().trim())
                && edit_password.getText().toString().trim().length() >= 6)
        {
            isPassword = true;
        }
        if (isName && isCode && isPassword)
        {
            btn_regist.setEnabled(true);
        }
        else
        {
            btn_regist.setEnabled(false);
        }
    }

    /**
     * Every callback method reposts its work onto getMainHandler, the handler also given to the
     * presenter, so all view changes below run from that handler.
     */
    UniKarCallback callback = new UniKarCallback()
    {
        @Override
        public void onError(final KarError error)
        {
            getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    showErrorToast(error);

                }
            });
        }

        @Override
        public void onResult(final KarResult result)
        {
            getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    aftergetData(result);
                }
            });
        }

        @Override
        public void onEvent(final KarEvent event)
        {
            getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    // A null event or any type other than 1004 and 1005 is ignored. 1004 opens the
                    // loading dialog and 1005 closes it.
                    if (event != null)
                    {
                        if (event.getEventType() == 1004)
                        {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());

                        }
                        else if (event.getEventType() == 1005)
                        {
                            PopupWindowUtils.getInstance().dismissDialog();

                        }
                    }
                }
            });
        }
    };

    private void showErrorToast(KarError error)
    {

        // Whichever branch runs, the loading dialog is dismissed afterwards.
        if (isCheckUser(error))
        {
            showUserExistToast(error);
        }
        else
        {
            HandleErrorCodeUtils.showSeverErrorView(error);
        }
        PopupWindowUtils.getInstance().dismissDialog();
    }

    private void showUserExistToast(KarError error)
    {
        // Only called when isCheckUser has already confirmed the code is non-empty and one of the
        // two constants, so exactly one branch runs.
        if (error.getUcerrorCode().equals(Constant.USER_EXSIT))
        {
            Toaster.showShortToast(getActivity(), error.getErrorMsg());
        }
        else if (error.getUcerrorCode().equals(Constant.USER_NOEXSIT))
        {
            // The existence check is the only way to reach the code request: a missing account
            // counts as permission to send a code for phoneNum.
            getVeriCode(phoneNum);
        }

    }

    private boolean isCheckUser(KarError error)
    {
        // The emptiness test runs first, so a null or empty code is sent to the general server
        // error view instead of being compared.
        return (!TextUtils.isEmpty(error.getUcerrorCode()) && (error.getUcerrorCode().equals(Constant.USER_NOEXSIT)
                || error.getUcerrorCode().equals(Constant.USER_EXSIT)));
    }

    /**
     * The getVeriCode result is shown; a registration logs in, and the login goes on as the
     * register screen's does.
     */
    private void aftergetData(KarResult result)
    {
        if (result != null)
        {
            // The getVeriCode result is matched by its tag's description, while registration and
            // login are matched by enum identity. Results with any other tag are dropped.
            if ("getVeriCode".equals(result.getTag().getDescribe()))
            {
                pareseData(result);
            }
            else if (result.getTag() == TAGEnum.REGIST)
            {
                // phoneNum here is the value stored by the register click. The password is read
                // again from the field and trimmed as at registration.
                manager.login(phoneNum, edit_password.getText().toString().trim());
            }
            else if (result.getTag() == TAGEnum.LOGIN_KAR)
            {
                // The cast relies on the LOGIN_KAR tag meaning the result is an AccountResult.
                AccountResult account = (AccountResult) result;
                SharedPreferencesUtils.setflushToken(getActivity(), account.getFlushToken());
                // Expiry is stored as an absolute time in milliseconds. Example: a valid time of
                // 7200 seconds sets it 7,200,000 ms after now. The L suffix keeps the product in
                // long arithmetic.
                SharedPreferencesUtils.setflushTokenTime(getActivity(), System.currentTimeMillis() + account.getAccessTKValidTime() * 1000L);
                SharedPreferencesUtils.setAccountId(getActivity(), String.valueOf(account.getKarAccount()));
                // The messaging account is registered under the same numeric account id that was
                // just stored.
                EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(account.getKarAccount()));
                UserInfoUtils.setAccountResult(getActivity(), account);
                // Passes a one-element list holding the new account's id.
                mPresenter.getUserInfo(this, Collections.singletonList(String.valueOf(account.getKarAccount())));
            }
        }
    }

    @Override
    public void showUserInfoView()
    {
        // Uses the number saved at the last code or register click, not a value from the account
        // result.
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        mPresenter.getDeviceInfo(this);
    }

    @Override
    public void toMain()
    {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // The fragment's activity is finished after the main screen starts, so back navigation
        // does not return to registration.
        getActivity().finish();
    }

    @Override
    public void toAddDevice()
    {
        Bundle bundle = new Bundle();
        // The same value 669 goes into the bundle under REQUEST_CODE and is also passed as the
        // request code.
        bundle.putInt("REQUEST_CODE", 669);
        ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 669);
        getActivity().finish();
    }

    private void pareseData(KarResult result)
    {
        // Parses the raw reply text into the common message header. If parsing yields null, no
        // toast is shown.
        CommonMessageHeadBean data = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);
        if (data != null)
        {
            Toaster.showShortToast(getContext(), data.getMessage());
        }
    }
}
