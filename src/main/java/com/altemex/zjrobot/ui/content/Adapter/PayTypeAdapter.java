/*
 * Shows the available payment channels with icon and name, and tracks the chosen one by its
 * channel id. Tapping a row stores that row's channel id and redraws every row. Each bind marks
 * the check image selected only when the row's channel id equals the stored one. The caller reads
 * the choice through getChannelId.
 */
package com.altemex.zjrobot.ui.content.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pay.unisound.Bean.PayChannel;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.GlidImageUitle;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeHolder> {
    private Activity activity;
    private List<PayChannel> payChannels;
    /**
     * Null until the first tap, so no row starts selected and getChannelId returns null.
     */
    private String channelId;

    public PayTypeAdapter(List<PayChannel> payChannels, Activity activity) {
        this.activity = activity;
        this.payChannels = payChannels;
    }

    @Override
    public PayTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_pay_channel_item, null, false);
        PayTypeHolder payTypeHolder = new PayTypeHolder(view);
        return payTypeHolder;
    }

    @Override
    public void onBindViewHolder(PayTypeHolder holder, final int position) {
        GlidImageUitle.getInstance().intoDefault(activity, payChannels.get(position).getIcon(), holder.channel);
        holder.name.setText(payChannels.get(position).getChannelName());
        // Comparing on every bind also clears the check on recycled holders of rows that are not
        // chosen; rows sharing one id would all appear selected.
        if (channelId != null && channelId.equals(payChannels.get(position).getChannelId())) {
            holder.check.setSelected(true);
        } else {
            holder.check.setSelected(false);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelId = payChannels.get(position).getChannelId();
                // A full refresh is needed because the row selected before, wherever it is in the
                // list, must lose its check.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return payChannels.size();
    }

    class PayTypeHolder extends RecyclerView.ViewHolder {
        ImageView channel;
        TextView name;
        RelativeLayout layout;
        ImageView check;

        public PayTypeHolder(View itemView) {
            super(itemView);
            channel = itemView.findViewById(R.id.pay_channel_img);
            name = itemView.findViewById(R.id.pay_channel_name);
            layout = itemView.findViewById(R.id.pay_channel_layout);
            check = itemView.findViewById(R.id.pay_channel_check);

        }
    }

    public String getChannelId() {
        return channelId;
    }

}
