/*
 * Fetches the family's questions from KarFaqManager one page at a time and deletes them by id. It
 * reports each outcome to the list screen, after checking that the screen is still attached.
 * queryUserFaq also decides when the last page has arrived, by comparing the pages loaded so far
 * with the server's total.
 */
package com.altemex.zjrobot.presenter.faq;

import com.altemex.kar.bean.faq.FAQBeans;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.manager.KarFaqManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.application.KarApplication;

import io.reactivex.functions.Consumer;

/**
 * Loads the family's questions page by page (type 2 on the server) and deletes them.
 */
public class FaqUserDefinePresenter extends FaqUserDefineContract.IFaqUserDefinePresenter {
    /**
     * Type code that the server uses for family-defined questions. The class shares it with its
     * package.
     */
    static final int TYPE_USER_DEFINED = 2;
    private final KarFaqManager manager = new KarFaqManager(KarApplication.getInstance());

    public FaqUserDefinePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void queryUserFaq(final int pageIndex, final int pageSize) {
        manager.getFAQ(pageIndex, pageSize, TYPE_USER_DEFINED).subscribe(new Consumer<KarResponseInfo<FAQBeans>>() {
            @Override
            public void accept(KarResponseInfo<FAQBeans> info) {
                if (mView == null) {
                    return;
                }
                // A missing result counts as an error as well, so showUserFaq is never called
                // without data.
                if (info.getErrorCode() != 0 || info.getResult() == null) {
                    mView.showUserFaqError(info.getMessage());
                    return;
                }
                FAQBeans beans = info.getResult();
                mView.showUserFaq(beans.getList());
                // Ends paging once the pages so far cover the total. With pageSize 10 and a total
                // of 25, page 3 gives 30 >= 25 and stops loading. Page 2 gives 20 < 25 and lets
                // loading continue.
                if (pageIndex * pageSize >= beans.getTotal()) {
                    mView.setPullLoadEnable();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (mView != null) {
                    mView.showUserFaqError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }

    @Override
    public void deleteFaqContent(long id, final int position) {
        manager.deleteFAQ(id).subscribe(new Consumer<KarResponseInfo>() {
            @Override
            public void accept(KarResponseInfo info) {
                if (mView == null) {
                    return;
                }
                if (info.getErrorCode() == 0) {
                    mView.showDeleteSucceed(position);
                } else {
                    mView.showDeleteFailed(info.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // String.valueOf keeps a null exception message from reaching the screen as null.
                if (mView != null) {
                    mView.showDeleteFailed(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
