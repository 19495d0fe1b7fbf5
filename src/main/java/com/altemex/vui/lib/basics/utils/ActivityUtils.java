/*
 * Opens a fragment screen by launching AppBaseFragmentActivity with the fragment's class name in
 * the "fragmentName" extra, so the host activity knows which fragment to show. Shorter overloads
 * pass null arguments and request code -1, which Android treats as not asking for a result;
 * Fragment and Activity callers differ in whose onActivityResult receives it.
 */
package com.altemex.vui.lib.basics.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.zjrobot.base.AppBaseFragmentActivity;

public class ActivityUtils {
    public static void startActivity(Fragment fragment, Class<? extends BaseFragment> destClass) {
        startActivity(fragment, destClass, null);
    }

    public static void startActivity(Fragment fragment, Class<? extends BaseFragment> destClass, Bundle arguments) {
        startActivity(fragment, destClass, arguments, -1);
    }

    /**
     * The fragment must be attached, because its activity supplies the context for the intent.
     */
    public static void startActivity(Fragment fragment, Class<? extends BaseFragment> destClass, Bundle arguments, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AppBaseFragmentActivity.class);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // Written after putExtras, so a "fragmentName" key in the caller's arguments is replaced
        // by destClass.
        intent.putExtra("fragmentName", destClass.getName());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Class<? extends BaseFragment> destClass) {
        startActivity(activity, destClass, null);
    }

    public static void startActivity(Activity activity, Class<? extends BaseFragment> destClass, Bundle arguments) {
        startActivity(activity, destClass, arguments, -1);
    }
    public static void startActivity(Activity activity, Class<? extends BaseFragment> destClass, Bundle arguments,int requestCode) {
        // The application context is enough, since the intent only needs the package to resolve
        // the host class.
        Intent intent = new Intent(activity.getApplicationContext(), AppBaseFragmentActivity.class);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        intent.putExtra("fragmentName", destClass.getName());
        activity.startActivityForResult(intent,requestCode);
    }
}
