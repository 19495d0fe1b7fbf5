package com.altemex.zjrobot.model.alarm;

import java.util.List;

/**
 * An alarm of the robot: when it rings ("yyyy-MM-dd HH:mm:ss", of which the time of day counts),
 * the weekdays it repeats on (0 Sunday to 6 Saturday; none for once) and what it says.
 */
public class AlarmEditMgItem {
    private String alarmClockTime;
    private List<Integer> weekRepeat;
    private String content;

    public String getAlarmClockTime() {
        return alarmClockTime;
    }

    public List<Integer> getWeekRepeat() {
        return weekRepeat;
    }

    public String getContent() {
        return content;
    }
}
