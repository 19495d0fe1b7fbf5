/*
 * Turns an ErrorMessage into text to show: network errors map to a fixed network string, other
 * errors use their own message when it is non-empty, and otherwise a generic string is used.
 */
package com.altemex.zjrobot.util;

import android.text.TextUtils;

import com.altemex.kar.base.ErrorMessage;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;

public class ErrorMessageUtils {
    /**
     * @description: 处理异常码
     * @param: [errorMessage]
     * @return: java.lang.String
     */
    public static String handleErrorCode(ErrorMessage errorMessage) {
        JsonParseUtil.object2Json("handleErrorCode:" + JsonParseUtil.object2Json(errorMessage));
        // errorMessage must not be null. Code NETWORK with any text gives faq_net_error, another
        // code with text "timeout" returns "timeout", and another code with empty or null text
        // gives other_error.
        if (errorMessage.getErrorCode() == ErrorMessage.NETWORK) {
            return KarApplication.getInstance().getBaseContext().getString(R.string.faq_net_error);
        } else if (errorMessage.getErrorCode() != ErrorMessage.NETWORK && !TextUtils.isEmpty(errorMessage.getErrorMessage())) {
            return errorMessage.getErrorMessage();
        } else {
            return KarApplication.getInstance().getBaseContext().getString(R.string.other_error);
        }
    }
}
