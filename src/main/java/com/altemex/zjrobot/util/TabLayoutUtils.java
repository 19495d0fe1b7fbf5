/*
 * Narrows the look of a TabLayout's indicator by giving every tab left and right margins in dp. It
 * works on the tab strip inside the TabLayout, not on the tabs' own API.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Sets the width of a TabLayout's indicator by the margins of its tabs.
 */
public class TabLayoutUtils {
    /** Puts leftDp and rightDp of margin beside each tab. */
    public static void setUpIndicatorWidth(TabLayout tabLayout, int leftDp, int rightDp, Context context) {
        // An empty TabLayout has no strip yet, so there is nothing to change.
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        // The first child is taken to be the LinearLayout strip that holds the tab views.
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        int left = dp(context, leftDp);
        int right = dp(context, rightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            // Setting the params again asks for a new layout so the margins take effect.
            tab.setLayoutParams(params);
        }
    }

    private static int dp(Context context, int dp) {
        // The pixel value is truncated, not rounded: for example, 10 dp at density 2.75 gives
        // 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
