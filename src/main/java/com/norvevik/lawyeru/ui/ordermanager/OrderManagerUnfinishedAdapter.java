/*
 * Fills each unfinished-order row from an OrderBean and registers the confirm and modify buttons
 * for child clicks, which the fragment handles by view id.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.R;

import java.util.List;

public class OrderManagerUnfinishedAdapter extends BaseQuickAdapter<OrderBean> {
    private Context context;

    public OrderManagerUnfinishedAdapter(Context context,int layoutResId, List<OrderBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.order_number, item.getOrderNo());
        helper.setText(R.id.order_lawyername, item.getLawyerName());
        helper.setText(R.id.order_total_price, item.getTotalPrice());
        helper.setText(R.id.order_telephone, item.getLawyerPhone());
        // Only the text before the first space is shown, so "A B" displays "A"; the next line
        // fills order_data_time from getTime.
        helper.setText(R.id.order_data, item.getAppointmentTime().split(" ")[0]);
        helper.setText(R.id.order_data_time, item.getTime());
        helper.setOnClickListener(R.id.order_item_confirm, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.order_item_modify, new BaseQuickAdapter.OnItemChildClickListener());

    }

}
