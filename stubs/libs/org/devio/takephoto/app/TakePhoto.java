/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. The photo taker: the camera stand-in draws a plain picture into the file it is given;
 * the gallery hands back its newest picture.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Takes a photo into the file of this uri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks a picture from the phone's gallery. */
    void onPickFromGallery();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
