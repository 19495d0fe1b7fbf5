/*
 * Shows short or long toasts from text or a string resource. Every path reaches show(), which
 * skips a null context or text and always uses the application context.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from a string or a string resource; does nothing without a context.
 */
public class Toaster {
    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            // A string resource needs a context to resolve, hence the check before getString.
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(Context context, String text, int duration) {
        if (context != null && text != null) {
            // The application context keeps the toast from holding on to an activity that may
            // close.
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }
}
