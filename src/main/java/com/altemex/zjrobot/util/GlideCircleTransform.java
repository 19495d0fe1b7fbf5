/*
 * A Glide transformation that crops each bitmap to a circle. Glide reuses cached results by
 * transformation identity, so the disk-cache key, equals and hashCode all treat every instance as
 * the same transformation.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a picture to a circle, for avatars.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * These fixed bytes are the whole disk-cache key contribution, so changing the crop without
     * changing them would let Glide serve old cached results.
     */
    private static final byte[] ID = "com.altemex.zjrobot.util.GlideCircleTransform".getBytes(StandardCharsets.UTF_8);

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The bitmap comes from Glide's pool at the requested output size, and the area outside
        // the circle is left transparent.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, in line with the shared cache key and the class-wide
        // hashCode below.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return GlideCircleTransform.class.hashCode();
    }
}
