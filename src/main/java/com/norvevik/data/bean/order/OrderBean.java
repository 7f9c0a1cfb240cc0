/*
 * One row of getOrderList: order number, the lawyer's id, name and phone, the total price, the
 * appointment time and a further time text.
 */
package com.norvevik.data.bean.order;

/**
 * An appointment order in the order list; appointmentTime starts with the date.
 */
public class OrderBean {
    private String orderNo;
    private int lawyerId;
    private String lawyerName;
    private String lawyerPhone;
    /**
     * Kept as text, so a server amount like "99.00" is shown as sent, with no float rounding.
     */
    private String totalPrice;
    private String appointmentTime;
    private String time;

    public String getOrderNo() {
        return orderNo;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getLawyerPhone() {
        return lawyerPhone;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getTime() {
        return time;
    }
}
