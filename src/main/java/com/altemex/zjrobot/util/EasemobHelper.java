/*
 * Connects the app to the chat SDK: initEasemob sets client options and registers a group
 * listener, registEasemobAccount creates an account and logs into it, and MyConnectionListener
 * logs the user out when the account is removed or used on another device. Group invitations and
 * join applications go from the listener into an asynchronous user-info lookup through
 * Utils.sendRequest. On success, afterInvite fills in the pending InviteMessage, stores it through
 * InviteMessgeDao, sends a text message to the "admin" account and then calls the registered
 * InviteCallBack. The singleton shares mInviteMessage between the listener and the lookup
 * callback, and initEasemob must run first because it sets appContext.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.dao.chat.DemoDBManager;
import com.altemex.zjrobot.dao.chat.InviteMessgeDao;
import com.altemex.zjrobot.model.chat.InviteMessage;
import com.altemex.zjrobot.ui.easeui.controller.EaseUI;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class EasemobHelper {
    /**
     * Set only in initEasemob; the DAO and the string lookups use it, so they need init to have
     * run.
     */
    private Context appContext;
    private static EasemobHelper instance = null;
    private InviteCallBack mInviteCallBack;
    /**
     * The invitation being processed; each listener event writes it and each lookup callback
     * writes it again, so overlapping events overwrite each other's value.
     */
    private InviteMessage mInviteMessage;
    /** Answers the lookup of one invitation's or application's sender, for that message alone. */
    Utils.RxCallBack<List<UserInfo>> callBack(final InviteMessage inviteMessage) {
        return new Utils.RxCallBack<List<UserInfo>>() {

            @Override
            public void Success(List<UserInfo> userInfos) {
                // The message captured for this lookup is restored before afterInvite, because a
                // later event may have replaced mInviteMessage while the request ran.
                mInviteMessage = inviteMessage;
                afterInvite(userInfos);
            }

            // On a failed lookup the invitation is dropped: nothing is stored and no notice is
            // sent.
            @Override
            public void Fail(String error) {
            }

            @Override
            public void error(String error) {
            }
        };
    }
    /**
     * Built during field initialisation, so KarApplication must already exist when getInstance is
     * first called.
     */
    private KarUserManager mKarUserManager =
            new KarUserManager(KarApplication.getInstance().getBaseContext());

    private EasemobHelper() {
    }

    /**
     * Lazily created; synchronized so that concurrent first calls share one instance.
     */
    public synchronized static EasemobHelper getInstance() {
        if (instance == null) {
            instance = new EasemobHelper();

        }
        return instance;
    }

    public InviteCallBack getmInviteCallBack() {
        return mInviteCallBack;
    }

    /**
     * Receives refresh after each notice to admin is sent; with null, the refresh is skipped.
     */
    public void setmInviteCallBack(InviteCallBack mInviteCallBack) {
        this.mInviteCallBack = mInviteCallBack;
    }

    public interface InviteCallBack {
        void refresh();
    }

    /**
     * 初始化环信sdk
     */
    public void initEasemob(Context appContext) {
        this.appContext = appContext;
        EMOptions options = new EMOptions();
        // 添加好友时需要验证
        options.setAcceptInvitationAlways(false);
        // With auto-accept off, group invitations arrive at onInvitationReceived instead of being
        // joined automatically.
        options.setAutoAcceptGroupInvitation(false);
        // 打开自动登录开关
        options.setAutoLogin(true);
        // 设置按照服务器时间排序
        options.setSortMessageByServerTime(true);
        EaseUI easeUI = EaseUI.getInstance();
        // 初始化easeui
        if (easeUI.init(appContext, options)) {
            // 关闭debug模式
            EMClient.getInstance().setDebugMode(false);
        }
        MyGroupChangeListener myGroupChangeListener = new MyGroupChangeListener();
        // If registration fails, the error is only printed and group events go unhandled.
        try {
            //注册环信 群组监听
            EMClient.getInstance().groupManager().addGroupChangeListener(myGroupChangeListener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 群组监听
    class MyGroupChangeListener implements EMGroupChangeListener {

        @Override
        public void onInvitationReceived(final String groupId, String groupName, final String inviter, final String reason) {

            // An empty group name is fetched from the server. A null server group ends handling,
            // while a thrown error keeps the empty name and carries on.
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup groupFromServer =
                            EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (groupFromServer == null) {
                        return;
                    }
                    groupName = groupFromServer.getGroupName();
                }
                catch (Exception e) {
                }
            }
            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.setGroupId(groupId);
            inviteMessage.setGroupName(groupName);
            inviteMessage.setGroupInviter(inviter);
            // The inviter ID goes into both the inviter and from fields; afterInvite later
            // replaces the inviter field, while from stays the account ID that sendTextMessage
            // sends as applyId.
            inviteMessage.setFrom(inviter);
            inviteMessage.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            mInviteMessage = inviteMessage;
            final List<String> accountList = new ArrayList<>();
            accountList.add(inviter);
            // The user-info query runs inside the Observable given to Utils.sendRequest, and its
            // result goes to a callBack bound to this message.
            Utils.sendRequest(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    e.onNext(mKarUserManager.getUserInfo(accountList));
                }
            }, callBack(inviteMessage));
        }

        /**
         * 被邀请人同意邀请的通知
         */
        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            // This and the other acceptance, decline, removal and destruction callbacks only log,
            // and they change no stored state.
            Log.e("onInvitationAccepted ", "user accept your invitation the group：" + groupId);
        }

        /**
         * 被邀请人拒绝邀请的通知
         */
        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            Log.e("onInvitationDeclined ", "user declined your invitation the group：" + groupId);
        }

        //接收被移出群组通知
        @Override
        public void onUserRemoved(String groupId, String groupName) {
            Log.e("onUserRemoved ", "receive invitation to join the group：" + groupId);
        }

        //接收群被解散通知
        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            Log.e("onGroupDestroyed ", "receive invitation to join the group：" + groupId);
        }

        //接收申请加入群通知
        @Override
        public void onApplicationReceived(String groupId, String groupName, final String applicant, String reason) {
            // Same group-name fallback as for invitations.
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup groupFromServer =
                            EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (groupFromServer == null) {
                        return;
                    }
                    groupName = groupFromServer.getGroupName();
                }
                catch (Exception e) {
                }
            }
            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.setGroupId(groupId);
            inviteMessage.setGroupName(groupName);
            // Only the applicant ID is stored here; the inviter field is filled later by
            // afterInvite.
            inviteMessage.setFrom(applicant);
            inviteMessage.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            mInviteMessage = inviteMessage;
            final List<String> accountList = new ArrayList<>();
            accountList.add(applicant);
            Utils.sendRequest(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                    e.onNext(mKarUserManager.getUserInfo(accountList));
                }
            }, callBack(inviteMessage));
        }

        /**
         * 接收群主同意后的通知
         */
        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Reads appContext, so it depends on initEasemob having stored it.
            Log.e("onApplicationAccept ", appContext.getString(R.string.Agreed_to_your_group_chat_application) + " the group：" + groupId);
        }


        /**
         * 接收群主拒绝后的通知
         */
        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            Log.e("onApplicationDeclined ", "your application was declined the group：" + groupId);

        }

        //自动接受群邀请后的通知
        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Log.e("AutoInvitationFrom", "receive invitation to join the group：" + groupId);
        }
    }

    //创建一条文本消息，发送给 admin
    protected void sendTextMessage(String message, String groupId, String applyId, String applyName) {
        // Sent as a one-to-one text chat to the fixed "admin" account, with group and applicant
        // carried as message attributes rather than in the text.
        EMMessage cmdMsg = EMMessage.createTxtSendMessage(message, "admin");
        if (cmdMsg == null) {
            return;
        }
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        cmdMsg.setAttribute("groupId", groupId);
        cmdMsg.setAttribute("applyId", applyId);
        cmdMsg.setAttribute("applyName", applyName);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
        // refresh is called as soon as sendMessage returns; no status callback is attached to the
        // message.
        if (null != mInviteCallBack) {
            mInviteCallBack.refresh();
        }
    }


    /**
     * 保存邀请消息并发送通知消息
     */
    private void notifyNewInviteMessage(String message, InviteMessage msg, String groupId) {
        if (msg == null) {
            return;
        }
        // The entry for this group and inviter value is deleted before the save, so a repeated
        // event does not add a second record beside the first.
        InviteMessgeDao dao = new InviteMessgeDao(appContext);
        dao.deleteMessage(groupId, msg.getGroupInviter());
        dao.saveMessage(msg);
        Log.e("help ", "receive invitation to join the group：" + msg.getGroupId());
        sendTextMessage(message, groupId, msg.getFrom(), msg.getGroupName());
    }

    /**
     * 注册环信
     */
    public void registEasemobAccount(final Context context, final String username) {
        // Runs on a new thread because createAccount and the login after it are called
        // synchronously; context is expected to be an Activity for the later UI-thread posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建环信 账户
                    createIMAccount(username, context);
                    finishContext(context);
                }
                catch (HyphenateException e) {
                    // Any registration failure, including an account that already exists, falls
                    // back to a login with the same derived password.
                    handleException(e, context, username);
                }
            }
        }).start();
    }

    private void handleException(final HyphenateException e, final Context context, final String username) {
        loginEasemobAccount(context, username);
        // With no context the login still runs, but no toast is shown.
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showErrorToast(context, e);
            }
        });
    }

    private void showErrorToast(Context context, HyphenateException e) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        int errorCode = e.getErrorCode();
        // USER_ALREADY_EXIST and any code not listed show no toast.
        if (errorCode == EMError.NETWORK_ERROR) {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
        } else if (errorCode == EMError.USER_ALREADY_EXIST) {

        } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
        } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
        }
    }

    private void finishContext(final Context context) {
        if (context == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((Activity) context).isFinishing())
                    return;
            }
        });
    }

    private void createIMAccount(String username, Context context) throws HyphenateException {
        //用户名的md5作为密码
        String passward = Utils.string2md5(username);
        //调用sdk注册方法
        EMClient.getInstance().createAccount(username, passward);
        //注册完以后直接登录
        loginEasemobAccount(context, username);
    }


    //登录环信，先退出当前账户
    private void loginEasemobAccount(Context context, String username) {
        try {
            // The current account is logged out and the local database closed before the new
            // login; if this fails, the error is logged and login still runs.
            EMClient.getInstance().logout(true);//退出当前账户,不管登陆了否
            DemoDBManager.getInstance().closeDB();//关闭当前数据库库连接
        }
        catch (Exception e) {
            Log.e("loginEasemobAccount", "退出环信发送错误");
        }
        loginIM( context, username);
    }

    private void loginIM(final Context context, final String username) {
        String passward = Utils.string2md5(username);

        // The login result arrives later in this callback, so loginIM returns before login
        // finishes.
        EMClient.getInstance().login(username, passward, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                afterLoginSucceed();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("loginEasemobAccount", "登录环信中");
            }

            @Override
            public void onError(int code, String message) {
                // message may be null; it is logged, and it is also joined to the toast text as it
                // stands.
                showErrorToast(message, context);
            }
        });

    }

    private void afterLoginSucceed() {
        try {
            // The server group fetch is tried first; if it throws, the local groups and
            // conversations are still loaded.
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        }
        catch (HyphenateException e1) {
            e1.printStackTrace();
            Log.e("loginEasemobAccount", "获取环信群组错误");
        }
        EMClient.getInstance().groupManager().loadAllGroups();//加载所有群组到内存
        EMClient.getInstance().chatManager().loadAllConversations();//加载所有会话
        Log.e("loginEasemobAccount", "登录环信成功");
    }

    /**
     * This overload posts to the UI thread itself and expects context to be a non-null Activity.
     */
    private void showErrorToast(final String message, final Context context) {
        if (message != null) {
            Log.e("loginEasemobAccount", message);
        } else {
            Log.e("loginEasemobAccount", "登录环信发送错误");
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                Toast.makeText(context, context.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The connection listener
     */
    public class MyConnectionListener implements EMConnectionListener {
        private Context mContext;

        public MyConnectionListener(Context context) {
            mContext = context;
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        Toaster.showShortToast(mContext, "你的账号已经被移除");
                        logout(mContext);
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        Toaster.showShortToast(mContext, "你的账号已经在其他设备上登录");
                        Log.e("logout", "你的账号已经在其他设备上登录");
                        logout(mContext);
                    } else {
                        // Disconnect codes other than removal and login on another device lead to
                        // no logout.
                        NetUtils.hasNetwork(mContext);
                    }
                }
            });
        }
    }


    private void logout(Context context) {
        UserInfoUtils.logout(context);
    }

    private void afterInvite(List<UserInfo> userInfos) {
        // A null or empty lookup result drops the event without storing or notifying.
        if (userInfos != null && userInfos.size() > 0) {
            if (null == mInviteMessage) {
                mInviteMessage = new InviteMessage();
            }
            mInviteMessage.setGroupInviter(userInfos.get(0).getAvatarURL());
            mInviteMessage.setTime(System.currentTimeMillis());
            mInviteMessage.setIsRead(0);
            // The group name is read before the field is overwritten with the sender's nickname,
            // so the notice still names the group. The stored message then carries the nickname in
            // groupName and the avatar URL in groupInviter.
            String groupName = mInviteMessage.getGroupName();
            mInviteMessage.setGroupName(userInfos.get(0).getNickName());
            String message = setInviteMessage(userInfos, groupName);
            notifyNewInviteMessage(message, mInviteMessage, mInviteMessage.getGroupId());
        }
    }

    @NonNull
    private String setInviteMessage(List<UserInfo> userInfos, String groupName) {
        String message;
        // The status picks the wording: GROUPINVITATION gives invitation text and any other status
        // gives application text. For nickname N and group G, the invitation message is
        // N邀请你加入群组"G" and the stored reason is 邀请你加入群组：G.
        if (mInviteMessage.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION) {
            message = userInfos.get(0).getNickName() + "邀请你加入群组\"" + groupName + "\"";
            mInviteMessage.setReason("邀请你加入群组：" + groupName);
        } else {
            message = userInfos.get(0).getNickName() + "申请加入群组\"" + groupName + "\"";
            mInviteMessage.setReason("申请加入群组：" + groupName);
        }
        return message;
    }

}
