package com.altemex.netconnect;

/**
 * Hears of each robot that answered a {@link IRdatouchTask} as it answers.
 */
public interface IRdatouchListener {
    void onRdatouchResultAdded(IRdatouchResult result);
}
