package com.altemex.kar.client;

import java.net.URI;

/**
 * The servers' addresses. Every one comes from the one setting {@code kar.server}, a system
 * property holding the base address of the cloud; it points at this machine by default.
 */
public class KarConstants {
    public static final String SERVER_HOST = System.getProperty("kar.server", "http://127.0.0.1:8765");

    /** The account server: register, log in, tokens, SMS codes. */
    public static final String ACCOUNT_SERVER_DOMAIN = SERVER_HOST + "/uc";

    /** The business server: robots, content, favourites, messages. */
    public static final String SERVER_DOMAIN = SERVER_HOST + "/kar";

    /** The push channel's MQTT broker: on the cloud's host, at the port after the cloud's. */
    public static final String MQTT_BROKER = "tcp://" + URI.create(SERVER_HOST).getHost() + ":" + (URI.create(SERVER_HOST).getPort() + 1);
}
