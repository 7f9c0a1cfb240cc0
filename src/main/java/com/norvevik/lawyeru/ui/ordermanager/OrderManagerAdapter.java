/*
 * Fills each order row of a list from an OrderBean: number, lawyer name, total price, lawyer
 * phone, date and time slot.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.R;

import java.util.List;

public class OrderManagerAdapter extends BaseQuickAdapter<OrderBean> {

    private Context context;

    public OrderManagerAdapter(Context context, int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.order_number, item.getOrderNo());
        helper.setText(R.id.order_lawyername, item.getLawyerName());
        helper.setText(R.id.order_total_price, item.getTotalPrice());
        helper.setText(R.id.order_telephone, item.getLawyerPhone());
        // The date cell shows only the text before the first space of the appointment time, while
        // the time cell uses getTime separately; an appointment time with no space is shown whole.
        String[] time = item.getAppointmentTime().split(" ");
        helper.setText(R.id.order_data, time[0]);
        helper.setText(R.id.order_data_time, item.getTime());
    }
}
