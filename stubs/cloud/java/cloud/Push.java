/*
 * Part of the cloud stand-in: the push channel, an MQTT broker (Moquette, embedded) on loopback at
 * the port after the cloud's. A phone listens on kar/phone/<its id> and speaks on kar/app/<its id>;
 * the cloud sends an account's messages to the phones that are logged in with it, and hands what
 * a phone says to the robots. A phone connects with its id at the push service (Xiaomi's) as its
 * user name; the cloud posts an account's notifications to those ids, on mipush/<id>, where the
 * push service on the phone listens.
 */
package cloud;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import com.google.gson.JsonObject;

import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

class Push {
    private static final String PHONE_TOPIC = "kar/phone/";
    private static final String APP_TOPIC = "kar/app/";
    private final Cloud cloud;
    private final Server broker = new Server();
    /** Each phone's id at the push service. */
    private final Map<String, String> pushIds = new ConcurrentHashMap<>();

    Push(Cloud cloud) {
        this.cloud = cloud;
    }

    void start(int port) throws IOException {
        org.apache.log4j.Logger.getRootLogger().setLevel(org.apache.log4j.Level.OFF);
        Properties config = new Properties();
        config.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        config.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        config.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        config.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        broker.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "cloud";
            }

            @Override
            public void onConnect(InterceptConnectMessage message) {
                if (message.getUsername() != null) {
                    pushIds.put(message.getClientID(), message.getUsername());
                }
            }

            @Override
            public void onPublish(InterceptPublishMessage message) {
                if (message.getTopicName().startsWith(APP_TOPIC)) {
                    String phone = message.getTopicName().substring(APP_TOPIC.length());
                    cloud.robots.heard(cloud.accounts.accountOfPhone(phone), message.getPayload().toString(StandardCharsets.UTF_8));
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                cloud.log("push: " + error);
            }
        }));
    }

    void stop() {
        broker.stopServer();
    }

    /** Sends the message to every phone that is logged in with the account. */
    void send(int account, String message) {
        for (String phone : cloud.accounts.phonesOf(account)) {
            publish(PHONE_TOPIC + phone, message);
        }
    }

    /** Posts a notification (its kind and robot as extras) through the push service to the account's phones. */
    void notify(int account, String type, String udid, String title, String description) {
        JsonObject notification = new JsonObject();
        notification.addProperty("title", title);
        notification.addProperty("description", description);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        extra.addProperty("udid", udid);
        notification.add("extra", extra);
        for (String phone : cloud.accounts.phonesOf(account)) {
            String pushId = pushIds.get(phone);
            if (pushId != null) {
                publish("mipush/" + pushId, notification.toString());
                cloud.log("notification " + type + " pushed to phone " + phone);
            }
        }
    }

    private void publish(String topic, String message) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false).payload(Unpooled.copiedBuffer(message, StandardCharsets.UTF_8)).build(), "cloud");
    }
}
