/*
 * Shows two plain lists. The joined groups come straight from the Hyphenate group manager in this
 * fragment's own request, while the robots of a tapped group come through ChatListPresenter. The
 * presenter's answer is stored by showDeviceData and drawn by onRefreshUI.
 */
package com.altemex.zjrobot.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.presenter.chat.ChatListContract;
import com.altemex.zjrobot.presenter.chat.ChatListPresenter;
import com.altemex.zjrobot.util.Utils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The family chat groups that the account made or joined; tapping one lists the robots that the
 * cloud recorded with it.
 */
public class ChatListFragment extends AppBaseFragment<ChatListContract.ChatListView, ChatListContract.IChatListPresenter>
        implements ChatListContract.ChatListView {
    private ListView mLvGroups;
    private ListView mLvRobots;
    private View mTvEmpty;
    private List<EMGroup> mGroups = new ArrayList<>();
    /**
     * Starts empty, so onRefreshUI before any answer draws no rows and shows the empty notice.
     */
    private List<DeviceInfo> mRobots = new ArrayList<>();

    @Override
    public ChatListContract.IChatListPresenter initPresenter() {
        return new ChatListPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_chat_list);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        mLvGroups = rootView.findViewById(R.id.lv_groups);
        mLvRobots = rootView.findViewById(R.id.lv_group_robots);
        mTvEmpty = rootView.findViewById(R.id.tv_chat_empty);
        mLvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap asks for that group's robots; the answer replaces the robot list rather
                // than adding to it.
                mPresenter.queryDevice(ChatListFragment.this, mGroups.get(position).getGroupId());
            }
        });
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // getJoinedGroupsFromServer blocks on the server and throws HyphenateException on
                // failure; subscribe declares Exception, so the error is not caught here.
                e.onNext(EMClient.getInstance().groupManager().getJoinedGroupsFromServer());
            }
        }, new Utils.ToastOnFailure<List<EMGroup>>(getActivity()) {
            @Override
            public void Success(List<EMGroup> groups) {
                // mGroups is replaced before the rows are built, so a tapped row's position picks
                // the same group from it.
                mGroups = groups;
                List<String> rows = new ArrayList<>();
                for (EMGroup group : groups) {
                    rows.add(group.getGroupName());
                }
                mLvGroups.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    public void showDeviceData(List<DeviceInfo> deviceInfos) {
        // Only stores the list; nothing is drawn until onRefreshUI runs.
        mRobots = deviceInfos;
    }

    @Override
    public void onRefreshUI() {
        List<String> rows = new ArrayList<>();
        for (DeviceInfo robot : mRobots) {
            rows.add(robot.getNickname());
        }
        mLvRobots.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // The notice shows when the tapped group has no recorded robots, as with zero rows, and
        // hides otherwise.
        mTvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
