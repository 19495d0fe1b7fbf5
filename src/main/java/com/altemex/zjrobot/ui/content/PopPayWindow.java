/*
 * Popup listing payment channels in a RecyclerView backed by PayTypeAdapter. Its button passes the
 * adapter's chosen channel id to a PopPayChannelListener, and tapping the background cancels the
 * trade. The popup fills the screen and is focusable.
 */
package com.altemex.zjrobot.ui.content;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.unisound.Bean.CreateOrderInfo;
import com.pay.unisound.Bean.PayChannel;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.content.Adapter.PayTypeAdapter;

import java.util.List;

public class PopPayWindow extends PopupWindow {


    private RecyclerView recyclerView;
    private TextView makesure;
    private PayTypeAdapter adapter;
    private PopPayChannelListener listener;

    private CreateOrderInfo orderInfo;
    private int poptype = POP_ORDER;
    public static final int POP_ORDER = 1;
    public static final int POP_REQUEST = 2;
    public PopPayWindow(final Activity mContext, List<PayChannel> channels, final PopPayChannelListener listener) {
        adapter = new PayTypeAdapter(channels,mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_window,null,false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        makesure=(TextView)view.findViewById(R.id.pop_pay_cancel);
        recyclerView=(RecyclerView)view.findViewById(R.id.pop_pay_recylerlist);
        LinearLayout orderlayout = (LinearLayout) view.findViewById(R.id.pop_pay_layout);
        orderlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the order popup, a background tap notifies the listener through
                // cancelTrade before dismissing.
                listener.cancelTrade();
                PopPayWindow.this.dismiss();
            }
        });

        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null id from the adapter keeps the popup open and shows a toast asking for a
                // payment type; otherwise the id goes to the listener and the popup closes.
                String channelId = adapter.getChannelId();
                if(channelId!=null){
                    listener.getChannelId(channelId);
                    PopPayWindow.this.dismiss();
                }else
                    Toast.makeText(mContext, R.string.please_choose_paytype, Toast.LENGTH_SHORT).show();
            }
        });
        // The RecyclerView needs a layout manager before it can show the channels; this one lays
        // them out in a vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

    }
    /**
     * Implemented by the caller: getChannelId receives the chosen channel, and cancelTrade reports
     * a dismissal from the background.
     */
    public interface PopPayChannelListener {
        void getChannelId(String channelId);

        void cancelTrade();

    }
}
