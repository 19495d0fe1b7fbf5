/*
 * A focusable bubble with one Delete action, tied at construction to a row's view and position.
 * showAtLoaction places it over that row, and a tap closes it and passes the stored view and
 * position to the listener.
 */
package com.altemex.zjrobot.view.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;

/**
 * A "Delete" bubble over a row; tapping it tells the listener the row's view and position.
 */
public class CommonDeletePop extends PopupWindow {
    public interface OnDeleteClickListener {
        void onViewClick(View view, int position);
    }

    private OnDeleteClickListener listener;

    public CommonDeletePop(Activity activity, final View anchor, final int position) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_common_delete, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Reports the anchor and position given to the constructor, not the view
                    // passed to showAtLoaction.
                    listener.onViewClick(anchor, position);
                }
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public void showAtLoaction(View anchor) {
        // The offsets move the bubble from below the anchor to the anchor's top edge, starting
        // halfway across. A 200×60 row gives offsets 100 and −60.
        showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight(), Gravity.START);
    }
}
