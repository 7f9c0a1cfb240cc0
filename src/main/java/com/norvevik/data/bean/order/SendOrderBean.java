/*
 * An order the server has just created, returned by any of the four order calls and made
 * Parcelable for the pay screen. TypeBean is not Parcelable itself, so writeToParcel and the
 * Parcel constructor carry it by hand as a presence flag plus its value.
 */
package com.norvevik.data.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new order to pay. Parcelable: it goes to PayActivity as the "order_transmit_key" extra.
 */
public class SendOrderBean implements Parcelable {
    private String orderNo;
    private String amount;
    private TypeBean type;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public TypeBean getType() {
        return type;
    }

    /**
     * The order kind; value is its name as shown.
     */
    public static class TypeBean {
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * Reads in write order: the order number, the amount, then a 1/0 flag, and the type value only
     * when the flag is 1.
     */
    protected SendOrderBean(Parcel in) {
        orderNo = in.readString();
        amount = in.readString();
        // Flag 0 leaves type null, as it was on the sender. Flag 1 followed by "Appointment"
        // rebuilds a TypeBean whose value is "Appointment".
        if (in.readInt() == 1) {
            type = new TypeBean();
            type.value = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(amount);
        // The flag tells the reader whether a string follows. Without it, the reader could not
        // tell a null type from a type whose value is null.
        dest.writeInt(type != null ? 1 : 0);
        if (type != null) {
            dest.writeString(type.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract under exactly this public static name.
     */
    public static final Creator<SendOrderBean> CREATOR = new Creator<SendOrderBean>() {
        @Override
        public SendOrderBean createFromParcel(Parcel in) {
            return new SendOrderBean(in);
        }

        @Override
        public SendOrderBean[] newArray(int size) {
            return new SendOrderBean[size];
        }
    };
}
