/*
 * Popup that asks the user to confirm either an order or a request and reports the choice through
 * a PayOrderInfoCheckListener. setPopTyype fills in the title and text and records the type. The
 * buttons branch on that type: confirm calls OrderInfoCheck or requestToManager, while cancel
 * calls cancelOrdel only for an order. The type stays POP_ORDER until setPopTyype changes it.
 */
package com.altemex.zjrobot.ui.content;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pay.unisound.Bean.CreateOrderInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;

public class PopOrderInfo extends PopupWindow {
    public static final int POP_ORDER = 1;
    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView makesure;
    private CreateOrderInfo orderInfo;
    private PayOrderInfoCheckListener listener;
    /**
     * Read by both button handlers and set only by setPopTyype.
     */
    int poptype = POP_ORDER;
    public static final int POP_REQUEST = 2;

    public PopOrderInfo(final Context context, final PayOrderInfoCheckListener listener) {
        this.listener = listener;
        View view =
                LayoutInflater.from(context).inflate(R.layout.pop_order_window, null, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        title = (TextView) view.findViewById(R.id.pop_order_title);
        content = (TextView) view.findViewById(R.id.pop_order_content);
        cancel = (TextView) view.findViewById(R.id.pop_order_cancel);
        makesure = (TextView) view.findViewById(R.id.pop_order_makesure);
        LinearLayout orderlayout = (LinearLayout) view.findViewById(R.id.pop_order_layout);
        orderlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the background layout closes the popup without telling the listener.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poptype == POP_ORDER) {
                    listener.cancelOrdel();
                }
                dismiss();
            }
        });
        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any type other than the two cases, nothing matches and the popup stays open.
                switch (poptype) {
                    case POP_ORDER:
                        listener.OrderInfoCheck();
                        PopOrderInfo.this.dismiss();
                        break;
                    case POP_REQUEST:
                        listener.requestToManager();
                        PopOrderInfo.this.dismiss();
                        break;
                }
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the window dismiss it, again with no
        // listener call.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

    }

    /**
     * Any type other than POP_ORDER takes the request branch for the text, but confirm acts only
     * for POP_ORDER or POP_REQUEST.
     */
    public void setPopTyype(int type, String skillname) {
        if (type == POP_ORDER) {
            SpannableString ss = new SpannableString(String.format(KarApplication.getInstance().getBaseContext().getString(R.string.order_content), skillname));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1AABFF"));
            // The highlight runs from fixed character 7 to 9 plus the name length, for example 7
            // to 14 for a five-character name, so it depends on where the resource text places the
            // name.
            ss.setSpan(colorSpan, 7, 9 + skillname.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(KarApplication.getInstance().getBaseContext().getString(R.string.order_makesure));
            content.setText(ss);
        } else {
            SpannableString ss = new SpannableString(String.format(KarApplication.getInstance().getBaseContext().getString(R.string.pay_request_content), skillname));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1AABFF"));
            // Here the highlight starts at character 20 and spans exactly the name's length, for
            // example 20 to 25 for five characters; skillname must not be null because its length
            // is read.
            ss.setSpan(colorSpan, 20, 20 + skillname.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(KarApplication.getInstance().getString(R.string.pay_request));
            content.setText(ss);
        }
        this.poptype = type;
    }

    public interface PayOrderInfoCheckListener {
        void OrderInfoCheck();

        void cancelOrdel();

        void requestToManager();
    }
}
