/*
 * Client-side account calls for a KAR service: registration, account-existence check, SMS
 * verification code, login, password reset, logout and access-token refresh. Each public request
 * builds a SignatureBean, has SignatureUtil.getSignature sign it, copies the signed fields into
 * form parameters and posts them through OkHttpUtils with a TAGEnum tag. All responses come back
 * to the private UniKarAccountcallback, which checks the error code and routes by tag. Login is a
 * three-request chain, LOGIN then ACCESSTK then LOGIN_KAR, that passes the mobile number and token
 * lifetimes through instance fields. Begin and end events, errors and results reach the outside
 * only through the callback set with setKarCallback.
 */
package com.altemex.kar.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.altemex.kar.SignatureBean;
import com.altemex.kar.UniKarCallback;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.ErrorCode;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.util.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-instance state shared between the request methods and the response handler, so the
 * login chain expects one login at a time per instance; a second login before the first finishes
 * overwrites mobileNum and the stored valid times.
 */
public class UniKarAccountManagerImpl implements UniKarAccountManager, UniKarCallback {

    /**
     * Used for device id, SharedPreferences reads and writes, signing and HTTP calls; the same
     * context is used by both the request side and the response handler.
     */
    private Context mContext;
    /**
     * External listener; it stays null until setKarCallback is called, and every event, error and
     * result is dropped while it is null.
     */
    private com.altemex.kar.client.UniKarCallback mCallback;

    /**
     * Set by login and read later by the ACCESSTK branch of onResult to build the final login URL,
     * so it must still hold the login account when that response arrives.
     */
    String mobileNum="";
    /**
     * Raw validTime string from the ACCESSTK response, kept so the later LOGIN_KAR step can report
     * it with Long.parseLong.
     */
    String accessTKValidTime;
    /**
     * Raw validTime string from the LOGIN response, kept until the LOGIN_KAR step reports it with
     * the final result.
     */
    String flushTKValidTime;
    String mClientId = "";


    /**
     * Single handler passed to every request, so all response tags meet in one onResult switch.
     */
    private UniKarAccountcallback innerCallback;

    /**
     * JSON key under "result" read by getTokenValidTime for token lifetimes.
     */
    final static String valiDate = "validTime";

    /**
     * The inner callback is created here, before any request can run, so returnBeginEvent and the
     * request methods always have a non-null handler.
     */
    public UniKarAccountManagerImpl(Context context) {
        innerCallback = new UniKarAccountcallback();
        this.mContext = context;
    }


    /************************************************************
     *
     * 功能: 注册
     *
     ************************************************************/

    @Override
    public void registerAccount(String mobileNum, String password, String veriCode) {
        // An empty area code and -1 template id make the full overload leave both optional
        // parameters out of the request.
        registerAccount(mobileNum,password,veriCode,"", -1);
    }

