package com.altemex.zjrobot.view.music;

/**
 * A setting popup's buttons: Confirm with the value chosen, or Cancel.
 */
public interface OnBtnClickListener<T> {
    void onConfirm(T value);

    void onCancel();
}
