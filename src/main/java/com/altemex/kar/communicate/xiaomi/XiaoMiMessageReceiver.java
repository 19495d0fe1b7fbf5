/*
 * Receives Xiaomi push SDK callbacks and passes the outcome of push registration to the listener
 * set through setIRegisterPushListener. Only onReceiveRegisterResult leads to further work: a
 * "register" result with code 0 reports success with the registration id, and any other code
 * reports failure. Clicking a notification stores its extras and starts the app's launch activity.
 * Command results and the other message callbacks are only logged.
 */
package com.altemex.kar.communicate.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.altemex.kar.communicate.IRegisterPushListener;
import com.altemex.kar.communicate.PushConstant;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiMsgPushClient";
    /**
     * Static, so a listener set through one receiver instance is seen by every instance of this
     * class that receives callbacks.
     */
    private static IRegisterPushListener mIRegisterPushListener;
    public void setIRegisterPushListener(IRegisterPushListener listener){
        mIRegisterPushListener = listener;
    }
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.v("xiaomi", "onReceivePassThroughMessage is called. " + message.toString());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.v("xiaomi", "onNotificationMessageClicked is called. " + message.toString());
        // The extras map is serialized to JSON and saved before the launch intent is started, so
        // the data is already stored when the activity opens.
        SharedPreferencesHelper.setMiNotificationMessage(context, JsonParseUtil.object2Json(message.getExtra()));
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage( PushConstant.PACKAGE_NAME);
        context.startActivity(mainIntent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.v("xiaomi", "onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG,"onCommandResult message:" + (message != null ? message.toString():""));
        // Command results are only logged, and a result code of 0 means the command succeeded; the
        // first and second arguments become null when the SDK sends fewer than one or two.
        if(mIRegisterPushListener != null && message != null) {
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
            if("register".equals(command)) {
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"init Success mRegId:"+cmdArg1 + ",callBack:");
                }
            }else if ("set-alias".equals(command)){
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"mAlias:"+cmdArg1);
                }
            }else if ("unset-alias".equals(command)){
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"mAlias:"+cmdArg1);
                }
            }else if("subscribe-topic".equals(command)){
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"mTopic:"+cmdArg1);
                }

            }else if("unsubscibe-topic".equals(command)){
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"mTopic:"+cmdArg1);
                }
            }else if("accept-time".equals(command)){
                if (message.getResultCode() == 0L) {
                    Log.d(TAG,"mStartTime:"+cmdArg1+",mEndTime:"+cmdArg2);
                }
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG,"onReceiveRegisterResult message:" + (message != null ? message.toString():""));
        // With no listener set, the registration result is dropped, so setIRegisterPushListener
        // must run before registration completes.
        if(message != null && mIRegisterPushListener != null){
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            if ("register".equals(command)) {
                if (message.getResultCode() == 0L) {
                    // The first command argument is the registration id, passed on as the device
                    // id together with the platform name "xiaomi"; it is null if the SDK sent no
                    // arguments.
                    mIRegisterPushListener.registerSuccess("xiaomi",cmdArg1);
                } else {
                    // Any nonzero result code counts as failure; results for commands other than
                    // "register" are ignored here.
                    mIRegisterPushListener.registerFailed();
                }
            }
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e(TAG, "onRequirePermissions is called. need permission"+arrayToString(permissions));
    }
    /**
     * Puts a leading space before the permissions and a space after each one, so {"a", "b"} gives
     * " a b ".
     */
    public String arrayToString(String[] strings){
        String result = " ";
        for (int i = 0,len = strings.length; i < len; i++){
            result += strings[i]+" ";
        }
        return result;
    }
}
