package com.altemex.zjrobot.presenter.faq;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.kar.bean.faq.FAQBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * The family's own questions for the robot: a page of them, and deleting one.
 */
public class FaqUserDefineContract {
    public interface IFaqUserDefineView extends AppBaseView<IFaqUserDefinePresenter> {
        void showUserFaq(List<FAQBean> list);

        void showUserFaqError(String reason);

        void showDeleteSucceed(int position);

        void showDeleteFailed(String reason);

        /** Called when the last page has come: no more to load. */
        void setPullLoadEnable();
    }

    public static abstract class IFaqUserDefinePresenter extends AppBasePresenter<IFaqUserDefineView> {
        public IFaqUserDefinePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryUserFaq(int pageIndex, int pageSize);

        public abstract void deleteFaqContent(long id, int position);
    }
}
