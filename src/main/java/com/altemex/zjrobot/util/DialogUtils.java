/*
 * Shows and hides a single full-screen loading overlay held in a static PopupWindow, so any caller
 * can close it later through dismissDialog. showDialog first tears down any overlay already held
 * in that field and then builds a new one, so the field holds at most one. Both methods swallow
 * every exception, so a failure leaves the screen without an overlay and raises no error.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.zjrobot.R;

/**
 * Description: 弹框工具类（显示加载状态）
 **/
public class DialogUtils {

    /**
     * Shared by showDialog and dismissDialog; null means no overlay is tracked.
     */
    private static PopupWindow dialog;

    /**
     * 显示加载状态对话框
     * @param context
     */
    public static void showDialog(Context context, String loadingStr) {
        try {
            // The old popup is dismissed and cleared before a new one is inflated, because once
            // the field is replaced the old popup could no longer be reached to close it.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            dialog = new PopupWindow(view);

            LinearLayout layoutLoading = (LinearLayout) view.findViewById(R.id.layout_loading);
            ImageView imgLoading = (ImageView) view.findViewById(R.id.img_loading);
            TextView textLoading = (TextView) view.findViewById(R.id.text_loading);
            TextView textResult = (TextView) view.findViewById(R.id.text_result);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_360_anim);
            imgLoading.startAnimation(animation);
            textLoading.setText(loadingStr);
            // Returning true for every touch on the overlay root stops taps from reaching the
            // screen underneath while loading.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // MATCH_PARENT in both dimensions makes the popup cover the whole window, so even the
            // transparent area around the spinner takes input.
            dialog.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.setTouchable(true);
            dialog.setFocusable(true);
            dialog.setOutsideTouchable(false);
            // A fully transparent background keeps the area around the loading layout see-through.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            dialog.setBackgroundDrawable(dw);
            // The cast needs the context to be an Activity; any other Context throws here, and the
            // empty catch means no overlay appears.
            dialog.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭加载状态对话框
     */
    public static void dismissDialog() {
        try {
            // With no overlay tracked this does nothing; afterwards the field is null, so the next
            // showDialog starts fresh.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

}
