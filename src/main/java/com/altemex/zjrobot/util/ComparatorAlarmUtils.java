/*
 * Orders AlarmEditMgItem objects by time of day only. Each alarm time is parsed and rendered as a
 * zero-padded four-digit "HHmm" string, and the strings are compared. Equal width makes string
 * order match numeric order, so 09:05 gives "0905", which sorts before "1000". Dates are ignored,
 * and a parse failure makes the pair compare as equal.
 */
package com.altemex.zjrobot.util;

import com.altemex.zjrobot.model.alarm.AlarmEditMgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 按闹钟时分比较
 */

public class ComparatorAlarmUtils implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        AlarmEditMgItem item1 = (AlarmEditMgItem) obj1;
        AlarmEditMgItem item2 = (AlarmEditMgItem) obj2;
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String h1 = "";
        String h2 = "";
        try {
            Date date1 = formats.parse(item1.getAlarmClockTime());
            Date date2 = formats.parse(item2.getAlarmClockTime());
            if(date1.getHours()<10){
                h1 = "0"+date1.getHours()+"";
            }else {
                h1 = date1.getHours()+"";
            }
            String m1 = date1.getMinutes()<10?"0"+date1.getMinutes():date1.getMinutes()+"";
            String time1 = h1+m1;
            if(date2.getHours()<10){
                h2 = "0"+date2.getHours()+"";
            }else {
                h2 = date2.getHours()+"";
            }
            String m2 = date2.getMinutes()<10?"0"+date2.getMinutes():date2.getMinutes()+"";
            String time2 = h2+m2;
            return time1.compareTo(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
