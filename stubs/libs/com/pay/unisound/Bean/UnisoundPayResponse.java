/*
 * Part of the stand-in for the pay SDK (com.pay.unisound): the answer to one call, named by its
 * method, with the pay channels or the order that it concerns.
 */
package com.pay.unisound.Bean;

import java.util.List;

public class UnisoundPayResponse {
    /** An order as the pay server reports it; status 1 unpaid, 2 paid, 3 cancelled. */
    public static class Result {
        private final String orderNo;
        private final String payAmount;
        private final String payType;
        private final String status;

        public Result(String orderNo, String payAmount, String payType, String status) {
            this.orderNo = orderNo;
            this.payAmount = payAmount;
            this.payType = payType;
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPayType() {
            return payType;
        }

        public String getStatus() {
            return status;
        }
    }

    private final String method;
    private final String message;
    private final List<PayChannel> payChannels;
    private final Result result;

    public UnisoundPayResponse(String method, String message, List<PayChannel> payChannels, Result result) {
        this.method = method;
        this.message = message;
        this.payChannels = payChannels;
        this.result = result;
    }

    public String getMethod() {
        return method;
    }

    public String getMessage() {
        return message;
    }

    public List<PayChannel> getPayChannels() {
        return payChannels;
    }

    public Result getResult() {
        return result;
    }
}
