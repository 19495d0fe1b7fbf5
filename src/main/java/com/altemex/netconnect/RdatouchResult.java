/*
 * Holds one setup outcome as values fixed in the constructor. A success carries the answering
 * robot's id and address, and a failure carries nulls and whether the setup was interrupted.
 */
package com.altemex.netconnect;

import java.net.InetAddress;

/**
 * One outcome of a {@link RdatouchTask}.
 */
class RdatouchResult implements IRdatouchResult {
    private final boolean suc;
    /**
     * True only when the failed setup ended through interrupt().
     */
    private final boolean cancelled;
    private final String bssid;
    private final InetAddress inetAddress;

    RdatouchResult(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
        this.suc = suc;
        this.cancelled = cancelled;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
