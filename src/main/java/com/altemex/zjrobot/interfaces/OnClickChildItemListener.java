package com.altemex.zjrobot.interfaces;

import android.view.View;

/**
 * Hears a tap on a part of a list's row (its more-actions button, say): the part's id, the row's
 * position and the part's view.
 */
public interface OnClickChildItemListener {
    void onChildItemClick(int groupPosition, int position, View view);
}
