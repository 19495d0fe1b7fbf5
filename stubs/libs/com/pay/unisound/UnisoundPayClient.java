/*
 * Stand-in for the pay SDK's client (com.pay.unisound), which no package registry serves. It is a
 * billing stand-in: it keeps the orders that it is asked to make, in memory, but no payment ever
 * goes through, since no pay app is on this phone; a pre-pay fails and every order stays unpaid.
 * Answers come on the main thread, as the SDK's do.
 */
package com.pay.unisound;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pay.unisound.Bean.CreateOrderInfo;
import com.pay.unisound.Bean.PayChannel;
import com.pay.unisound.Bean.UnisoundPayResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UnisoundPayClient {
    public interface AltemexPayListener {
        void success(UnisoundPayResponse response);

        void fail(UnisoundPayResponse response);

        void error(String message);
    }

    private static final String UNPAID = "1";
    private static final String CANCELLED = "3";
    /** What one of a product costs, by product type. */
    private static final Map<Integer, String> PRICES = new HashMap<>();

    static {
        PRICES.put(Utils.PRODUCT_TYPE_ALBUM, "9.90");
    }

    private static class Order {
        final String payer;
        final String amount;
        String payType = "";
        String status = UNPAID;

        Order(String payer, String amount) {
            this.payer = payer;
            this.amount = amount;
        }
    }

    private static UnisoundPayClient instance;
    private final Map<String, Order> orders = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized UnisoundPayClient getInstance() {
        if (instance == null) {
            instance = new UnisoundPayClient();
        }
        return instance;
    }

    public void payChannel(String head, AltemexPayListener listener) {
        List<PayChannel> channels = Arrays.asList(new PayChannel(String.valueOf(Utils.WEIXIN), "WeChat Pay", null),
                new PayChannel(String.valueOf(Utils.ZHIFUBAO), "Alipay", null));
        answer(listener, !TextUtils.isEmpty(head), "altemex.pay.paychannel.query", "", channels, null);
    }

    public void createOrder(String head, CreateOrderInfo info, AltemexPayListener listener) {
        String price = PRICES.get(info.getProductType());
        if (TextUtils.isEmpty(head) || price == null || TextUtils.isEmpty(info.getProductNo()) || info.getNumber() < 1) {
            answer(listener, false, "altemex.pay.order.singlecreate", "The order is not valid", null, null);
            return;
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        Order order = new Order(head, String.format(Locale.US, "%.2f", Double.parseDouble(price) * info.getNumber()));
        orders.put(orderNo, order);
        answer(listener, true, "altemex.pay.order.singlecreate", "", null, result(orderNo, order));
    }

    /** Hands the order to the channel's pay app, which this phone lacks: the order stays unpaid. */
    public void prePay(String head, String orderNo, int channel, AltemexPayListener listener) {
        Order order = order(head, orderNo);
        if (order != null && !CANCELLED.equals(order.status)) {
            order.payType = String.valueOf(channel);
        }
        answer(listener, false, "altemex.pay.trade.precreate", "The payment was not made", null,
                order == null ? null : result(orderNo, order));
    }

    public void queryPayResult(String head, String orderNo, AltemexPayListener listener) {
        Order order = order(head, orderNo);
        answer(listener, order != null, "altemex.pay.order.querypayresult", "", null, order == null ? null : result(orderNo, order));
    }

    public void orderCancel(String head, String orderNo, AltemexPayListener listener) {
        Order order = order(head, orderNo);
        if (order != null) {
            order.status = CANCELLED;
        }
        answer(listener, order != null, "altemex.pay.order.cancel", "", null, order == null ? null : result(orderNo, order));
    }

    /** Cancels the payment under way for the order, of which there is none here; the order stays. */
    public void tradeCancel(String head, String orderNo, AltemexPayListener listener) {
        Order order = order(head, orderNo);
        answer(listener, order != null, "altemex.pay.trade.cancel", "", null, order == null ? null : result(orderNo, order));
    }

    private Order order(String head, String orderNo) {
        Order order = orderNo == null ? null : orders.get(orderNo);
        return order != null && order.payer.equals(head) ? order : null;
    }

    private static UnisoundPayResponse.Result result(String orderNo, Order order) {
        return new UnisoundPayResponse.Result(orderNo, order.amount, order.payType, order.status);
    }

    private void answer(final AltemexPayListener listener, final boolean ok, String method, String message,
                        List<PayChannel> channels, UnisoundPayResponse.Result result) {
        final UnisoundPayResponse response = new UnisoundPayResponse(method, message, channels, result);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.success(response);
                } else {
                    listener.fail(response);
                }
            }
        });
    }
}
