/*
 * createChannel stores the parameters and starts an asynchronous connect with automatic reconnect
 * and a clean session, so the broker keeps no subscription across reconnects. Each time a
 * connection completes, connectComplete subscribes to the phone topic at QoS 1 and only then
 * registers this channel as UniKarPushManager's transport, so messages sent before the first
 * connection are dropped by the push manager. Incoming payloads are decoded as UTF-8 and handed to
 * onMessageArrived, and send publishes UTF-8 bytes to the app topic.
 */
package com.altemex.kar.communicate.mqtt;

import android.content.Context;
import android.util.Log;

import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The push channel over MQTT (Eclipse Paho): it connects to the broker, listens on the phone's
 * topic and hands what arrives to UniKarPushManager, and, as its transport, publishes the app's
 * messages on the app's topic. It reconnects, and listens again, when the connection drops.
 */
public class MqttTransportChannel implements UniKarPushManager.Transport, MqttCallbackExtended {
    private static final String TAG = "MqttTransportChannel";
    /**
     * Set in createChannel; send and connectComplete assume createChannel has run first.
     */
    private MqttAsyncClient mClient;
    private ChannelParams mParams;

    public void createChannel(Context context, ChannelParams params) {
        mParams = params;
        try {
            // Keeps in-flight QoS 1 messages in memory only, so they are lost if the process ends.
            mClient = new MqttAsyncClient(params.getBrokerUri(), params.getClientId(), new MemoryPersistence());
            mClient.setCallback(this);
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            // The robot id, when present, becomes the connection's user name; without it, no user
            // name is sent.
            if (params.getTcDeviceId() != null) {
                options.setUserName(params.getTcDeviceId());
            }
            mClient.connect(options);
        } catch (MqttException e) {
            // A failure to create the client or start the connect is only logged, and the channel
            // stays unconnected.
            Log.e(TAG, "createChannel " + params, e);
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        try {
            // Runs after the first connect and after every automatic reconnect, because the clean
            // session leaves no earlier subscription on the broker.
            mClient.subscribe(mParams.getPhoneTopic(), 1);
            UniKarPushManager.getInstance().setTransport(this);
        } catch (MqttException e) {
            Log.e(TAG, "subscribe " + mParams.getPhoneTopic(), e);
        }
    }

    @Override
    public void send(String message) {
        try {
            // QoS 1 and not retained, so a message reaches only subscribers that are present when
            // it is published.
            mClient.publish(mParams.getAppTopic(), message.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            Log.e(TAG, "send " + message, e);
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        UniKarPushManager.getInstance().onMessageArrived(new String(message.getPayload(), StandardCharsets.UTF_8));
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Only logged; the automatic reconnect set in createChannel restores the link, and
        // connectComplete then subscribes again.
        Log.w(TAG, "connection lost", cause);
    }

    /**
     * Nothing is tracked after publishing, so the app is never told when a message was delivered.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
