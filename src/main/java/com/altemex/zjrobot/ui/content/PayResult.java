package com.altemex.zjrobot.ui.content;

/**
 * Posted on the EventBus when a payment has come to an end; the pay result page closes on it.
 */
public class PayResult {
}
