/*
 * Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk), which no package registry
 * serves. Registering answers at once, on the main thread: the app's declared
 * PushMessageReceiver gets a "register" result with a registration id of this phone's region.
 * The push service then listens for the notifications that the server posts to that id (on the
 * broker at the port after the setting kar.server's, topic mipush/<id>): each one is handed to
 * the receiver as arrived and shown as a notification of the app, whose tap hands it to the
 * receiver as clicked. The app's own messages come over its MQTT channel.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MiPushClient {
    private static final String TAG = "MiPushClient";
    private static final String CLICKED = "com.xiaomi.mipush.NOTIFICATION_CLICKED";
    private static int nextId = 1;

    /**
     * Unlike the push SDK, whose registration id comes from its servers, this id is made on the
     * phone and is new on each call: the region code plus a random UUID, e.g. "us-" followed by 36
     * characters. An empty app id or key gives a failed result with no arguments and starts no
     * listening.
     */
    public static void registerPush(final Context context, final String appId, final String appKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MiPushCommandMessage result = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                        ? new MiPushCommandMessage("register", 70000001L, "no app id", Collections.<String>emptyList())
                        : new MiPushCommandMessage("register", 0L, null, Collections.singletonList(
                        Locale.getDefault().getCountry().toLowerCase(Locale.ROOT) + "-" + UUID.randomUUID()));
                for (PushMessageReceiver receiver : receivers(context)) {
                    receiver.onReceiveRegisterResult(context, result);
                    receiver.onCommandResult(context, result);
                }
                if (result.getResultCode() == 0L) {
                    listen(context.getApplicationContext(), result.getCommandArguments().get(0));
                }
            }
        });
    }

    /** The receivers that the app declares for the SDK's results and messages. */
    private static List<PushMessageReceiver> receivers(Context context) {
        // Receivers are built by reflection and called directly, not sent a broadcast as the SDK
        // does; a declared receiver class without a public no-argument constructor makes this
        // throw IllegalStateException.
        List<PushMessageReceiver> receivers = new ArrayList<>();
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                receivers.add((PushMessageReceiver) Class.forName(info.activityInfo.name).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return receivers;
    }

    private static void listen(final Context context, final String regId) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TAG, intent.getIntExtra("id", 0));
                MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"),
                        (HashMap<String, String>) intent.getSerializableExtra("extra"));
                for (PushMessageReceiver receiver : receivers(context)) {
                    receiver.onNotificationMessageClicked(context, message);
                }
            }
        }, new IntentFilter(CLICKED), Context.RECEIVER_NOT_EXPORTED);
        URI server = URI.create(System.getProperty("kar.server", "http://127.0.0.1:8765"));
        try {
            final MqttAsyncClient client = new MqttAsyncClient("tcp://" + server.getHost() + ":" + (server.getPort() + 1),
                    "mipush-" + regId, new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        client.subscribe("mipush/" + regId, 1);
                    } catch (MqttException e) {
                        Log.e(TAG, "subscribe", e);
                    }
                }

                @Override
                public void messageArrived(String topic, final MqttMessage message) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            show(context, new String(message.getPayload(), StandardCharsets.UTF_8));
                        }
                    });
                }

                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            client.connect(options);
        } catch (MqttException e) {
            Log.e(TAG, "listen", e);
        }
    }

    /** Hands a notification to the receivers as arrived, and shows it with its title and description. */
    private static void show(Context context, String payload) {
        // Unlike the SDK's own notification, this shows the title and description in a plain
        // list-item layout; a tap cancels it and calls onNotificationMessageClicked on each
        // receiver.
        try {
            JSONObject notification = new JSONObject(payload);
            HashMap<String, String> extra = new HashMap<>();
            JSONObject extras = notification.getJSONObject("extra");
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
            MiPushMessage message = new MiPushMessage(notification.getString("description"), extra);
            for (PushMessageReceiver receiver : receivers(context)) {
                receiver.onNotificationMessageArrived(context, message);
            }
            int id = nextId++;
            Intent clicked = new Intent(CLICKED).setPackage(context.getPackageName())
                    .putExtra("id", id).putExtra("content", message.getContent()).putExtra("extra", extra);
            PendingIntent tap = PendingIntent.getBroadcast(context, id, clicked, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews view = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
            view.setTextViewText(android.R.id.text1, notification.getString("title") + ": " + message.getContent());
            view.setOnClickPendingIntent(android.R.id.text1, tap);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(TAG, id,
                    new NotificationCompat.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
                            .setContent(view).setContentIntent(tap).build());
        } catch (JSONException e) {
            Log.e(TAG, "notification " + payload, e);
        }
    }
}
