/*
 * Lists the users bound to the device whose udid is stored in shared preferences, one row per
 * user. A user is labelled manager when their account equals the controlled device's admin
 * account, and member otherwise. The query runs through Utils.sendRequest as soon as the view is
 * built. Failures go to a ToastOnFailure callback, and a null list from the manager shows as no
 * rows.
 */
package com.altemex.zjrobot.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.application.KarApplication;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.util.Utils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Who is bound to the controlled robot: each user's name, and which of them manages it.
 */
public class BindUserMgrFragment extends AppBaseFragment {
    private ListView users;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bind_users;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_bind_users);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        users = rootView.findViewById(R.id.lv_bind_users);
        final KarUserManager manager = new KarUserManager(getActivity());
        // Read once when the view is built, so the list belongs to the device saved at that
        // moment.
        final String udid = SharedPreferencesHelper.getDeviceUdid(getActivity());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                List<UserInfo> list = manager.getDeviceUsers(udid);
                // A null answer becomes an empty list, so Success still runs and show has a list
                // to loop over.
                e.onNext(list == null ? new ArrayList<UserInfo>() : list);
            }
        }, new Utils.ToastOnFailure<List<UserInfo>>(getActivity()) {
            @Override
            public void Success(List<UserInfo> userInfos) {
                show(userInfos);
            }
        });
    }

    private void show(List<UserInfo> userInfos) {
        String admin = KarApplication.getInstance().getControlledDevice().getAdminKarAccount();
        List<String> rows = new ArrayList<>();
        for (UserInfo user : userInfos) {
            // Each row reads "nickname · label"; for example, a user whose account equals the
            // admin account gets the bind_user_manager text, and every other user gets
            // bind_user_member.
            rows.add(user.getNickName() + " · " + getString(user.getKarAccount().equals(admin)
                    ? R.string.bind_user_manager : R.string.bind_user_member));
        }
        // Each call to show installs a fresh adapter, which replaces the rows shown before.
        users.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
