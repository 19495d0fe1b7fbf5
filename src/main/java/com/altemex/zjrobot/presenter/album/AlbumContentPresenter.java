/*
 * Drives the album detail page and its purchase flow. queryAlbumDetail stores albumDetail, which
 * isPayd, isManager, requestToManager and getChannelId all read, so it must complete before any of
 * them run. Payment is a chain of pay-client callbacks. OrderInfoCheck queries pay channels, and
 * success opens a channel popup. Picking a channel calls getChannelId, which creates an order.
 * Success on that order stores orderNum and calls prePay with the chosen channel, and success or
 * failure of prePay opens the result activity. The cancel calls reuse the stored orderNum.
 */
package com.altemex.zjrobot.presenter.album;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.widget.PopupWindow;

import com.pay.unisound.Bean.CreateOrderInfo;
import com.pay.unisound.Bean.UnisoundPayResponse;
import com.pay.unisound.UnisoundPayClient;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.ui.PayResultActivity;
import com.altemex.zjrobot.ui.content.PayResult;
import com.altemex.zjrobot.ui.content.PopOrderInfo;
import com.altemex.zjrobot.ui.content.PopPayWindow;
import com.altemex.zjrobot.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AlbumContentPresenter implements UnisoundPayClient.AltemexPayListener, PopOrderInfo.PayOrderInfoCheckListener,  PopPayWindow.PopPayChannelListener{
    AlbumContentView mView;
    KarAlbumManager manager;
    /**
     * Null until queryAlbumDetail succeeds, and dereferenced without a check by the pay and role
     * methods.
     */
    AlbumDetail  albumDetail;
    Activity context;
    /**
     * A single order object reused for every order created by this presenter.
     */
    CreateOrderInfo orderInfo=new CreateOrderInfo();
    /**
     * Set only when order creation succeeds. It is read by both cancel calls and by toPayResult,
     * so it is null before that point.
     */
    String orderNum;
    /**
     * Stored as a string and parsed with Integer.valueOf when prepaying, so a non-numeric channel
     * throws NumberFormatException there.
     */
    private String payChannel;

    public AlbumContentPresenter(AlbumContentView mView,  Activity context) {
        this.mView = mView;
        this.manager=new KarAlbumManager(KarApplication.getInstance().getBaseContext());
        this.context=context;
    }

    public void queryAlbumDetail(LifecycleOwner lifecycleOwner, final long albumId) {
        Utils.sendRequest(lifecycleOwner, new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(manager.queryAlbumContent(albumId+""));
            }
        }, new Utils.RxCallBack<AlbumDetail>() {
            @Override
            public void Success(AlbumDetail data) {
                albumDetail=data;
                mView.showDetail(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public void success(UnisoundPayResponse altemexPayResponse) {
        // Maps the response's method name to a step code, and unknown names stay at -1. A null
        // method name would throw NullPointerException in the string switch.
        int metou=-1;
        switch(altemexPayResponse.getMethod()){
            case "altemex.pay.paychannel.query":
                metou=0;
                break;
            case "altemex.pay.order.singlecreate":
                metou=1;
                break;
            case "altemex.pay.trade.precreate":
                metou=2;
                break;
            case "altemex.pay.order.cancel":
                metou=3;
                break;
            case "altemex.pay.trade.cancel":
                metou=4;
                break;
        }
        // Codes 3 and 4, order and trade cancel, and -1 have no branch here, so those responses
        // produce no visible effect.
        switch (metou){
            case 0:
                // Dims the page to 0.5 while the channel popup is shown, and the dismiss listener
                // restores it to 1.
                mView.backgroundAlpha(0.5f);
                PopPayWindow pop=new PopPayWindow(context, altemexPayResponse.getPayChannels(),this);
                pop.setFocusable(true);
                pop.setAnimationStyle(R.style.Animations_GrowFromBottom);
                mView.showPopWindow(pop);
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mView.backgroundAlpha(1f);
                    }
                });
                break;
            case 1:
                // The order number must be stored before prePay because cancel and the result page
                // read it from this field.
                orderNum = altemexPayResponse.getResult().getOrderNo();
                UnisoundPayClient.getInstance().prePay(
                       Utils.getPayHead(), orderNum,
                        Integer.valueOf(payChannel), this);
                break;
            case 2:
                // A successful precreate opens the result page, and the null argument is ignored
                // because toPayResult uses only orderNum.
                toPayResult(null);
                break;
        }
    }

    @Override
    public void error(String message) {

    }

    @Override
    public void fail(UnisoundPayResponse arg0) {
        int metou=-1;
        // Only a failed precreate leads anywhere, to the result page. Failed channel queries and
        // order creation are silently dropped.
        switch(arg0.getMethod()){
            case "altemex.pay.paychannel.query":
                metou=0;
                break;
            case "altemex.pay.order.singlecreate":
                metou=1;
                break;
            case "altemex.pay.trade.precreate":
                metou=2;
                break;
        }
        switch (metou){
            case 0:

                break;
            case 1:

                break;
            case 2:
                //支付失败，到支付结果页
                toPayResult(null);
                break;
        }

    }


    @Override
    public void OrderInfoCheck() {
        // Entry point of the payment chain. Its success response arrives as method code 0 in
        // success().
        UnisoundPayClient.getInstance().payChannel(Utils.getPayHead(), this);
    }


    @Override
    public void requestToManager() {
        // Uses the sendRequest overload without a lifecycle owner and asks the manager to buy
        // albumDetail's album with the fixed value "1".
        Utils.sendRequest(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(manager.requestBuyAlbum(albumDetail.getAlbumId(),"1"));
            }
        }, new Utils.RxCallBack<KarResponseInfo>() {
            @Override
            public void Success(KarResponseInfo data) {
                mView.showToast(data);
            }

            @Override
            public void Fail(String msg) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public void cancelOrdel() {
        UnisoundPayClient.getInstance().orderCancel(Utils.getPayHead(), orderNum, this);
    }

    @Override
    public void cancelTrade() {
        UnisoundPayClient.getInstance().tradeCancel(Utils.getPayHead(), orderNum, this);
    }


    @Override
    public void getChannelId(String payChannel) {
        // Saves the channel for the later prePay, then fills the shared order with one unit of
        // this album as an album-type product.
        this.payChannel=payChannel;
        orderInfo.setNumber(1);
        orderInfo.setProductNo(albumDetail.getAlbumId());
        orderInfo.setProductType(com.pay.unisound.Utils.PRODUCT_TYPE_ALBUM);
        UnisoundPayClient.getInstance().createOrder(Utils.getPayHead(), orderInfo,this);
    }

    public void isPayd(){
        // The two checks are independent. An album that is both paid and not a paid-content album
        // calls setPayLayout twice.
        if (albumDetail.getAlreadyPaid()==1){
            //付过款
            mView.setPayLayout();
        }
        if (albumDetail.getPaidContent()!=1){
            //不需要付费
            mView.setPayLayout();
        }
    }

    public void isManager(){
        PopOrderInfo menuPopupWindow=new PopOrderInfo(context,this);
        mView.backgroundAlpha(0.5f);
        // Role 2 gets popup type 1 with the album name. Any other role gets type 2 with the admin
        // account, which requires a controlled device to be set.
        if (albumDetail.getRole() == 2){
            //管理员
            menuPopupWindow.setPopTyype(1,albumDetail.getAlbumName());
        }else{
            //普通
            menuPopupWindow.setPopTyype(2,"用户"+ KarApplication.getInstance().getControlledDevice().getAdminKarAccount());
        }
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(1f);
            }
        });
        mView.showPopWindow(menuPopupWindow);
    }

    /**
     * Starts the result screen for a result with request code 669, passing the stored order number
     * as the "order" extra. The payResult argument is unused.
     */
    public void toPayResult(PayResult payResult){
        Intent intent=new Intent(context,PayResultActivity.class);
        intent.putExtra("order",orderNum);
        context.startActivityForResult(intent,669);
    }

}
