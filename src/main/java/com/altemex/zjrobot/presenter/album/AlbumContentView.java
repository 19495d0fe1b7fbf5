/*
 * Callbacks AlbumContentPresenter uses to show album detail, dim the page behind popups, display
 * them, switch to the pay layout and report purchase responses.
 */
package com.altemex.zjrobot.presenter.album;

import android.widget.PopupWindow;

import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;

public interface AlbumContentView {
    void showDetail(AlbumDetail albumDetail);
    void backgroundAlpha(float bgAlpha);

    void showPopWindow(PopupWindow popupWindow);

    void setPayLayout();

    void showToast(KarResponseInfo data);
}
