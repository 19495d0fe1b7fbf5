/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: its log, handed on to the platform's.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
