/*
 * Loads the controlled robot's alarms with UniKarDeviceSkillManagerImpl in a request tied to this
 * fragment's lifecycle, and turns each into one text row of a plain ListView. There is no
 * presenter; initView makes the request itself, and show builds the rows when the answer comes.
 */
package com.altemex.zjrobot.ui.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altemex.kar.device.bean.KarResponseInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.base.AppBaseFragment;
import com.altemex.zjrobot.model.alarm.AlarmEditMgItem;
import com.altemex.zjrobot.util.AlarmTimeUtils;
import com.altemex.zjrobot.util.ComparatorAlarmUtils;
import com.altemex.zjrobot.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The controlled robot's alarms in order of their time of day, each with what it says, its
 * repeat days and the time left until it rings.
 */
public class AlarmMainFragment extends AppBaseFragment {
    private ListView alarms;

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen makes its one request itself.
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_main;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.page_alarm);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        alarms = rootView.findViewById(R.id.lv_alarms);
        // The empty view shows while the list has no adapter or no rows, so it also shows before
        // the answer comes.
        alarms.setEmptyView(rootView.findViewById(R.id.tv_no_alarms));
        final UniKarDeviceSkillManagerImpl manager = new UniKarDeviceSkillManagerImpl(getActivity());
        Utils.sendRequest(this, new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {
                // The TypeToken gives the response type, a KarResponseInfo wrapping a list of
                // AlarmEditMgItem.
                List<AlarmEditMgItem> list = manager.queryAlarms(new TypeToken<KarResponseInfo<List<AlarmEditMgItem>>>() {
                });
                // RxJava 2 refuses null in onNext, so a null list becomes an empty one and the
                // empty notice shows.
                e.onNext(list == null ? new ArrayList<AlarmEditMgItem>() : list);
            }
        }, new Utils.ToastOnFailure<List<AlarmEditMgItem>>(getActivity()) {
            @Override
            public void Success(List<AlarmEditMgItem> items) {
                show(items);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void show(List<AlarmEditMgItem> items) {
        Collections.sort(items, new ComparatorAlarmUtils());
        // The full alarm time is parsed with this pattern so getAlarmTimeDo can work out the time
        // left from it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<String> rows = new ArrayList<>();
        for (AlarmEditMgItem item : items) {
            // A null repeat list is treated as no repeat days.
            List<Integer> repeat = item.getWeekRepeat() == null ? new ArrayList<Integer>() : item.getWeekRepeat();
            try {
                // Characters 11 to 15 of a time in that pattern are the hour and minute, e.g.
                // 07:30 from a value ending in 07:30:00.
                String time = item.getAlarmClockTime().substring(11, 16);
                String days = AlarmTimeUtils.listToString(AlarmTimeUtils.numberToWeekString(repeat), getActivity());
                // A row reads time, content, repeat days, then time left, joined by " · "; with no
                // repeat days, that part and its separator are left out.
                rows.add(time + " " + item.getContent() + (days.isEmpty() ? "" : " · " + days) + " · "
                        + AlarmTimeUtils.getAlarmTimeDo(format.parse(item.getAlarmClockTime()), repeat, getActivity()));
            } catch (ParseException e) {
                // If the time can't be parsed, the row holds only the raw time and the content.
                rows.add(item.getAlarmClockTime() + " " + item.getContent());
            }
        }
        alarms.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
