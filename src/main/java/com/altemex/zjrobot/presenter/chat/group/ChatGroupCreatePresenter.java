/*
 * Creates a chat group on the Hyphenate messaging service, registers it with KarChatManager, and
 * reports the outcome to the create-group view and to analytics. Inside Utils.sendRequest the
 * Hyphenate group is created first, and its id and name are then passed to
 * KarChatManager.createGroup. The resulting int is emitted in a ChatCreateGroupEvent, after which
 * a group text message is sent. The callback treats a zero result as success and any other value
 * as failure.
 */
package com.altemex.zjrobot.presenter.chat.group;

import android.arch.lifecycle.LifecycleOwner;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.presenter.chat.ChatCreateGroupEvent;
import com.altemex.zjrobot.util.Utils;
import com.altemex.zjrobot.util.YouMengUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public class ChatGroupCreatePresenter extends ChatCreatGroupContract.IChatCreateGroupPresenter {
    private static final int ACTION_CREATE_GROUP = 157;
    private KarChatManager mKarChatManager;

    public ChatGroupCreatePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        this.mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void createGroup(LifecycleOwner lifecycleOwner, final String groupName) {
        // Empty array, so no members are invited when the group is created.
        final String[] members = {};
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                // Options allow at most 100 members and use a public style in which joining needs
                // approval.
                option.maxUsers = 100;

                // The reason text is the current user id, a fixed phrase and the group name joined
                // together.
                String reason = EMClient.getInstance().getCurrentUser() + "快加入吧" + groupName;
                EMGroupManager.EMGroupStyle groupStyle = null;
                groupStyle = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                option.style = groupStyle;
                try {
                    EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, "KAR chat", members, reason, option);
                    // Registration runs only after the Hyphenate group exists, because it needs
                    // the new group id. Its int result decides success or failure in the callback.
                    int result = mKarChatManager.createGroup(group.getGroupId(), group.getGroupName());
                    e.onNext(new ChatCreateGroupEvent(group.getGroupId(), group.getGroupName(), result));

                    // Sent after the event is emitted, addressed to the new group and tagged with
                    // type cmd_cg and an empty nickName attribute.
                    sendTextMessage("创建群组成功", group);
                } catch (HyphenateException e1) {
                    e.onError(e1);
                    e1.printStackTrace();
                }

            }

        }, new Utils.RxCallBack<ChatCreateGroupEvent>() {
            @Override
            public void Success(ChatCreateGroupEvent event) {
                // Zero from KarChatManager.createGroup means success. For id "123" and name
                // "Home", the analytics value is "123Home", while failures record only the name.
                if (event.getResult() == 0) {
                    mView.onCreateOk();
                    youmengCount(0, event.getGroupId() + event.getGroupName());
                } else {
                    mView.onCreateFaild(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_failed));
                    youmengCount(1, event.getGroupName());
                }
            }

            // Records the failed attempt in analytics under the requested name and leaves the view
            // untouched.
            @Override
            public void Fail(String reason) {
                youmengCount(1, groupName);
            }

            @Override
            public void error(String message) {
                mView.onCreateFaild(message);
                youmengCount(1, groupName);
            }
        });

    }


    /**
     * Logs one analytics event with status 0 for success or 1 for failure, plus an identifying
     * string. Every outcome uses the same event key.
     */
    private void youmengCount(int status, String groupIdName) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", status);
        hashMap.put("groupIdName", groupIdName);

        YouMengUtils.onEvent("Click_Enter_FamilyChat_Add_Save", hashMap);
    }

    /**
     * Builds a text message addressed to the group id, marks it as a group chat, and hands it to
     * the Hyphenate chat manager for sending.
     */
    private void sendTextMessage(String reason, EMGroup group) {

        EMMessage textMessage = EMMessage.createTxtSendMessage(reason, group.getGroupId());
        textMessage.setAttribute("nickName", "");
        textMessage.setAttribute("type", "cmd_cg");
        if (textMessage == null) {
            return;
        }
        textMessage.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(textMessage);

    }
}
