package com.altemex.kar.communicate;

import android.content.Context;

import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;

/**
 * A way of reaching the phone with the robots' messages: it registers the phone with a push
 * service, then opens the given MQTT channel with the given parameters.
 */
public interface PushStrategy {
    void initPushClient(Context context);

    void setChannelParam(ChannelParams channelParams);

    void setMqttTransportChannel(MqttTransportChannel mqttTransportChannel);
}
