/*
 * Declares the question editor's view, which learns only success or a failure message, and the
 * abstract presenter with one method per kind of edit. Updates and deletes name the question by
 * its numeric id, while creating takes only the texts.
 */
package com.altemex.zjrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * Editing one of the family's questions: create, change or delete it.
 */
public class FaqUserDefineContentContract {
    /**
     * One success callback serves create, update and delete alike, so the screen cannot tell from
     * it which edit finished.
     */
    public interface IFaqUserDefineContentView extends AppBaseView<IFaqUserDefineContentPresenter> {
        void showSucceed();

        void showFailed(String msg);
    }

    public static abstract class IFaqUserDefineContentPresenter extends AppBasePresenter<IFaqUserDefineContentView> {
        public IFaqUserDefineContentPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The question and its answer travel as a pair; updateFaqContent replaces both.
         */
        public abstract void createFaqContent(String question, String answer);

        public abstract void updateFaqContent(long id, String question, String answer);

        public abstract void deleteFaqContent(long id);
    }
}
