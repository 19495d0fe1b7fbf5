/* Part of the stand-in for the pay SDK (com.pay.unisound): a way to pay. */
package com.pay.unisound.Bean;

public class PayChannel {
    private final String channelId;
    private final String channelName;
    private final String icon;

    public PayChannel(String channelId, String channelName, String icon) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.icon = icon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIcon() {
        return icon;
    }
}
