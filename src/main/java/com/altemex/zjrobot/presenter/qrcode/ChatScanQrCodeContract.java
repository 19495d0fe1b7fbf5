/*
 * Pairs the QR-code join screen with its presenter: the presenter sends the application and
 * answers the view with one of two outcomes, unless the view is gone by then.
 */
package com.altemex.zjrobot.presenter.qrcode;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.model.chat.QRCodeInfo;

/**
 * Joining a family chat group from its scanned QR code.
 */
public class ChatScanQrCodeContract {
    public interface ChatScanQrCodeView extends AppBaseView<IChatScanQrCodePresenter> {
        void onApplySuccess();

        void onApplyFailed();
    }

    public static abstract class IChatScanQrCodePresenter extends AppBasePresenter<ChatScanQrCodeView> {
        public IChatScanQrCodePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The group id is taken from qrCodeInfo's data.
         */
        public abstract void applyJoinGroup(QRCodeInfo qrCodeInfo);
    }
}
