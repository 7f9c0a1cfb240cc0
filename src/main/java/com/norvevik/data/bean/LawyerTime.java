/*
 * A lawyer's address and booking calendar from getLawyerTimes; TimesBean entries mark only the
 * days that are partly or fully taken.
 */
package com.norvevik.data.bean;

import java.util.List;

/**
 * A lawyer's address and calendar. Each listed day says what is still free: "AM" the morning
 * only, "PM" the afternoon only, "AD" nothing; a day not listed is free all day.
 */
public class LawyerTime {
    private String realName;
    private String address;
    private List<TimesBean> times;

    public String getRealName() {
        return realName;
    }

    public String getAddress() {
        return address;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    public static class TimesBean {
        /**
         * To build a java.util.Calendar from an entry, subtract 1 from month, because Calendar
         * counts from 0. For example, month 3 becomes Calendar.MARCH, which is 2.
         */
        private int year;
        private int month;
        private int day;
        /**
         * Holds "AM", "PM" or "AD"; sendOrder takes only "AM" or "PM" as its period.
         */
        private String time;

        public int getYear() {
            return year;
        }

        /** 1 = January. */
        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }
    }
}
