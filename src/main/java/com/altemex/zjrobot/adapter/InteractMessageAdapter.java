/*
 * Fills a RecyclerView with a device's message records and routes taps on them. Each record's type
 * string is mapped to a tag, and the tag to a view type. PayNotifyToDeviceAdmin gets a
 * purchase-request row; HabitBuilding, UserInteractionStat and textRecord get a text-message row;
 * any other type gets an empty placeholder. getItemViewType and onBindViewHolder repeat the same
 * mapping, which keeps the holder cast during binding in step with the holder created. A tap marks
 * the record read through RecordStatusPresenter, opens a follow-up screen from the hosting
 * fragment and passes the position to the optional item listener.
 */
package com.altemex.zjrobot.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.kar.report.bean.Summary;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.presenter.interact.RecordStatusPresenter;
import com.altemex.zjrobot.ui.content.AlbumContentActivity;
import com.altemex.zjrobot.ui.interact.UseAnalysisFragment;
import com.altemex.zjrobot.ui.yifang.YiFangWebFragment;
import com.altemex.zjrobot.util.GlidImageUitle;
import com.altemex.zjrobot.util.UnikarTimeUtils;
import com.altemex.zjrobot.view.CircleImageView;

import java.util.List;

public class InteractMessageAdapter extends RecyclerView.Adapter {
    /**
     * Sends read-status updates for a record, using the device udid and appkey held below.
     */
    private final RecordStatusPresenter mRecordStatusPresenter;
    /**
     * Optional; each call site checks it for null before use.
     */
    private OnItemClickListener listener;
    private List<MessageRecord> mRecordList;
    /**
     * The hosting fragment, used for resources, strings, image loading through its activity, and
     * for starting the next screens.
     */
    private Fragment mContext;
    private String mDeviceUdid;
    private String mDeviceAppkey;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The presenter is built from the fragment's context, so the fragment has to be attached when
     * the adapter is made. The records list is kept as the same reference, not copied.
     */
    public InteractMessageAdapter(Fragment mContext, String mDeviceUdid, String mDeviceAppkey, List<MessageRecord> records) {
        this.mContext = mContext;
        this.mDeviceUdid = mDeviceUdid;
        this.mDeviceAppkey = mDeviceAppkey;
        mRecordStatusPresenter = new RecordStatusPresenter(mContext.getContext());
        mRecordList = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // type comes from getItemViewType: 1 for purchase requests, 2 for text messages, 0 for
        // anything else.
        switch (type) {
            // purchase request
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interact_message_buy, parent, false);
                holder = new ManagerBuyHolder(view);
                break;
            // usage report / text record
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interact_message, parent, false);
                holder = new MessageHolder(view);
                break;
            // a record of another type shows nothing
            default:
                // An empty plain View serves as the placeholder, so records of unknown type still
                // get a holder but show no content.
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String id = mRecordList.get(position).getId();
        String notificationDate = mRecordList.get(position).getNotificationDate();
        int pushTag = -1;
        // This is the same type-to-tag table as getItemViewType. A type missing from it keeps tag
        // -1, and nothing is bound.
        switch (mRecordList.get(position).getType()) {
            case "PayNotifyToDeviceAdmin":
                pushTag = 0;
                break;
            case "HabitBuilding":
                pushTag = 1;
                break;
            case "UserInteractionStat":
                pushTag = 3;
                break;
            case "textRecord":
                pushTag = 2;
                break;
        }
        switch (pushTag) {
            case 1:
            case 2:
            case 3:
                // Tags 1 to 3 were given view type 2, so the holder here is always a
                // MessageHolder.
                final MessageRecord messageRecord = mRecordList.get(position);
                MessageHolder messageHolder = (MessageHolder) holder;
                initMessageView(messageHolder, messageRecord);
                // The listener is set anew on each bind, so a recycled holder acts on the record
                // it now shows. position is captured as it was at bind time.
                messageHolder.tvMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order on tap: the read status goes to the presenter first, then
                        // toOtherPage marks the local copy read and navigates, and finally the
                        // listener receives the position.
                        mRecordStatusPresenter.setRecordStatus(mDeviceUdid, mDeviceAppkey, messageRecord.getId(), true);
                        toOtherPage(messageRecord);
                        if(listener != null){
                            listener.onItemClick(position);
                        }
                    }
                });
                break;
            case 0:
                MessageRecord messageRecord1 = mRecordList.get(position);
                // Tag 0 maps to view type 1, which created a ManagerBuyHolder.
                initBuyView((ManagerBuyHolder) holder, messageRecord1, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mRecordList.size();
    }

    private void initMessageView(MessageHolder holder, MessageRecord messageRecord) {
        holder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        // read "0" shows the unread dot and "1" hides it; any other value leaves the dot as the
        // recycled view last had it.
        if (messageRecord.getRead().equals("0")) {
            holder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            holder.vPoint.setVisibility(View.INVISIBLE);
        }
        holder.tvSummary.setText(messageRecord.getSummary());
        holder.tvTitle.setText(messageRecord.getTitle());
        holder.tvDate.setText(UnikarTimeUtils.getShowData(messageRecord.getNotificationDate()));
    }

    /**
     * Fills a purchase-request row from a Summary parsed out of the record's JSON summary text.
     * position is captured for the listener.
     */
    private void initBuyView(ManagerBuyHolder holder, final MessageRecord messageRecord, final int position) {
        holder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        final Gson gson = new Gson();
        if (messageRecord.getRead().equals("0")) {
            holder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            holder.vPoint.setVisibility(View.INVISIBLE);
        }
        // The active look is set first on every bind, so a recycled button grayed for an earlier
        // record is restored. The gray look below overrides it when status is not 1.
        holder.manager_request_button.setBackground(mContext.getResources().getDrawable(R.drawable.intentmessage_buy_button));
        holder.manager_request_button.setTextColor(mContext.getResources().getColor(R.color.color_home_bottom_select));
        final Summary summary = gson.fromJson(messageRecord.getSummary(), Summary.class);
        // The title is the bind_manager_member string, then the member name, then the
        // request_to_buy string, joined with no extra spaces.
        String titleName = mContext.getString(R.string.bind_manager_member) + summary.getMemberName() + mContext.getString(R.string.request_to_buy);
        GlidImageUitle.getInstance().intoDefault(mContext.getActivity(), summary.getAvatarUrl(), holder.manager_request_img);

        holder.manager_request_title.setText(titleName);
        holder.manager_request_content.setText(summary.getContentName());
        holder.manager_request_button.setText(getBuyContent(summary.getStatus()));
        // The button stays enabled for every status, so a grayed button still opens the album page
        // when tapped.
        holder.manager_request_button.setEnabled(true);
        holder.manager_request_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener is told first and the read status is sent after, the reverse
                // of the order used for message rows.
                if(listener != null){
                    listener.onItemClick(position);
                }
                mRecordStatusPresenter.setRecordStatus(mDeviceUdid, mDeviceAppkey, messageRecord.getId(), true);
                Intent bunyIntent = new Intent(mContext.getContext(), AlbumContentActivity.class);
                bunyIntent.putExtra("albumId", Long.valueOf(summary.getContentId()));
                // The result comes back to the fragment's onActivityResult under request code 669.
                mContext.startActivityForResult(bunyIntent, 669);
            }
        });
        // Example: status 3 gets the outof_date label from getBuyContent and, because it is not 1,
        // the gray background with white text.
        if (summary.getStatus() != 1) {
            holder.manager_request_button.setBackground(mContext.getResources().getDrawable(R.drawable.intenemessage_buy_gray));
            holder.manager_request_button.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }
    }


    private void toOtherPage(MessageRecord messageRecord) {
        // Marking the local record read and refreshing the whole list hides the unread dot
        // straight away from the local data.
        messageRecord.setRead("1");
        notifyDataSetChanged();
        //更改记录状态
        Bundle bundle = new Bundle();

        // Only message rows reach this method, so the else branch covers HabitBuilding and
        // UserInteractionStat records.
        if (messageRecord.getType().equals("textRecord")) {
            toYiFangPage(messageRecord, bundle);
        } else {
            toUseReportPage(messageRecord, bundle);
        }
    }

    /**
     * 跳转到一句忆方界面
     * @param messageRecord 记录
     * @param bundle 数据传递
     */
    private void toYiFangPage(MessageRecord messageRecord, Bundle bundle) {
        bundle.putString("recordId", messageRecord.getId());
        bundle.putString("title", messageRecord.getTitle());
        bundle.putString("summary_yi_fang", messageRecord.getSummary());
        ActivityUtils.startActivity(mContext, YiFangWebFragment.class, bundle);
    }

    /**
     * 跳转到孩子使用报告
     * @param messageRecord 记录
     * @param bundle 数据传递
     */
    private void toUseReportPage(MessageRecord messageRecord, Bundle bundle) {
        // The report page is opened for this device and this record's notification date, rather
        // than by record id.
        bundle.putString("deviceUdid", mDeviceUdid);
        bundle.putString("deviceAppkey", mDeviceAppkey);
        bundle.putString("notificationDate", messageRecord.getNotificationDate());
        ActivityUtils.startActivity(mContext, UseAnalysisFragment.class, bundle);
    }


    /**
     * Maps a purchase status to the button label's string resource: 2 gives already_buy, 3 gives
     * outof_date, and 1 or any other value gives go_to_buy.
     */
    private int getBuyContent(int buyState) {
        int message = 0;
        switch (buyState) {
            case 2:
                message = R.string.already_buy;
                break;
            case 1:
                message = R.string.go_to_buy;
                break;
            case 3:
                message = R.string.outof_date;
                break;
            default:
                message = R.string.go_to_buy;
                break;
        }
        return message;
    }

    /**
     * This only replaces the list reference; the caller has to notify the adapter for rows to
     * redraw.
     */
    public void setData(List<MessageRecord> mRecordList) {
        this.mRecordList = mRecordList;
    }

    /**
     * Worked example: type HabitBuilding gives tag 1 and view type 2, a MessageHolder.
     * PayNotifyToDeviceAdmin gives tag 0 and view type 1. An unknown type gives tag -1 and view
     * type 0, the empty placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        int pushTag = -1;
        switch (mRecordList.get(position).getType()) {
            case "PayNotifyToDeviceAdmin":
                pushTag = 0;
                break;
            case "HabitBuilding":
                pushTag = 1;
                break;
            case "UserInteractionStat":
                pushTag = 3;
                break;
            case "textRecord":
                pushTag = 2;
                break;
            default:
                break;
        }
        int currentType;
        switch (pushTag) {
            case 1:
            case 2:
            case 3:
                currentType = 2;
                break;
            case 0:
                currentType = 1;
                break;
            default:
                currentType = 0;
                break;
        }
        return currentType;
    }

    /**
     * Receives the adapter position of a tapped message row or purchase button.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * The fields are package-visible and are filled by ButterKnife.bind in the constructor through
     * the matching ViewBinder, which writes them directly.
     */
    class ManagerBuyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.v_point)
        View vPoint;
        @Bind(R.id.manager_request_buy_img)
        CircleImageView manager_request_img;
        @Bind(R.id.manager_request_buy_title)
        TextView manager_request_title;
        @Bind(R.id.manager_request_buy_content)
        TextView manager_request_content;
        @Bind(R.id.manager_request_buy_button)
        TextView manager_request_button;
        @Bind(R.id.manager_request_buy_layout)
        RelativeLayout manager_request_layout;

        public ManagerBuyHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Same binding scheme as ManagerBuyHolder, for rows of tags 1 to 3.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.v_point)
        View vPoint;
        @Bind(R.id.tv_message_title)
        TextView tvTitle;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_message_summary)
        TextView tvSummary;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.tv_message_layout)
        LinearLayout tvMessageLayout;

        public MessageHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
