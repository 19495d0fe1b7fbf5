/*
 * Runs a phone-number and password login screen on AppBaseFragment with a LoginContract presenter.
 * initData connects an IntentImpl to the hosting activity and to the callback object, then gives
 * IntentImpl's uniKarCallback to a UniKarAccountManager, so results of manager.login and
 * checkAccountExist arrive in callback. A successful LOGIN_KAR result stores the token and account
 * id, registers a chat account through EasemobHelper, and asks the presenter for user info;
 * showUserInfoView then requests device info, and toMain or toAddDevice leave the screen. Text
 * watchers keep the login, clear and show-password buttons in step with the two inputs.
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
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ScreenUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.constants.Constant;
import com.altemex.zjrobot.interfaces.IntentCallback;
import com.altemex.zjrobot.interfaces.impl.IntentImpl;
import com.altemex.zjrobot.presenter.login.LoginContract;
import com.altemex.zjrobot.presenter.login.LoginPresenter;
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

import java.util.ArrayList;

/**
 * <h1>登录</h1>
 */
public class LoginFragment extends AppBaseFragment<LoginContract.ILoginView, LoginContract.ILoginPresenter> implements LoginContract.ILoginView, View.OnClickListener
{

    /**
     * Package-private so the ViewBinder in this package can assign them; they are null before bind
     * and after unbind.
     */
    @Bind(R.id.edit_account) EditText edit_account;
    @Bind(R.id.edit_password) EditText edit_password;
    @Bind(R.id.btn_delete) ImageView btn_delete;
    @Bind(R.id.btn_show_passwd) ImageView btn_show_passwd;
    @Bind(R.id.btn_login) Button btn_login;
    @Bind(R.id.text_regist_account) TextView text_regist_account;
    @Bind(R.id.text_reset_password) TextView text_reset_password;

    /**
     * Created in initData; the account check and the login request both go through it, and their
     * results reach callback via intentImpl.
     */
    private UniKarAccountManager manager;

