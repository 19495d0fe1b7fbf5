/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. No camera or gallery screen opens here: the camera stand-in draws a plain picture
 * (one solid colour) into the file it is given, and the gallery is the phone's Pictures folder, of
 * which it hands back the newest picture.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private final Fragment fragment;
    private final TakeResultListener listener;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = new File(outPutUri.getPath());
        Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(255, 170, 60));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
            return;
        }
        listener.takeSuccess(TResult.of(TImage.of(file.getAbsolutePath())));
    }

    @Override
    public void onPickFromGallery() {
        File newest = null;
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File picture : pictures == null ? new File[0] : pictures) {
            if (picture.isFile() && (newest == null || picture.lastModified() > newest.lastModified())) {
                newest = picture;
            }
        }
        if (newest == null) {
            listener.takeFail(null, "no picture in the gallery");
        } else {
            listener.takeSuccess(TResult.of(TImage.of(newest.getAbsolutePath())));
        }
    }

    /** No picking screen opens here, so no result comes back for the photo taker. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
