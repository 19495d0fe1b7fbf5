/*
 * Sends each question edit to the server through KarFaqManager and reports the outcome to the
 * screen. The three public methods only build the request. report subscribes to it and turns the
 * response into showSucceed or showFailed, so all three edits judge success the same way.
 */
package com.altemex.zjrobot.presenter.faq;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Creates, changes and deletes one of the family's questions, and tells the screen how it went.
 */
public class FaqUserDefineContentPresenter extends FaqUserDefineContentContract.IFaqUserDefineContentPresenter {
    /**
     * Built from the application instance, so the manager does not hold the screen.
     */
    private final KarFaqManager manager = new KarFaqManager(KarApplication.getInstance());

    public FaqUserDefineContentPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void createFaqContent(String question, String answer) {
        report(manager.createFAQ(question, answer));
    }

    @Override
    public void updateFaqContent(long id, String question, String answer) {
        report(manager.updateFAQ(id, question, answer));
    }

    @Override
    public void deleteFaqContent(long id) {
        report(manager.deleteFAQ(id));
    }

    private void report(Observable<? extends KarResponseInfo> request) {
        // Subscribing starts the request. Nothing here switches threads, so the callbacks run
        // wherever the Observable from KarFaqManager delivers.
        request.subscribe(new Consumer<KarResponseInfo>() {
            @Override
            public void accept(KarResponseInfo info) {
                // The screen may have left while the request ran; its answer is then dropped.
                if (mView == null) {
                    return;
                }
                // An error code of 0 means the server accepted the edit. Any other code shows the
                // server's own message.
                if (info.getErrorCode() == 0) {
                    mView.showSucceed();
                } else {
                    mView.showFailed(info.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (mView != null) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // screen never receives null.
                    mView.showFailed(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
