package com.altemex.zjrobot.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.util.CommonUtils;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: background requests, version, network and phone-number
 * checks, battery icons.
 */
public class Utils {
    private static final Pattern PHONE_NUM = Pattern.compile("^(1[3-9]\\d{9}|0\\d{10,})$");

    /**
     * What a background request hands back on the main thread: Success with the emitted value,
     * Fail when the value is not of the expected type, error when the request threw.
     */
    public interface RxCallBack<T> {
        void Success(T data);

        void Fail(String errMsg);

        void error(String errMsg);
    }

    /** A callback that tells the user when the request failed, however it failed. */
    public abstract static class ToastOnFailure<T> implements RxCallBack<T> {
        private final Context context;

        public ToastOnFailure(Context context) {
            this.context = context;
        }

        @Override
        public void Fail(String errMsg) {
            Toaster.showShortToast(context, R.string.request_failed);
        }

        @Override
        public void error(String errMsg) {
            Toaster.showShortToast(context, R.string.request_failed);
        }
    }

    /** "" when the answer is a success, else its message, or request_failed when there was none. */
    public static String failureMessage(KarResponseInfo<?> answer) {
        return answer == null ? KarApplication.getInstance().getString(R.string.request_failed)
                : answer.getErrorCode() == 0 ? "" : answer.getMessage();
    }

    /** Who a payment is for, as the pay SDK's calls name it: the logged-in account. */
    public static String getPayHead() {
        return SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance());
    }

    /** The app's version code, 0 when unknown. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Runs the request on a background thread and answers on the main thread. */
    public static <T> void sendRequest(ObservableOnSubscribe<Object> request, RxCallBack<T> callBack) {
        sendRequest(null, request, callBack);
    }

    /** As above, but nothing is answered once the owner has been destroyed. */
    public static <T> void sendRequest(final LifecycleOwner owner, ObservableOnSubscribe<Object> request,
                                       final RxCallBack<T> callBack) {
        Observable.create(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Object data) {
                        if (isDestroyed(owner)) {
                            return;
                        }
                        T value;
                        try {
                            value = (T) data;
                        } catch (ClassCastException e) {
                            callBack.Fail(e.getMessage());
                            return;
                        }
                        callBack.Success(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!isDestroyed(owner)) {
                            callBack.error(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    private static boolean isDestroyed(LifecycleOwner owner) {
        return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    public static String string2md5(String text) {
        return CommonUtils.string2md5(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the phone is connected to a Wi-Fi network. */
    public static boolean getWifiState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A mainland mobile number (11 digits starting with 13 to 19), or an overseas one as the
     * overseas register page takes it: 0 and at least ten more digits.
     */
    public static boolean checkPhoneNum(String phoneNum) {
        return phoneNum != null && PHONE_NUM.matcher(phoneNum).matches();
    }

    /** The time in milliseconds as the interaction history pages by it: yyyy-MM-dd HH:mm:ss. */
    public static String getTimeByLongStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The clock time of the milliseconds: HH:mm. */
    public static String longToHourStr(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The battery icon for a level such as "75%". */
    public static int getBattery(String battery) {
        int level;
        try {
            level = Integer.parseInt(battery.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return R.drawable.battery_outline2;
        }
        if (level <= 20) {
            return R.drawable.battery20;
        } else if (level <= 50) {
            return R.drawable.battery50;
        } else if (level <= 80) {
            return R.drawable.battery80;
        }
        return R.drawable.battery100;
    }

    /** Narrows the selected tab's indicator by the given margin in dp on either side; the tabs keep their width. */
    public static void setIndicator(TabLayout tabs, int marginDp) {
        int margin = dip2px(tabs.getContext(), marginDp);
        tabs.setSelectedTabIndicator(new InsetDrawable(tabs.getTabSelectedIndicator(), margin, 0, margin, 0));
    }
}
