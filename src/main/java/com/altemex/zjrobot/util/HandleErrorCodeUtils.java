package com.altemex.zjrobot.util;

import android.text.TextUtils;

import com.altemex.kar.client.KarError;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;

/**
 * Tells the user what a failed request's server said, or that it failed.
 */
public class HandleErrorCodeUtils {
    public static void showSeverErrorView(KarError error) {
        KarApplication app = KarApplication.getInstance();
        if (!TextUtils.isEmpty(error.getErrorMsg())) {
            Toaster.showShortToast(app, error.getErrorMsg());
        } else {
            Toaster.showShortToast(app, R.string.request_failed);
        }
    }
}
