package com.altemex.netconnect;

import java.util.List;

/**
 * Sends a Wi-Fi network's name and password to robots waiting to be set up.
 */
public interface IRdatouchTask {
    void setRdatouchListener(IRdatouchListener listener);

    /** Sends until that many robots answered, or until it times out or is interrupted. */
    List<IRdatouchResult> executeForResults(int expectCount);

    void interrupt();
}
