/*
 * The full detail of one order from getOrderDetail: the lawyer's name, phone, logo and company,
 * the appointment time, the amount and a code.
 */
package com.norvevik.data.bean.order;

/**
 * An order's detail; every text is a String because it goes to TextView.setText.
 */
public class OrderDatailBean {
    private String orderNo;
    private String logo;
    private String appointmentTime;
    private String time;
    private String company;
    /**
     * Kept as text, so a value with leading zeros such as "0123" keeps them.
     */
    private String code;
    private String lawyerPhone;
    private String lawyerName;
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getLogo() {
        return logo;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getTime() {
        return time;
    }

    public String getCompany() {
        return company;
    }

    public String getCode() {
        return code;
    }

    public String getLawyerPhone() {
        return lawyerPhone;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getAmount() {
        return amount;
    }
}
