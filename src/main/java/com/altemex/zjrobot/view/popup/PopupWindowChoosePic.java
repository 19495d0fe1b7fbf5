package com.altemex.zjrobot.view.popup;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altemex.zjrobot.R;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Take a photo (into a new file of the app's pictures) or pick one from the gallery; the picture
 * goes to the photo taker's listener. Each choice closes it.
 */
public class PopupWindowChoosePic extends PopupWindow {

    public PopupWindowChoosePic(final Activity activity, final TakePhoto takePhoto) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_choose_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener choose = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (v.getId() == R.id.tv_take_photo) {
                    File photo = new File(activity.getExternalFilesDir("Pictures"), System.currentTimeMillis() + ".jpg");
                    takePhoto.onPickFromCapture(Uri.fromFile(photo));
                } else if (v.getId() == R.id.tv_pick_photo) {
                    takePhoto.onPickFromGallery();
                }
            }
        };
        for (int id : new int[]{R.id.tv_take_photo, R.id.tv_pick_photo, R.id.tv_cancel}) {
            getContentView().findViewById(id).setOnClickListener(choose);
        }
    }
}
