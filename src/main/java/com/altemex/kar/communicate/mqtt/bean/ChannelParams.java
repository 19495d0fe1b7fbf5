package com.altemex.kar.communicate.mqtt.bean;

/**
 * What the MQTT channel connects with: the broker's address and the phone's id, which names the
 * phone's topic (the robots' messages to it) and the app's topic (the phone's messages to them);
 * and, once the push service has registered the phone, its id there and the phone's system (1
 * Android). The push id goes to the broker as the connection's user name, so that the server can
 * also push to the phone through the push service.
 */
public class ChannelParams {
    private final String brokerUri;
    private final String clientId;
    private String tcDeviceId;
    private int appOsType;

    public ChannelParams(String brokerUri, String clientId) {
        this.brokerUri = brokerUri;
        this.clientId = clientId;
    }

    public String getBrokerUri() {
        return brokerUri;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPhoneTopic() {
        return "kar/phone/" + clientId;
    }

    public String getAppTopic() {
        return "kar/app/" + clientId;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public String getTcDeviceId() {
        return tcDeviceId;
    }

    public void setAppOsType(int appOsType) {
        this.appOsType = appOsType;
    }

    @Override
    public String toString() {
        return "ChannelParams{broker=" + brokerUri + ", clientId=" + clientId + ", tcDeviceId=" + tcDeviceId
                + ", appOsType=" + appOsType + "}";
    }
}
