/*
 * Turns an alarm's hour and minute, plus an optional list of repeat weekdays (0 = Sunday to 6 =
 * Saturday), into a localized countdown text or the next ring time, and converts between weekday
 * numbers, Chinese day names and display labels. Both getAlarmTimeDo overloads follow one scheme.
 * They compare only the hour and minute fields of the alarm and of now, giving a delay under 24
 * hours. They then add whole days: from getDaysBetween for a repeating alarm, or from
 * getDiscrepantDays for a one-off one. Every parse and format here uses the "yyyy-MM-dd HH:mm:ss"
 * pattern.
 */
package com.altemex.zjrobot.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.altemex.zjrobot.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 闹钟时间处理工具
 */

public class AlarmTimeUtils {

    /**
     * Builds the text from three string resources: alarm_clock_no_minutes (minutes),
     * alarm_clock_no_hours (hours) and alarm_clock_domain (hours, minutes). It may be prefixed
     * with a day count and "天". The date part of alarmDate matters only for a one-off alarm,
     * through getDiscrepantDays; an empty list means a one-off alarm.
     */
    public static String getAlarmTimeDo(Date alarmDate, List<Integer> list, Context context) {
        Date nowDate = new Date();
        String outputText = "";
        if (alarmDate != null) {
            // These are field-wise differences, so mHours ranges -23..23 and mMinutes -59..59; a
            // negative mMinutes borrows one hour in the branches below.
            int mHours = alarmDate.getHours() - nowDate.getHours();//时间差 小时
            int mMinutes = alarmDate.getMinutes() - nowDate.getMinutes();//时间差 分钟
            if (mHours == 0) {//同一个小时
                // An equal hour and minute also lands here and reads as zero minutes.
                if (mMinutes >= 0) {
                    outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), mMinutes + "");
                } else {
                    //同一小时内分钟已过，则为23小时又若干分钟后提醒
                    int m = 60 + mMinutes;
                    if (60 + mMinutes >= 60) {
                        m = 59;
                    }
                    outputText = String.format(context.getResources().getString(R.string.alarm_clock_domain), 23 + "", m + "");
                }
            } else if (mHours > 0) {
                if (mMinutes > 0) {
                    outputText = String.format(context.getResources().getString(R.string.alarm_clock_domain), mHours + "", mMinutes + "");
                } else {
                    outputText = "";
                }
                if (mMinutes == 0) {
                    outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_hours), mHours + "");//纯小时
                }
                // Borrow an hour: now 10:30 and alarm 12:15 give mHours 2 and mMinutes -15, so h =
                // 1 and m = 45, shown as 1 hour 45 minutes; when h drops to 0 only minutes are
                // shown.
                if (mMinutes < 0) {
                    int h = mHours - 1;
                    int m = 60 + mMinutes;
                    if (60 + mMinutes >= 60) {
                        m = 59;
                    }
                    if (h > 0) {
                        outputText = String.format(context.getResources().getString(R.string.alarm_clock_domain), h + "", m + "");//混合
                    } else {
                        outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), m + "");//纯分钟
                    }
                }
            } else if (mHours < 0) {
                // Wrapping past midnight puts h in 1..23: now 14:20 and alarm 09:10 give mHours
                // -5, so h = 19.
                int h = mHours + 24;
                if (mHours + 24 >= 24) {
                    h = 23;
                }
                if (mMinutes > 0) {
                    if (h > 0) {
                        outputText = String.format(context.getResources().getString(R.string.alarm_clock_domain), h + "", mMinutes + "");//混合
                    } else {
                        outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), mMinutes + "");//纯分钟
                    }
                } else {
                    outputText = "";
                }
                if (mMinutes == 0) {
                    if (h > 0) {
                        outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_hours), h + "");//纯小时
                    }
                }
                // Borrowing again: in the 14:20 to 09:10 case mMinutes is -10, so hh = 18 and m =
                // 50. With h == 1 (now 23:30, alarm 00:10) only 40 minutes remain.
                if (mMinutes < 0) {
                    if (h > 0) {
                        if (h == 1) {
                            //纯分钟
                            int m = 60 + mMinutes;
                            if (60 + mMinutes >= 60) {
                                m = 59;
                            }
                            outputText = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), m + "");
                        } else {
                            //混合时间
                            int hh = h - 1;
                            int m = 60 + mMinutes;
                            if (60 + mMinutes >= 60) {
                                m = 59;
                            }
                            outputText = String.format(context.getResources().getString(R.string.alarm_clock_domain), hh + "", m + "");
                        }
                    }
                }
            }
        }
        // Repeating alarm: the hour-minute text above already covers any wrap past midnight, so
        // only whole days before the next listed weekday are added.
        if (list.size() > 0) {

            int mHours = alarmDate.getHours() - nowDate.getHours();//时间差 小时
            int mMinutes = alarmDate.getMinutes() - nowDate.getMinutes();//时间差 分钟
            int daysBetween = getDaysBetween(list);
            // The alarm is still ahead today; if today is also a listed day, it rings within the
            // day and no prefix is added.
            if (mHours > 0 || (mHours == 0 && mMinutes > 0)) {
                //闹钟时间在今天稍后，且今天在重复日期内
                if (list.indexOf(getDaysId()) != -1) {
                    return outputText;
                }
            } else {
                // Today's time has passed, and the wrap to tomorrow is already in the text, so one
                // day fewer is added. Example: today Wednesday (3) with list [1, 5] gives
                // getDaysBetween 2, reduced to 1, so the text starts with "1天".
                daysBetween--;
            }
            if (daysBetween > 0) {
                outputText = daysBetween + "天" + outputText;
            }
        } else {
            // One-off alarm: the whole days between now and the alarm's full date are prefixed
            // only when positive.
            int disparityDays = getDiscrepantDays(nowDate, alarmDate);
            if (disparityDays > 0) {
                outputText = disparityDays + "天" + outputText;
            }
        }
        return outputText;
    }

    /**
     * Uses the same delay scheme as the Date overload, counted in seconds (rSecond). It returns
     * the ring time now + rSecond, formatted "yyyy-MM-dd HH:mm:ss". The result keeps the current
     * second, because now is not rounded to the minute.
     */
    public static String getAlarmTimeDo(String alarmDate, List<Integer> list) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateL = null;
        try {
            dateL = formatter.parse(alarmDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        long rSecond = 0;
        if (dateL != null) {
            int mHours = dateL.getHours() - nowDate.getHours();//时间差 小时
            int mMinutes = dateL.getMinutes() - nowDate.getMinutes();//时间差 分钟

            if (mHours == 0) {//同一个小时
                if (mMinutes > 0) {
                    rSecond = mMinutes * 60;
                } else {
                    //同一小时内分钟已过，则为23小时又若干分钟后提醒
                    int m = 60 + mMinutes;
                    // Unlike the text overload, mMinutes may be 0 here (same hour and minute),
                    // making 60 + mMinutes equal 60. The clamp then gives 23 hours 59 minutes,
                    // 86340 seconds.
                    if (60 + mMinutes >= 60) {
                        m = 59;
                    }
                    rSecond = 23 * 60 * 60 + m * 60;
                }
            } else if (mHours > 0) {
                if (mMinutes > 0) {
                    rSecond = mHours * 60 * 60 + mMinutes * 60;
                }
                if (mMinutes == 0) {
                    rSecond = mHours * 60 * 60;//纯小时
                }
                if (mMinutes < 0) {
                    int h = mHours - 1;
                    int m = 60 + mMinutes;
                    if (60 + mMinutes >= 60) {
                        m = 59;
                    }
                    if (h > 0) {
                        rSecond = h * 60 * 60 + m * 60;//混合
                    } else {
                        rSecond = m * 60;//纯分钟
                    }
                }
            } else if (mHours < 0) {
                // Same midnight wrap as the text overload, leaving h in 1..23.
                int h = mHours + 24;
                if (mHours + 24 >= 24) {
                    h = 23;
                }

                if (mMinutes > 0) {
                    if (h > 0) {
                        rSecond = h * 60 * 60 + mMinutes * 60;//混合
                    } else {
                        rSecond = mMinutes * 60;//纯分钟
                    }
                } else {
                    rSecond = 0;
                }
                if (mMinutes == 0) {
                    if (h > 0) {
                        rSecond = h * 60 * 60;//纯小时
                    }
                }
                if (mMinutes < 0) {
                    if (h > 0) {
                        if (h == 1) {
                            //纯分钟
                            int m = 60 + mMinutes;
                            if (60 + mMinutes >= 60) {
                                m = 59;
                            }
                            rSecond = m * 60;
                        } else {
                            //混合时间
                            int hh = h - 1;
                            int m = 60 + mMinutes;
                            if (60 + mMinutes >= 60) {
                                m = 59;
                            }
                            rSecond = hh * 60 * 60 + m * 60;
                        }
                    }
                }
            }
        }
        if (list.size() > 0) {
            int mHours = dateL.getHours() - nowDate.getHours();//时间差 小时
            int mMinutes = dateL.getMinutes() - nowDate.getMinutes();//时间差 分钟
            // Days to the next listed weekday, reduced by one below when today's time has already
            // passed.
            int disparityDays = getDaysBetween(list);
            if (mHours > 0 || (mHours == 0 && mMinutes > 0)) {
                //闹钟时间在今天稍后，且今天在重复日期内
                if (list.indexOf(getDaysId()) != -1) {
                    // Early return with just the same-day delay, with no whole days added.
                    Date date = new Date(nowDate.getTime() + rSecond * 1000);
                    SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = formatter2.format(date);
                    return dateString;
                }
            } else {
                disparityDays--;
            }
            if (disparityDays > 0) {
                // Each extra day adds 86400 seconds, so 2 days add 172800.
                rSecond += disparityDays * 24 * 60 * 60;
            }
        } else {
            int disparityDays = getDiscrepantDays(nowDate, dateL);
            if (disparityDays > 0) {
                rSecond += disparityDays * 24 * 60 * 60;
            }
        }
        Date date = new Date(nowDate.getTime() + rSecond * 1000);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter2.format(date);
        return dateString;
    }


    /**
     * Whole days from date to date1, truncated toward zero by integer division: 2 days 5 hours
     * ahead gives 2, and an alarm less than a day in the past gives 0. Unlike the callers'
     * hour-minute arithmetic, this uses full timestamps.
     */
    private static int getDiscrepantDays(Date date, Date date1) {
        long disparity = (date1.getTime() - date.getTime()) / 1000; // 秒
        int disparityDays = (int) (disparity / 60 / 60 / 24);
        return disparityDays;
    }

    /**
     * Counts days from today to the first list entry greater than today's id, or else to the first
     * entry in the next week (+7). It finds the nearest later day only when the list is ascending,
     * and it needs a non-empty list. Examples with today 3: list [1, 5] gives 2, list [1, 2] gives
     * 1 - 3 + 7 = 5, and list [3] alone gives 7.
     */
    private static int getDaysBetween(List<Integer> list) {
        int nowIndex = getDaysId();
        int differentDays = 0;
        for (Integer integer : list) {
            differentDays = integer - nowIndex;
            if (differentDays > 0) {
                return differentDays;
            }
        }
        if (differentDays <= 0) {
            differentDays = list.get(0) - nowIndex + 7;
        }
        return differentDays;
    }

    /**
     * Maps each id 0..6 to its Chinese day name, keeping input order and duplicates; other values
     * are dropped.
     */
    public static ArrayList<String> numberToWeekString(List<Integer> weekRepeat) {
        ArrayList<String> daysteams = new ArrayList<String>();
        for (int i = 0; i < weekRepeat.size(); i++) {
            if (weekRepeat.get(i) == 0) {
                daysteams.add("周日");
            }
            if (weekRepeat.get(i) == 1) {
                daysteams.add("周一");
            }
            if (weekRepeat.get(i) == 2) {
                daysteams.add("周二");
            }
            if (weekRepeat.get(i) == 3) {
                daysteams.add("周三");
            }
            if (weekRepeat.get(i) == 4) {
                daysteams.add("周四");
            }
            if (weekRepeat.get(i) == 5) {
                daysteams.add("周五");
            }
            if (weekRepeat.get(i) == 6) {
                daysteams.add("周六");
            }
        }
        return daysteams;
    }

    /**
     * Inverse of numberToWeekString: each exact day name becomes its id, and any other string is
     * skipped.
     */
    public static List<Integer> weekToNumberString(ArrayList<String> weekRepeat) {
        List<Integer> daysteams = new ArrayList<>();
        for (int i = 0; i < weekRepeat.size(); i++) {
            if (weekRepeat.get(i).equals("周日")) {
                daysteams.add(0);
            }
            if (weekRepeat.get(i).equals("周一")) {
                daysteams.add(1);
            }
            if (weekRepeat.get(i).equals("周二")) {
                daysteams.add(2);
            }
            if (weekRepeat.get(i).equals("周三")) {
                daysteams.add(3);
            }
            if (weekRepeat.get(i).equals("周四")) {
                daysteams.add(4);
            }
            if (weekRepeat.get(i).equals("周五")) {
                daysteams.add(5);
            }
            if (weekRepeat.get(i).equals("周六")) {
                daysteams.add(6);
            }
        }
        return daysteams;
    }

    //返回今天的序号：0=周日，1=周一 …… 6=周六
    private static int getDaysId() {
        Calendar calendar = Calendar.getInstance();
        Date nowTime = new Date();
        calendar.setTime(nowTime);
        // DAY_OF_WEEK runs from 1 = Sunday to 7 = Saturday, so subtracting one gives the 0..6 ids
        // used in the repeat lists.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int nowId = weekDay - 1;
        if (nowId < 0) {
            nowId = 0;
        }
        return nowId;
    }

    /**
     * True when the parsed alarm instant is at or before now; unlike getAlarmTimeDo, this compares
     * the whole timestamp, date included.
     */
    public static boolean isTimeout(String alarmeTime) {
        Date nowTime = new Date();
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(nowTime);
        try {
            Date date = formats.parse(alarmeTime);
            calendar.setTime(date);
            System.out.print("data getHours = " + date.getHours() + " ; " + date.getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (calendar.getTimeInMillis() <= calendarNow.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Turns day names into a label. Exactly seven entries give the everyday string and five
     * weekday entries give the workday string. Otherwise the names are joined with "、", so ["周一",
     * "周三"] becomes "周一、周三", and an empty list yields an empty string.
     */
    public static String listToString(List<String> daysTeamData2, Context context) {
        StringBuffer s = new StringBuffer();
        int number = 0;
        for (int i = 0; i < daysTeamData2.size(); i++) {
            s.append(daysTeamData2.get(i) + "、");
            number++;
        }
        // Only the count is checked, so seven entries with repeats also count as every day.
        if (number == 7) {
            return context.getResources().getString(R.string.alarm_clock_nomal_everyday);
        }
        if (judgeIsWorkDay(daysTeamData2)) {
            return context.getResources().getString(R.string.alarm_clock_nomal_workday);
        } else {
            // Drops the "、" appended after the last name.
            if (s.length() > 1) {
                s.deleteCharAt(s.length() - 1);
            } else {
                s.append("");
            }
            return s.toString();
        }
    }


    //判断是否表示工作日
    private static boolean judgeIsWorkDay(List<String> daysTeamData2) {
        // Any weekend name rules out the workday label; with none present, exactly five entries
        // are required.
        for (int i = 0; i < daysTeamData2.size(); i++) {
            if ("周六".equals(daysTeamData2.get(i)) || "周日".equals(daysTeamData2.get(i))) {
                return false;
            }
        }
        if (daysTeamData2.size() == 5) {
            return true;
        }
        return false;
    }

    //判断是否表示周末
    public static boolean judgeIsWeekDay(List<String> daysTeamData2) {
        // True only for exactly two entries that are each 周六 or 周日, so two copies of one weekend
        // day also pass.
        int weekdayNUmber = 0;
        for (int i = 0; i < daysTeamData2.size(); i++) {
            if ("周六".equals(daysTeamData2.get(i)) || "周日".equals(daysTeamData2.get(i))) {
                weekdayNUmber++;
            }
        }
        if (weekdayNUmber == 2 && daysTeamData2.size() == 2) {
            return true;
        }
        return false;
    }

    /**
     * Returns a zero-padded 12-hour "hh:mm" with no AM/PM marker: 15:05 becomes "03:05", 12:30
     * stays "12:30" and 00:07 gives "00:07". If parsing fails, both fields stay -1, producing
     * "0-1:0-1".
     */
    @NonNull
    public static StringBuffer formartAlarmTime(String time) {
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int h = -1;
        int m = -1;
        try {
            Date date = formats.parse(time);
            h = date.getHours();
            m = date.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        StringBuffer tTime = new StringBuffer();
        if (h > 12) {
            h = h - 12;
        }
        if (h < 10) {
            tTime.append("0" + h + ":");
        } else {
            tTime.append(h + ":");
        }
        if (m > 9) {
            tTime.append(m);
        } else {
            tTime.append("0" + m);

        }
        return tTime;
    }
}
