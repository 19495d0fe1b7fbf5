/*
 * An ImageView that is always drawn as an oval, round when its width equals its height.
 */
package com.altemex.zjrobot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A round picture, for avatars.
 */
public class CircleImageView extends RoundedImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
