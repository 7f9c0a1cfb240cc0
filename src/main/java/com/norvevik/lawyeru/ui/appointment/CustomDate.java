/*
 * Value type for one calendar day and its appointment state, compared on date and state together
 * and printed as a zero-padded date. The no-argument constructor reads today from the device
 * calendar. The constructors leave week at 0 and, except the four-argument one, mState null.
 */
package com.norvevik.lawyeru.ui.appointment;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历中的一天：年、月（1-12）、日、所在列（week，0-6）及其预约状态。
 */
public class CustomDate {

    public int year;
    public int month;
    public int day;
    public int week;
    public CalendarCard.State mState;

    /**
     * 今天
     */
    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January's 0 becomes 1.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day, CalendarCard.State state) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.mState = state;
    }

    /**
     * 同年同月的另一天（新对象，不改动 date）
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day, CalendarCard.State state) {
        return new CustomDate(date.year, date.month, day, state);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomDate)) {
            return false;
        }
        CustomDate other = (CustomDate) o;
        // week is not compared, so two cells with the same date and state are equal whatever
        // column they sit in; hashCode leaves week out too, which keeps the two consistent.
        return year == other.year && month == other.month && day == other.day && mState == other.mState;
    }

    @Override
    public int hashCode() {
        return ((year * 31 + month) * 31 + day) * 31 + (mState == null ? 0 : mState.hashCode());
    }

    /**
     * yyyy-MM-dd, the appointment date sent to the server
     */
    @Override
    public String toString() {
        // Year 7, month 3, day 5 prints 0007-03-05; Locale.US keeps the digits ASCII whatever the
        // device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
