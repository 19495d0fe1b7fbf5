/*
 * Shows the outcome of a payment for one order and lets the user leave or pay again. onCreate
 * reads the order number from the intent, registers for EventBus events and asks the pay client
 * for the order's result, which comes back through success, fail or error on this listener. A
 * query result fills payNum, payType and status, and initView turns them into texts, with status 2
 * read as paid. The complete button then either returns RESULT_OK or starts prePay for the same
 * order. A PayResult event closes the page.
 */
package com.altemex.zjrobot.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pay.unisound.Bean.UnisoundPayResponse;
import com.pay.unisound.UnisoundPayClient;
import com.pay.unisound.Utils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.content.PayResult;
import com.altemex.zjrobot.util.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付返回页
 *
 */
public class PayResultActivity extends AppCompatActivity implements UnisoundPayClient.AltemexPayListener {

    public static final String PAY_ORDER = "order";

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_album_title)
    TextView tvAlbumTitle;
    @Bind(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;

    @Bind(R.id.pay_result_img)
    ImageView payResultImg;
    @Bind(R.id.pay_result)
    TextView payResult;
    @Bind(R.id.pay_result_num)
    TextView payResultNum;
    @Bind(R.id.pay_result_paytype)
    TextView payResultPaytype;
    @Bind(R.id.pay_result_complete)
    TextView payResultComplete;

    /**
     * These stay empty until a querypayresult response arrives, and status stays 0 until then, so
     * pressing back before the answer sets no RESULT_OK.
     */
    private String orderNum, payType, payNum;
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);

        orderNum = getIntent().getStringExtra(PAY_ORDER);

        EventBus.getDefault().register(this);

        getData();
    }

    private void initView() {
        payResult.setText(status == 2 ? R.string.order_pay_success : R.string.order_pay_fail);

        payResultNum.setText(payNum + "");
        // payType is parsed as an integer and matched against Utils.WEIXIN; any other value shows
        // the zhifubao string.
        payResultPaytype.setText(Utils.WEIXIN == Integer.valueOf(payType) ? R.string.weixin : R.string.zhifubao);

        payResultComplete.setText(status == 2 ? R.string.alarm_clock_nomal_complete : R.string.re_pay_order);

        if (status == 2) {
            tvAlbumTitle.setText(R.string.pay_success);
        } else {
            tvAlbumTitle.setText(R.string.pay_fail);
        }
    }

    @OnClick({R.id.iv_back, R.id.pay_result_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.pay_result_complete:
                complete();
                break;
        }
    }

    /**
     * 1.支付成功直接finsh
     * 2.支付失败重新支付
     */
    private void complete() {
        if (status == 2) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Retries with the same order and the last queried pay type; the precreate reply
            // reaches success, which ignores it.
            UnisoundPayClient.getInstance().prePay(com.altemex.zjrobot.util.Utils.getPayHead(), orderNum,
                    Integer.valueOf(payType), this);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a paid order reports RESULT_OK to the caller; otherwise the activity's default
        // result stands.
        if (status == 2) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void success(final UnisoundPayResponse response) {
        switch (response.getMethod()) {
            case "altemex.pay.trade.precreate"://1.预创建订单返回
                break;
            case "altemex.pay.order.querypayresult"://2查询支付结果返回
                // A reply without a result leaves the page as it was.
                if (response.getResult() == null) {
                    return;
                }
                payNum = response.getResult().getPayAmount();
                payType = response.getResult().getPayType();
                status = Integer.valueOf(response.getResult().getStatus());
                // The complete button is made visible here, once status and payType hold the
                // values that complete needs.
                payResultComplete.setVisibility(View.VISIBLE);
                initView();
                break;
        }
    }

    @Override
    public void error(String msg) {
        Toaster.showShortToast(this, msg);
    }

    @Override
    public void fail(UnisoundPayResponse response) {
        Toaster.showShortToast(this, response.getMessage());
    }

    @Subscribe
    public void onEvent(PayResult event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops this finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        UnisoundPayClient.getInstance().queryPayResult(com.altemex.zjrobot.util.Utils.getPayHead(), orderNum, this);
    }

}
