/*
 * Declares the create-group screen's contract: the view calls createGroup with a name, and the
 * presenter reports back through onCreateOk or through onCreateFaild, which carries a reason text
 * the view can display.
 */
package com.altemex.zjrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.altemex.base.AppBasePresenter;
import com.altemex.base.AppBaseView;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class ChatCreatGroupContract {
    public interface ChatCreateGroupView extends AppBaseView<IChatCreateGroupPresenter> {

        void onCreateOk();
        void onCreateFaild(String reason);
    }


    public abstract static class IChatCreateGroupPresenter extends AppBasePresenter<ChatCreateGroupView> {

        public IChatCreateGroupPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void createGroup(LifecycleOwner lifecycleOwner, String groupName);
    }
}