    /**
     * Number of the last login attempt, kept so showUserInfoView can store it again after user
     * info arrives.
     */
    private String phone_num;
    private IntentImpl intentImpl = new IntentImpl();


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        manager = new UniKarAccountManager(getActivity().getApplicationContext());
        manager.setKarCallback(intentImpl.uniKarCallback);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);

        // The image's id is set to btn_title_right so onClick routes its taps to the add-device
        // screen.
        ImageView igv_title_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, 5);
        igv_title_right.setId(R.id.btn_title_right);
        igv_title_right.setOnClickListener(this);

        hideBackBtn();

        // A stored number of "0" is treated as none; otherwise the account field is prefilled and
        // the clear button shown. This text is set before the watchers below are added, so it
        // neither runs checkInputState nor triggers an account check.
        if (!SharedPreferencesUtils.getUserPhoneNumber(getActivity()).equals("0")) {
            btn_delete.setVisibility(View.VISIBLE);
            edit_account.setText(SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        }

        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_regist_account.setOnClickListener(this);
        text_reset_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        // Starts disabled; only checkInputState enables it, once both fields hold at least six
        // characters.
        btn_login.setEnabled(false);

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including clearing through btn_delete, which empties the
                // text and so also hides the clear button.
                checkInputState();

                if (editable.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }

                // Checks existence only when the text is exactly 11 characters long; a twelfth
                // character or longer pasted text does not call it. Errors from this check reach
                // showErrorToast through callback.
                if (editable.length() == 11) {
                    manager.checkAccountExist(edit_account.getText().toString());
                }
            }
        });
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password toggle is visible only while the password is non-empty.
                checkInputState();
                if (editable.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right:
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", 667);
                bundle.putInt("REQUEST_CODE_LOGINSTATUS", 670);
                // Starts the add-device screen with request code 667, also passing 670 under
                // REQUEST_CODE_LOGINSTATUS.
                ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 667);
                break;
            case R.id.btn_login:
                actionLogin(view);
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                showAndHidePassword();
                break;
            case R.id.text_regist_account:
                // The login activity is finished after handing off to registration, so this screen
                // is not kept underneath it.
                ActivityJumpUtils.toRegister(this);
                getActivity().finish();
                break;
            case R.id.text_reset_password:
                toResetPassword();
                break;
        }
    }

    private void actionLogin(View view) {
        // Uses trimmed text, so spaces around either value are dropped before validation and
        // login; an invalid number gives a toast and sends no request.
        ScreenUtils.hideKeyboard(getContext(), view);
        String account = edit_account.getText().toString().trim();
        String password = edit_password.getText().toString().trim();

        if (Utils.checkPhoneNum(account)) {
            login(account, password);
        } else {
            Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
        }
    }

    private void showAndHidePassword() {
        // Identity check against the shared instance: if the password is currently shown it is
        // masked, otherwise (including any other transformation) it is revealed, and the toggle's
        // selected state follows. Moving the cursor to the end keeps it after the text once the
        // transformation is swapped.
        if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            btn_show_passwd.setSelected(false);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());
        } else {
            btn_show_passwd.setSelected(true);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edit_password.setSelection(edit_password.getText().toString().length());
        }
    }

    private void toResetPassword() {
        String account = edit_account.getText().toString().trim();
        Bundle bundle = new Bundle();
        // The number is passed only when it validates, so the reset screen gets no phone_num extra
        // for a partial or malformed entry; the request code is 1000.
        bundle.putInt("type", 0);
        if (Utils.checkPhoneNum(account)) {
            bundle.putString("phone_num", account);
        }
        ActivityJumpUtils.toResetPassword(this, bundle, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the password after any returning activity, whatever the request or result code;
        // the account text is left as is.
        edit_password.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        intentImpl.detachView();
    }

    /**
     * Saves the number as the remembered phone before the request is sent, so it is stored even if
     * login then fails.
     */
    private void login(String phone_num, String password) {
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phone_num);
        Logger.d("login:" + phone_num);
        this.phone_num = phone_num;
        manager.login(phone_num, password);
    }

    IntentCallback callback = new IntentCallback() {

        @Override
        public void onResult(KarResult karResult) {
            Logger.d("login onResult：" + karResult.getTag());

            // Only LOGIN_KAR results are handled; results with any other tag are only logged.
            if (karResult.getTag().equals(TAGEnum.LOGIN_KAR)) {
                FragmentActivity activity = getActivity();
                AccountResult accountResult = (AccountResult) karResult;
                if (accountResult != null) {
                    // Token and account id are saved before the presenter call; the account number
                    // is sent as a one-element list holding its decimal string.
                    saveData(activity, accountResult);
                    EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(),accountResult);
                    ArrayList<String> loginName = new ArrayList<String>();
                    loginName.add(accountResult.getKarAccount() + "");
                    mPresenter.getUserInfo(LoginFragment.this, loginName);
                }
            }
        }

        @Override
        public void onEvent(KarEvent karEvent) {
            // Event type 1000 shows the progress dialog with the logging-in text and 1001
            // dismisses it; other types are ignored.
            if (karEvent.getEventType() == 1000) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.logining), getActivity());
            } else if (karEvent.getEventType() == 1001) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError karError) {
            showErrorToast(karError);
        }
    };

    /**
     * Both fields need at least six characters: account "12345" with password "abcdef" leaves the
     * button disabled, "123456" with "abcdef" enables it. The phone format itself is checked only
     * when login is tapped.
     */
    public void checkInputState() {
        boolean enable = true;

        String phone = edit_account.getText().toString();
        if (TextUtils.isEmpty(phone) || edit_account.getText().length() < 6) {
            enable = false;
        }

        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(password) || edit_password.getText().length() < 6) {
            enable = false;
        }

        if (enable) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    private void showErrorToast(KarError karError) {
        // Errors carrying the user-not-exists code get a toast with the server message; those with
        // the user-exists code also take this branch but produce no toast; any other error,
        // including one with an empty code, goes to the generic server error view.
        if (isCheckUser(karError)) {
            showUserNoExistToast(karError);
        } else {
            HandleErrorCodeUtils.showSeverErrorView(karError);
        }
        // The progress dialog is dismissed on every error path, after the message is handled.
        PopupWindowUtils.getInstance().dismissDialog();
    }

    private void showUserNoExistToast(KarError karError) {
        if (karError.getUcerrorCode().equals(Constant.USER_NOEXSIT)) {
            Toaster.showShortToast(getActivity(), karError.getErrorMsg());
        }
    }

    private boolean isCheckUser(KarError karError) {
        return !TextUtils.isEmpty(karError.getUcerrorCode()) && (karError.getUcerrorCode().equals(Constant.USER_NOEXSIT) || karError.getUcerrorCode().equals(Constant.USER_EXSIT));
    }

    /**
     * 保存用户信息
     */
    private void saveData(FragmentActivity activity, AccountResult accountResult) {
        SharedPreferencesUtils.setflushToken(activity, accountResult.getFlushToken());
        // Expiry is stored as an absolute time in milliseconds: a valid time of 7200 gives now +
        // 7,200,000. The long literal keeps the multiplication in long arithmetic.
        SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
        SharedPreferencesUtils.setAccountId(activity, String.valueOf(accountResult.getKarAccount()));
    }

    @Override
    public LoginContract.ILoginPresenter initPresenter() {
        // The presenter is given the handler returned by getMainHandler from the base fragment.
        return new LoginPresenter(getMainHandler());
    }

    @Override
    public void showUserInfoView() {
        // Result code 101 is set on the hosting activity before device info is requested; the
        // phone number kept at login is written again.
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phone_num);
        mPresenter.getDeviceInfo(LoginFragment.this);
    }

    @Override
    public void toMain() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishing removes the login screen, so back from the main screen does not return here.
        getActivity().finish();
    }

    @Override
    public void toAddDevice() {
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", 669);
        // Request code 669 goes both into the bundle and into the start call, and the login
        // activity is finished right after.
        ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle, 669);
        getActivity().finish();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected String getPageTitle() {
        return "登录";
    }
}
