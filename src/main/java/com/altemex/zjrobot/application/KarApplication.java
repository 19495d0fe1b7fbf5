package com.altemex.zjrobot.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.altemex.kar.client.KarConstants;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.communicate.PushStrategy;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.communicate.xiaomi.MiPushStrategy;
import com.altemex.kar.util.DeviceInfoUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;
import com.altemex.zjrobot.model.DeviceInfo;
import com.altemex.zjrobot.util.EasemobHelper;
import com.altemex.zjrobot.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's Application: keeps the one instance that the screens and managers reach through
 * {@link #getInstance()}; at its start it registers for push and opens the push channel, whose
 * robot reports keep the cached robot states (online, playing) current before the screens hear
 * them; it tells its network listeners when the phone's network comes (1) or goes (-1).
 */
public class KarApplication extends Application {
    private static KarApplication instance;
    private DeviceInfo controlledDevice;
    private final List<OnNetWorkChangeListener> netWorkListeners = new CopyOnWriteArrayList<>();

    public interface OnNetWorkChangeListener {
        void onNetWorkStatusChange(int status);
    }

    public void addOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        netWorkListeners.add(listener);
    }

    public void removeOnNetWorkChangeListener(OnNetWorkChangeListener listener) {
        netWorkListeners.remove(listener);
    }

    public static KarApplication getInstance() {
        return instance;
    }

    /** The robot that the app controls now, or null before one is chosen. */
    public DeviceInfo getControlledDevice() {
        return controlledDevice;
    }

    public void setControlledDevice(DeviceInfo deviceInfo) {
        controlledDevice = deviceInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        UniKarPushManager.getInstance().addMessageListener(new UniKarPushManager.OnMessageListener() {
            @Override
            public void onMessage(String message) {
                cacheRobotState(message);
            }
        });
        PushStrategy push = new MiPushStrategy();
        push.setChannelParam(new ChannelParams(KarConstants.MQTT_BROKER, DeviceInfoUtil.getPhoneID(this)));
        push.setMqttTransportChannel(new MqttTransportChannel());
        push.initPushClient(this);
        EasemobHelper.getInstance().initEasemob(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                for (OnNetWorkChangeListener listener : netWorkListeners) {
                    listener.onNetWorkStatusChange(Utils.isNetworkAvailable(context) ? 1 : -1);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** A robot's report of its online state (1001), or the controlled robot's of its play state (1006: 1 playing, 2 paused, 0 stopped). */
    private static void cacheRobotState(String message) {
        JsonObject report;
        try {
            report = new JsonParser().parse(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int id = report.has("id") ? report.get("id").getAsInt() : -1;
        if (id == 1001) {
            UnisCacheUtils.put("online_status" + report.get("udid").getAsString(), report.get("online").getAsInt());
        } else if (id == 1006 && report.get("udid").getAsString().equals(SharedPreferencesHelper.getDeviceUdid(getInstance()))) {
            UnisCacheUtils.put("playing_status", report.get("status").getAsInt());
        }
    }
}
