/*
 * Registers the app with the Xiaomi push SDK and then opens an MQTT channel whether registration
 * succeeds or fails. initPushClient makes a XiaoMiMessageReceiver with this object as its
 * registration listener and registers only in the main process. The receiver then calls
 * registerSuccess or registerFailed, and both post channel creation to the main thread.
 * setChannelParam and setMqttTransportChannel must run before a result arrives, because the
 * callbacks read those fields.
 */
package com.altemex.kar.communicate.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.kar.communicate.IRegisterPushListener;
import com.altemex.kar.communicate.PushStrategy;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushStrategy implements PushStrategy, IRegisterPushListener {
    private final static String TAG = "MiPushStrategy";
    private Context mContext;
    private ChannelParams mChannelParams;
    private MqttTransportChannel mMqttTransportChannel;
    private XiaoMiMessageReceiver mMessageReceiver;
    @Override
    public void initPushClient(Context context) {
        mContext = context;
        if (shouldInit()) {
            mMessageReceiver = new XiaoMiMessageReceiver();
            mMessageReceiver.setIRegisterPushListener(this);
            MiPushClient.registerPush(mContext,"YOUR_MI_APP_ID","YOUR_MI_APP_KEY");
        }
    }

    @Override
    public void setChannelParam(ChannelParams channelParams) {
        mChannelParams = channelParams;
    }

    @Override
    public void setMqttTransportChannel(MqttTransportChannel mqttTransportChannel) {
        mMqttTransportChannel = mqttTransportChannel;
    }

    // Only register push in the main process
    private boolean shouldInit() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        // Returns true only when an entry has this process id and a name equal to the package
        // name; if no entry matches, registration is skipped.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerSuccess(String platform,String device_id) {
        // The push registration id becomes the device id in the channel parameters before the
        // channel is created.
        mChannelParams.setTcDeviceId(device_id);
        mChannelParams.setAppOsType(1);
        initMqttChannel(mChannelParams);
    }

    @Override
    public void registerFailed() {
        // A failed registration still opens the MQTT channel, with the parameters left unchanged.
        initMqttChannel(mChannelParams);
    }

    private void initMqttChannel(final ChannelParams param){
        // Posting to the main looper runs channel creation on the main thread, whatever thread
        // delivered the SDK callback; a null parameter object or an unset transport channel turns
        // it into a no-op.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(param == null){
                    Log.e(TAG,"initMqttChannel has exception param is null");
                    return;
                }
                Log.d(TAG,"initMqttChannel param:" + param);
                if(mMqttTransportChannel != null) {
                    mMqttTransportChannel.createChannel(mContext,param);
                }
            }
        });

    }
}
