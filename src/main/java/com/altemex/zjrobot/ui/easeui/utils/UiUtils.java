/*
 * Static helpers that build views in code and add them straight to a Toolbar. setCenterTitle looks
 * the title up by its id first, so repeated calls change one TextView's text instead of stacking
 * titles. addImage2Toolbar and addText2Toolbar add a new view on every call, vertically centred
 * and placed at the side given by the gravity. They return the view so the caller can give it an
 * id and a click listener. Sizes are given in dp and turned into pixels by dp.
 */
package com.altemex.zjrobot.ui.easeui.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.zjrobot.R;

/**
 * Puts views on a page's toolbar: the centred title (one per toolbar, replaced when set again),
 * and image (drawn white, as the title is) or text buttons at a side.
 */
public class UiUtils {
    public static TextView setCenterTitle(Activity activity, Toolbar toolbar, String title) {
        // The id is both the lookup key and the id given to a new view, so a second call finds the
        // view the first one made.
        TextView titleView = toolbar.findViewById(R.id.toolbar_center_title);
        if (titleView == null) {
            titleView = new TextView(activity);
            titleView.setId(R.id.toolbar_center_title);
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // WRAP_CONTENT with CENTER gravity keeps the title as wide as its text and centred in
            // the bar.
            toolbar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        return titleView;
    }

    public static ImageView addImage2Toolbar(Toolbar toolbar, int drawableRes, int gravity) {
        ImageView image = new ImageView(toolbar.getContext());
        image.setImageResource(drawableRes);
        image.setColorFilter(ContextCompat.getColor(toolbar.getContext(), R.color.white));
        // 12 dp of padding on each side of a 48 dp square leaves 24 dp for the icon itself.
        int padding = dp(toolbar, 12);
        image.setPadding(padding, padding, padding, padding);
        // The caller's gravity only picks the side; CENTER_VERTICAL is always ORed in, so icons
        // sit in the middle of the bar's height.
        toolbar.addView(image, new Toolbar.LayoutParams(dp(toolbar, 48), dp(toolbar, 48), gravity | Gravity.CENTER_VERTICAL));
        return image;
    }

    public static TextView addText2Toolbar(Toolbar toolbar, String text, int gravity) {
        TextView textView = new TextView(toolbar.getContext());
        textView.setText(text);
        // A colour state list rather than one colour, so the text colour can change with the
        // view's state, such as pressed.
        textView.setTextColor(ContextCompat.getColorStateList(toolbar.getContext(), R.color.toolbar_text));
        textView.setPadding(dp(toolbar, 12), 0, dp(toolbar, 12), 0);
        toolbar.addView(textView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return textView;
    }

    private static int dp(Toolbar toolbar, int dp) {
        // applyDimension multiplies by the display density and the cast drops the fraction: at
        // density 2.0, 12 dp gives 24 px; at 1.5, 13 dp gives 19.5, which becomes 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                toolbar.getResources().getDisplayMetrics());
    }
}
