/*
 * Rounds an image view's corners by a fixed 8dp, converted to pixels for the screen's density when
 * the view is built from a layout.
 */
package com.altemex.zjrobot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A picture with rounded corners of 8dp.
 */
public class RoundCornerImageView extends RoundedImageView {
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyDimension multiplies dp by the display density, so at density 2.0 the radius is 16
        // px.
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
    }
}
