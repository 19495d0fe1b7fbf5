/*
 * Static helpers for login state: the account result is stored as JSON in the "karrobot_shared"
 * preferences under "userinfo", and the user info sits in UnisCacheUtils under "user_info". logout
 * clears tokens and the stored account, then opens login and finishes the calling Activity.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.R;

public class UserInfoUtils {

    private static final String SHARED_USERINFO = "userinfo";

    /**
     * A null context returns null without touching preferences.
     */
    public static AccountResult getAccountResult(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        String info = sharedPreferences.getString(SHARED_USERINFO, "");
        AccountResult accountResult = JsonParseUtil.json2Object(info, AccountResult.class);
        return accountResult;
    }

    public static void setAccountResult(Context context, AccountResult accountResult) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_USERINFO, JsonParseUtil.object2Json(accountResult));
        // commit writes synchronously, so a read right after it sees the new value.
        editor.commit();
    }

    public static UserInfo getUserInfo() {
        Object o = (UserInfo) UnisCacheUtils.getResult("user_info");
        return (UserInfo) o;
    }

    public static void setUserInfo(UserInfo userInfo) {
        UnisCacheUtils.put("user_info", userInfo);
    }

    /**
     * The context must be an Activity for the casts below; credentials are cleared before the
     * login screen opens, with a slide animation, and the current Activity finishes.
     */
    public static void logout(Context context) {
        // 账号登录参数
        SharedPreferencesUtils.setflushToken(context, "");
        SharedPreferencesUtils.setflushTokenTime(context, 0L);
        SharedPreferencesHelper.setAccessToken(context, null);
        SharedPreferencesHelper.setLastKarAccount(context, null);

        setAccountResult(context, null);
        ActivityJumpUtils.toLoginClearTask(context);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        ((Activity) context).finish();
    }

}