    /**
     * Sends a begin event, signs the registration fields and posts them; the result arrives
     * asynchronously in onResult under the REGIST tag, which extracts userName and passportId.
     */
    @Override
    public void registerAccount(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId){
        returnBeginEvent(TAGEnum.REGIST);
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        // Server-aligned Unix time in seconds: milliseconds are divided by 1000 with integer
        // truncation, then the stored difference is subtracted. For example 5,000,500 ms gives
        // 5000 s, and a stored difference of 30 gives "4970".
        String timestamp = String.valueOf((System.currentTimeMillis()/1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // The password is passed through CommonUtils.string2md5 before it enters the signing bean,
        // so the plain text is neither signed nor sent.
        String passwordMD5 = CommonUtils.string2md5(password);
        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        needSignBean.setMobileNum(mobileNum);
        needSignBean.setVeriCode(veriCode);
        needSignBean.setPassword(passwordMD5);

        // The request values are read back from the bean returned by getSignature, not from the
        // locals, so whatever the signer returns is exactly what gets posted.
        SignatureBean signedBean = SignatureUtil.getSignature(mContext,"case_regeist_account",needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId",signedBean.getSubsystemId());
        params.put("clientId",signedBean.getClientId());
        params.put("timestamp",signedBean.getTimestamp());
        params.put("signature",signedBean.getSignature());
        params.put("userCell",signedBean.getMobileNum());
        params.put("phoneCode",signedBean.getVeriCode());
        params.put("password",signedBean.getPassword());
        // Only a non-negative template id is sent; with 0 the parameter is included, with -1 it is
        // left out.
        if(smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves phoneAreaCode out
        // of the request.
        if(!TextUtils.isEmpty(phoneAreaCode)) {
            params.put("phoneAreaCode", phoneAreaCode);
        }
        // Asynchronous; this method returns before the server answers and the outcome reaches
        // innerCallback.onResult tagged REGIST.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REGIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/register_user", params, innerCallback);
    }


    /************************************************************
     *
     * 功能: 检查账号是否存在
     * @param mobileNum  电话号码
     ************************************************************/
    @Override
    public void checkAccountExist(String mobileNum) {
        // No begin event is sent here, unlike the other requests; the CHECK_ACCOUNT_EXIST response
        // falls into the default branch of onResult and reaches the caller as a result carrying
        // only the raw JSON and tag.
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));

        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        needSignBean.setMobileNum(mobileNum);


        // Signed under the "check_account_exist" case name, with only the mobile number added to
        // the common fields.
        SignatureBean signedBean = SignatureUtil.getSignature(mContext, "check_account_exist", needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId", signedBean.getSubsystemId());
        params.put("clientId", signedBean.getClientId());
        params.put("timestamp", signedBean.getTimestamp());
        params.put("signature", signedBean.getSignature());
        // The server key is "account" here, while register, verification code and reset send the
        // number as "userCell".
        params.put("account", signedBean.getMobileNum());
        // The response is tagged CHECK_ACCOUNT_EXIST and handled by the default branch of
        // onResult.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.CHECK_ACCOUNT_EXIST, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/is_user_exist", params, innerCallback);
    }


    /************************************************************
     *
     * 功能: 获取验证码
     * @param mobileNum  电话号码
     *
     ************************************************************/

    @Override
    public void getVeriCode(String mobileNum) {
        // Delegates with an empty area code and -1, so neither optional parameter is sent.
        getVeriCode(mobileNum,"", -1);
    }

    @Override
    public void getVeriCode(String mobileNum, String phoneAreaCode, int smsTemplateId){
        // The VERICODE begin event is mapped to type 1002 by the inner callback before it reaches
        // the caller.
        returnBeginEvent(TAGEnum.VERICODE);
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));

        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        needSignBean.setMobileNum(mobileNum);

        // Only the common fields and the mobile number are signed; template id and area code are
        // added afterwards and are not part of the signing input.
        SignatureBean signedBean = SignatureUtil.getSignature(mContext, "case_get_vericode", needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId", signedBean.getSubsystemId());
        params.put("clientId", signedBean.getClientId());
        params.put("timestamp", signedBean.getTimestamp());
        params.put("signature", signedBean.getSignature());
        params.put("userCell", signedBean.getMobileNum());
        if(smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if(!TextUtils.isEmpty(phoneAreaCode)) {
            params.put("phoneAreaCode", phoneAreaCode);
        }
        // The VERICODE response takes the default branch of onResult, so the caller gets a result
        // with the raw JSON and an end event mapped to 1003.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.VERICODE, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/phone/send_phone_code", params, innerCallback);
    }


    /************************************************************
     *
     * 功能: 登录
     * @param accountNum  电话号码
     * @param password  密码
     *
     ************************************************************/

    @Override
    public void login(String accountNum, String password) {
        // The begin event uses LOGIN_KAR although the request below is tagged LOGIN, because
        // LOGIN_KAR is the tag of the chain's last step, which sends the matching end event.
        returnBeginEvent(TAGEnum.LOGIN_KAR);
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // Saved for the ACCESSTK step, which puts this value in the URL of the final LOGIN_KAR
        // request.
        mobileNum = accountNum;
        String passwordMD5 = CommonUtils.string2md5(password);

        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        // Login signs the value as account rather than mobileNum and sends it under the "account"
        // key.
        needSignBean.setAccount(accountNum);
        needSignBean.setPassword(passwordMD5);

        SignatureBean signedBean = SignatureUtil.getSignature(mContext, "case_login", needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId", signedBean.getSubsystemId());
        params.put("clientId", signedBean.getClientId());
        params.put("timestamp", signedBean.getTimestamp());
        params.put("signature", signedBean.getSignature());
        params.put("account", signedBean.getAccount());
        params.put("password", signedBean.getPassword());
        Log.d("TEMPLOG","lonin task 1 ...");
        // Starts the chain: a LOGIN success stores the flush token and requests an access token
        // (ACCESSTK), whose success issues the LOGIN_KAR request whose success is the only result
        // passed to the caller.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGIN, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/login", params, innerCallback);
    }

    @Override
    public void resetPassword(String mobileNum, String password, String veriCode) {
        // Same defaults as the other short overloads: empty area code and -1 leave both optional
        // parameters out.
        resetPassword(mobileNum,password,veriCode,"", -1);
    }

    @Override
    public void resetPassword(String mobileNum, String password, String veriCode, String phoneAreaCode, int smsTemplateId){
        // The begin event maps to 1006, and the RESET_PASS response takes the default branch of
        // onResult.
        returnBeginEvent(TAGEnum.RESET_PASS);
        String passwordMD5 = CommonUtils.string2md5(password);
        String clientId = DeviceInfoUtil.getPhoneID(mContext);

        String subsystemId = "7";

        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        needSignBean.setVeriCode(veriCode);
        needSignBean.setPassword(passwordMD5);
        needSignBean.setMobileNum(mobileNum);

        // Mobile number, verification code and the string2md5 output of the new password are
        // signed together with the common fields.
        SignatureBean signedBean = SignatureUtil.getSignature(mContext, "case_reset_passwd", needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId",signedBean.getSubsystemId());
        params.put("clientId",signedBean.getClientId());
        params.put("timestamp",signedBean.getTimestamp());
        params.put("signature",signedBean.getSignature());
        params.put("userCell",signedBean.getMobileNum());
        params.put("phoneCode",signedBean.getVeriCode());
        params.put("password",signedBean.getPassword());

        if(smsTemplateId >= 0) {
            params.put("smsTemplateId", String.valueOf(smsTemplateId));
        }
        if(!TextUtils.isEmpty(phoneAreaCode)) {
            params.put("phoneAreaCode", phoneAreaCode);
        }
        // This endpoint is under /rest/v1, while the other account calls in this class use
        // /rest/v2.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.RESET_PASS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v1/phone/reset_pwd", params, innerCallback);
    }


    /************************************************************
     *
     * 功能: 退出
     *
     ************************************************************/

    @Override
    public void exitLogin() {
        // No begin event is sent for logout, and LOGOUT has no entry in the event mapping, so its
        // end event keeps type 2.
        String subsystemId = "7";
        String clientId = DeviceInfoUtil.getPhoneID(mContext);
        String timestamp = String.valueOf((System.currentTimeMillis()/1000) - SharedPreferencesHelper.getTimeDifference(mContext));
        // The stored access token identifies the session being ended; it is signed and also sent
        // as a parameter.
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setSubsystemId(subsystemId);
        needSignBean.setClientId(clientId);
        needSignBean.setTimestamp(timestamp);
        needSignBean.setAccessToken(accessToken);

        SignatureBean signedBean = SignatureUtil.getSignature(mContext,"case_loginout",needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("subsystemId",signedBean.getSubsystemId());
        params.put("clientId",signedBean.getClientId());
        params.put("timestamp",signedBean.getTimestamp());
        params.put("signature",signedBean.getSignature());
        // Taken from the local variable, not from signedBean, unlike the other fields of this
        // request.
        params.put("accessToken",accessToken);
        Log.d("TEMPLOG","lonin task 1 ...");
        // The LOGOUT response takes the default branch of onResult; the stored tokens are not
        // cleared in this class.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.LOGOUT, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/user/logout", params, innerCallback);
    }

    /************************************************************
     *
     * 功能: 刷新token
     *
     ************************************************************/

    @Override
    public void refreshAccessToken() {
        // Begin event mapped to 1008; the matching end event (1009) is sent after the
        // REFRESH_ACCESS result.
        returnBeginEvent(TAGEnum.REFRESH_ACCESS);
        SignatureBean needSignBean = new SignatureBean();
        // Both stored tokens go into the signing bean, but only the access token is sent as a
        // parameter below, so the flush token only affects the signature.
        String flushToken = SharedPreferencesHelper.getFlushToken(mContext);
        String accessToken = SharedPreferencesHelper.getAccessToken(mContext);
        needSignBean.setFlushToken(flushToken);
        needSignBean.setAccessToken(accessToken);

        // subsystemId, clientId and timestamp are not set on this bean, so the values posted below
        // are whatever the bean returned by getSignature holds.
        SignatureBean signBean = SignatureUtil.getSignature(mContext,"case_check_accesstoken",needSignBean);
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("subsystemId",signBean.getSubsystemId());
        params.put("clientId",signBean.getClientId());
        params.put("timestamp",signBean.getTimestamp());
        params.put("signature",signBean.getSignature());
        // On success the REFRESH_ACCESS branch of onResult stores the returned access token and
        // reports it with its validTime.
        params.put("accessToken",signBean.getAccessToken());

        // Result is delivered to the caller directly; this request is not part of the login chain.
        OkHttpUtils.getInstance().postAsyn(mContext, TAGEnum.REFRESH_ACCESS, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/refresh_access_token", params, innerCallback);
    }


    /************************************************************
     *
     * 功能: 设置回调
     * @param callback  回调函数
     *
     ************************************************************/

    @Override
    public void setKarCallback(com.altemex.kar.client.UniKarCallback callback) {
        // Replaces any earlier listener; set it before issuing requests, since events and results
        // that arrive while it is null are discarded.
        this.mCallback = callback;
    }


    /**************************************************************************************************************
     *
     * 功能: 获取accessToken
     * @param ft  FlushToken
     * @param context  上下文
     * @param tag  标签
     * @param callBack  callback
     **************************************************************************************************************/

    private void getAccessToken(String ft, Context context, TAGEnum tag, UniKarInnerCallback callBack) {
        // Second step of login: exchanges the flush token for an access token; called from
        // onResult with tag ACCESSTK and the inner callback, so its reply re-enters the same
        // switch.
        SignatureBean needSignBean = new SignatureBean();
        needSignBean.setFlushToken(ft);

        SignatureBean signBean = SignatureUtil.getSignature(context,"case_get_accesstoken",needSignBean);

        ArrayMap<String,String> params = new ArrayMap<>();

        params.put("subsystemId",signBean.getSubsystemId());
        params.put("clientId",signBean.getClientId());
        params.put("timestamp",signBean.getTimestamp());
        params.put("signature",signBean.getSignature());
        // The flush token is read back from the signed bean, alongside common fields that this
        // method never sets itself.
        params.put("flushToken",signBean.getFlushToken());

        // Uses the context passed in rather than mContext; onResult passes mContext, so both are
        // the same for the login chain.
        OkHttpUtils.getInstance().postAsyn(context, tag, "", KarConstants.ACCOUNT_SERVER_DOMAIN + "/rest/v2/token/get_access_token", params,callBack);
    }

    /***************************************************************************************************************
     * 功能:
     * @param response  服务器返回的信息
     * @param tag   标签
     * @return 返回json串对应的tag值
     ****************************************************************************************************************/
    private String getToken(String response, String tag) {
        // Reads result.<tag> from a response shaped like {"result":{...}}; a parse failure or a
        // missing key prints the stack trace and returns "".
        JSONObject jsonObject;
        String accessTK = "";
        try {
            jsonObject = new JSONObject(response);
            JSONObject result;
            result = jsonObject.getJSONObject("result");
            // getString also converts a non-string value to text, so a numeric field still comes
            // back as a String.
            accessTK = result.getString(tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getToken tag =  "+tag);
        return accessTK;
    }


    /***************************************************************************************************************
     * 功能:
     * @param response  服务器返回的信息
     * @return String
     * 获取valiDate的值
     ****************************************************************************************************************/
    private String getTokenValidTime(String response){
        // Same lookup as getToken but fixed to the validTime key; returns "" on any JSON failure,
        // and callers pass the string to Long.parseLong.
        JSONObject jsonObject;
        String time = "";
        try {
            jsonObject = new JSONObject(response);
            JSONObject result;
            result = jsonObject.getJSONObject("result");
            time = result.getString(valiDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getTokenValidTime result = " + time);
        return time;
    }


    /***************************************************************************************************************
     * 功能: 获取登录success的第一个参数
     * @param response  服务器返回的信息
     * @return int
     *
     ****************************************************************************************************************/
    private int getKarAccount(String response){
        // Unlike the other helpers, "account" is read from the top level of the response, not from
        // the nested "result" object; 0 is returned when parsing fails.
        int account = 0;
        try {
            JSONObject json = new JSONObject(response);
            // getInt accepts a numeric string too, so "12" and 12 both yield 12.
            account = json.getInt("account");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getKarAccount = " + account);
        return account;
    }


    /***************************************************************************************************************
     * 获取注册结果中的userName
     * @param response  服务器返回的信息
     * @return String
     *
     ****************************************************************************************************************/

    private String getUCAccountUserName(String response){
     // Reads result.userName from a registration response; returns "" when the JSON cannot be
     // parsed or the key is missing.
     JSONObject jsonObject;
     String userName = "";

     try{
        jsonObject = new JSONObject(response);
        JSONObject result = jsonObject.getJSONObject("result");
        userName = result.getString("userName");
    }catch (JSONException e){
        e.printStackTrace();
    }
    Log.d("TEMPLOG", "Kar-SDK getUCAccountUserName result = " + userName);
    return userName;
}


    /***************************************************************************************************************
     *
     * @param response  服务器返回的信息
     * @return String
     *
     ****************************************************************************************************************/

    private String getUCAccountPassportId(String response){
        // Reads result.passportId from a registration response; failures print the stack trace and
        // return "".
        JSONObject jsonObject;
        String passportId = "";
        try {
            jsonObject = new JSONObject(response);
            JSONObject result;
            result = jsonObject.getJSONObject("result");
            passportId = result.getString("passportId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TEMPLOG", "Kar-SDK getUCAccountPassportId result = " + passportId);
        return passportId;
    }


    /****************************************************************************************
     *
     * @param tag 标签
     *            根据不同的tag值返回不同的结果
     ****************************************************************************************/
    private void returnBeginEvent(TAGEnum tag){
        // Type 1 marks the start of an operation; the inner callback maps it to a tag-specific
        // code such as 1004 for REGIST before forwarding.
        KarEvent event = new KarEvent();
        event.setTag(tag);
        event.setEventType(1);
        // Goes through innerCallback, not mCallback, so the tag-to-code mapping in onEvent is
        // applied.
        if(innerCallback!=null){
            innerCallback.onEvent(event);
        }
    }


    /****************************************************************************************
     *
     * @param tag 标签
     *            根据不同的tag值返回不同的结果
     ****************************************************************************************/

    private void returnEndEvent(TAGEnum tag){
        // Emits nothing when no external listener is set, so a request finishing before
        // setKarCallback sends no end event.
        if(mCallback !=null){
            KarEvent event = new KarEvent();
            event.setTag(tag);
            event.setEventType(2);
            // Routed through onEvent for the same mapping as begin events, e.g. type 2 with tag
            // LOGIN_KAR becomes 1001.
            innerCallback.onEvent(event);
        }
    }


    /*****************************************************************************************
     * 功能: 实现UniKarInnerCallback的接口
     *
     *
     *
     ******************************************************************************************/

    private class UniKarAccountcallback implements UniKarInnerCallback{

        /**
         * Translates generic begin (1) and end (2) types into per-operation codes and forwards the
         * event; tags outside the five listed keep type 1 or 2 unchanged, and other types pass
         * through untouched.
         */
        @Override
        public void onEvent(KarEvent event) {
            // Begin codes are even and the matching end code is one higher: 1000/1001 login,
            // 1002/1003 verification code, 1004/1005 register, 1006/1007 reset, 1008/1009 refresh.
            switch (event.getEventType()){
                case 1:
                    switch (event.getTag()){
                        case REGIST:
                            // The event object is changed in place before being handed on, so the
                            // listener sees only the mapped type.
                            event.setEventType(1004);
                            break;
                        case VERICODE:
                            event.setEventType(1002);
                            break;
                        case RESET_PASS:
                            event.setEventType(1006);
                            break;
                        case LOGIN_KAR:
                            event.setEventType(1000);
                            break;
                        case REFRESH_ACCESS:
                            event.setEventType(1008);
                            break;
                    }
                    break;
                case 2:
                    switch (event.getTag()){
                        case REGIST:
                            event.setEventType(1005);
                            break;
                        case VERICODE:
                            event.setEventType(1003);
                            break;
                        case RESET_PASS:
                            event.setEventType(1007);
                            break;
                        case LOGIN_KAR:
                            event.setEventType(1001);
                            break;
                        case REFRESH_ACCESS:
                            event.setEventType(1009);
                            break;
                    }
                    break;
            }
            // Forwarded only when a listener is set; the mapping above still runs either way.
            if(mCallback !=null){
                mCallback.onEvent(event);
            }
        }

        /**
         * Errors from this class and from OkHttpUtils both pass through here to the external
         * listener.
         */
        @Override
        public void onError(KarError error) {
            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @Override
        public void onResult(KarResult result) {
            // Stays false unless the error code says otherwise or URL encoding fails in the
            // ACCESSTK branch.
            boolean hasError = false;
            boolean hasResultContent = false;//是否含有result内容
            TAGEnum tag = result.getTag();
            String resultJson = result.getOrigResult();
            Log.d("TEMPLOG", "Kar-SDK innerCallback tag = " + tag);
            // The code may be an Integer, where 0 means success, or a String, where "uc_0000"
            // means success; any other type, including null, leaves hasError false and the
            // response is handled as a success.
            Object errorCode = ErrorCode.getErrorCode(resultJson);
            KarError karError = new KarError();
            // A non-zero integer becomes errorCode with a message looked up by ErrorCode.errorMsg.
            if (errorCode instanceof Integer) {
                int intError = (Integer) errorCode;
                if (intError == 0) {//没有错误
                    hasError = false;
                } else {
                    hasError = true;
                    karError.setErrorCode(intError);
                    karError.setErrorMsg(ErrorCode.errorMsg(intError));
                }
            } else if (errorCode instanceof String) {
                String strError = (String) errorCode;
                // A string code other than "uc_0000" is stored as the UC error code, and its
                // message is parsed from the full JSON rather than looked up.
                if (strError.equals("uc_0000")) {//没有错误
                    hasError = false;
                } else {
                    hasError = true;
                    karError.setUcerrorCode(strError);
                    karError.setErrorMsg(ErrorCode.parseUCErrorMsg(resultJson));
                }
            }
            // On a server error the caller gets onError and then an end event, so every begin
            // event of a mapped tag is still followed by an end event.
            if (hasError) {
                innerCallback.onError(karError);
                returnEndEvent(tag);
            } else {
                // Every result carries the raw JSON and tag; the switch below adds tag-specific
                // fields and decides whether the caller sees it.
                AccountResult karResult = new AccountResult();
                karResult.setOrigResult(resultJson);
                karResult.setTag(tag);
                switch (tag) {
                    case REGIST:
                        hasResultContent = true;
                        karResult.setUserName(getUCAccountUserName(resultJson));
                        karResult.setPassportId(getUCAccountPassportId(resultJson));
                        break;
                    case LOGIN_KAR:
                        hasResultContent = true;
                        // Final login step: the account number is stored as the last account, and
                        // the tokens are read back from SharedPreferences, where the LOGIN and
                        // ACCESSTK steps saved them.
                        int account = getKarAccount(result.getOrigResult());
                        SharedPreferencesHelper.setLastKarAccount(mContext, String.valueOf(account));
                        karResult.setKarAccount(account);
                        karResult.setFlushToken(SharedPreferencesHelper.getFlushToken(mContext));
                        // Both valid times come from fields set by the earlier LOGIN and ACCESSTK
                        // responses on this instance.
                        karResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        karResult.setAccessToken(SharedPreferencesHelper.getAccessToken(mContext));
                        karResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        break;
                    case LOGIN:
                        // Intermediate step: hasResultContent stays false, so no result or end
                        // event reaches the caller here; the flush token is saved and the
                        // access-token request is sent.
                        String flushToken = getToken(resultJson, "flushToken");
                        flushTKValidTime = getTokenValidTime(resultJson);
                        karResult.setFlushToken(flushToken);
                        karResult.setFlushTKValidTime(Long.parseLong(flushTKValidTime));
                        SharedPreferencesHelper.setFlushToken(mContext, flushToken);
                        // The ACCESSTK tag routes the reply back to the branch below, continuing
                        // the chain.
                        getAccessToken(flushToken, mContext, TAGEnum.ACCESSTK, innerCallback);
                        break;
                    case ACCESSTK:
                        // Second intermediate step: the access token is saved, then the final
                        // LOGIN_KAR request is issued; again the caller receives nothing at this
                        // point.
                        String accessToken = getToken(resultJson, "accessToken");
                        accessTKValidTime = getTokenValidTime(resultJson);
                        karResult.setAccessToken(accessToken);
                        karResult.setAccessTKValidTime(Long.parseLong(accessTKValidTime));
                        SharedPreferencesHelper.setAccessToken(mContext, accessToken);
                        String udid = DeviceInfoUtil.getPhoneID(mContext);
                        String url = "";
                        try {

                            // Each value is URL-encoded so characters such as &, = or spaces in
                            // the token, device id or number cannot change the query string.
                            url = String.format("/user/login/getka?accessTk=%s&udid=%s&mobile=%s", URLEncoder.encode(accessToken, "UTF-8"),
                                    URLEncoder.encode(udid, "UTF-8"), URLEncoder.encode(mobileNum, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            karError.setErrorCode(ErrorCode.UNKNOWN);
                            e.printStackTrace();
                            hasError = true;
                        }
                        // A GET against SERVER_DOMAIN, not the account server, tagged LOGIN_KAR so
                        // its reply fills the login result in the branch above.
                        OkHttpUtils.getInstance().getAsyn(mContext, TAGEnum.LOGIN_KAR, "", KarConstants.SERVER_DOMAIN + url, innerCallback);
                        break;
                    case REFRESH_ACCESS:
                        hasResultContent = true;
                        // The refreshed token replaces the stored one, so later calls such as
                        // exitLogin use it.
                        String at = getToken(resultJson, "accessToken");
                        String time = getTokenValidTime(resultJson);
                        karResult.setAccessToken(at);
                        karResult.setAccessTKValidTime(Long.parseLong(time));
                        SharedPreferencesHelper.setAccessToken(mContext, at);
                        break;
                    // Any other tag, such as CHECK_ACCOUNT_EXIST, VERICODE, RESET_PASS or LOGOUT,
                    // is reported to the caller with only the raw JSON and tag set.
                    default:
                        hasResultContent = true;
                        break;
                }
                // Results are delivered only for tags with hasResultContent and only with a
                // listener set; LOGIN and ACCESSTK end silently because their follow-up request
                // carries the chain on.
                if (hasError) {
                    innerCallback.onError(karError);
                    returnEndEvent(tag);
                } else if (hasResultContent && mCallback != null) {
                    mCallback.onResult(karResult);
                    returnEndEvent(tag);
                }
            }
        }
    }

}
