/*
 * Static helpers for laying out a month grid, all with months numbered 1-12 and each using a fresh
 * Calendar.
 */
package com.norvevik.lawyeru.ui.appointment;

import java.util.Calendar;

/**
 * 日历计算；月份为 1-12。
 */
public class DateUtil {

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月的天数；0 和 13 分别按上一年 12 月、下一年 1 月算
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so only the date set here counts; month - 1 converts to
        // Calendar's 0-based months.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 某月 1 号是星期几：星期日 0 … 星期六 6（即 1 号前空出的格数）
     */
    public static int getWeekDayFromDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0-based column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean isCurrentMonth(CustomDate date) {
        Calendar calendar = Calendar.getInstance();
        return date.year == calendar.get(Calendar.YEAR) && date.month == calendar.get(Calendar.MONTH) + 1;
    }
}
