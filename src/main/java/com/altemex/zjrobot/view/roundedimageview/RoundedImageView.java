package com.altemex.zjrobot.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's rounded picture, as the RoundedImageView library draws it.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
