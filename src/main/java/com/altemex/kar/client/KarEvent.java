package com.altemex.kar.client;

/**
 * Progress of a request: type 1 when it begins and 2 when it ends, which the account manager turns
 * into the codes 1000 to 1009 that the screens wait for.
 */
public class KarEvent {
    private TAGEnum tag;
    private int eventType;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
