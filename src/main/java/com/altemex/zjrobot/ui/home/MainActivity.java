package com.altemex.zjrobot.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.device.mgr.DeviceMgrFragment;
import com.altemex.zjrobot.ui.home.fragment.AudioMainFragment;
import com.altemex.zjrobot.ui.home.fragment.GuardFragment;
import com.altemex.zjrobot.util.EasemobHelper;
import com.altemex.zjrobot.util.UpdateAgentUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

/**
 * The main screen: the home page, the guard page and the robot page, one shown at a time by the
 * tab bar; it opens on the home page, and asks whether a newer version of the app is out. While it
 * is open, the IM dropping the account (removed, or logged in elsewhere) logs the user out.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private Fragment[] tabs;
    private Fragment shown;
    private EMConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new Fragment[]{new AudioMainFragment(), new GuardFragment(), DeviceMgrFragment.newInstance("", "")};
        RadioGroup tabBar = findViewById(R.id.rg_main_tabs);
        tabBar.setOnCheckedChangeListener(this);
        show(tabs[0]);
        connectionListener = EasemobHelper.getInstance().new MyConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        UpdateAgentUtils.getInstance().update(this, true, new UpdateAgentUtils.UpdateStatusListener() {
            @Override
            public void onVersionNewest() {
            }

            @Override
            public void onUpdateComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_tab_home) {
            show(tabs[0]);
        } else if (checkedId == R.id.rb_tab_guard) {
            show(tabs[1]);
        } else if (checkedId == R.id.rb_tab_robot) {
            show(tabs[2]);
        }
    }

    private void show(Fragment tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.fl_main_content, tab);
        }
        transaction.commit();
        shown = tab;
    }
}
