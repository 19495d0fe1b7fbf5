/*
 * Loads a picture from a URL with the default_im drawable, which ImageLoaderUtils shows both while
 * loading and when loading fails.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.widget.ImageView;

import com.altemex.zjrobot.R;

/**
 * Loads a picture with the app's default placeholder.
 */
public class GlidImageUitle {
    private static final GlidImageUitle INSTANCE = new GlidImageUitle();

    public static GlidImageUitle getInstance() {
        return INSTANCE;
    }

    public void intoDefault(Context context, String url, ImageView view) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(url, view, R.drawable.default_im);
    }
}
