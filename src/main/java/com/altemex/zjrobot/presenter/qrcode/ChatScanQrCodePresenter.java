/*
 * Sends the current IM user's application to join the group held in a scanned QR code, and tells
 * the view how it went. The blocking Hyphenate call runs in a Runnable given to
 * ThreadUtils.execute. Its outcome is reduced to a flag and posted back through mPausedHandler,
 * where the view is called.
 */
package com.altemex.zjrobot.presenter.qrcode;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.zjrobot.model.chat.QRCodeInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Asks to join the scanned group on the IM server; its owner then hears of the application.
 */
public class ChatScanQrCodePresenter extends ChatScanQrCodeContract.IChatScanQrCodePresenter {
    public ChatScanQrCodePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void applyJoinGroup(final QRCodeInfo qrCodeInfo) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                boolean applied;
                try {
                    EMClient.getInstance().groupManager().applyJoinToGroup(qrCodeInfo.getData().getGroupId(),
                            EMClient.getInstance().getCurrentUser());
                    applied = true;
                } catch (HyphenateException e) {
                    applied = false;
                }
                // A final copy lets the posted Runnable capture the outcome; any
                // HyphenateException counts as failure, whatever its cause.
                final boolean result = applied;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view detached while the call ran, the outcome is dropped.
                        if (mView == null) {
                            return;
                        }
                        if (result) {
                            mView.onApplySuccess();
                        } else {
                            mView.onApplyFailed();
                        }
                    }
                });
            }
        });
    }
}
