/*
 * Shows the details of one order. newInstance stores the order id and the finished flag in the
 * arguments bundle. onCreateView binds the views, and onViewCreated copies both arguments into
 * fields and wires the toolbar back button to close the host activity. loadData sends the orderId
 * field, which is filled only in onViewCreated, to the presenter. The presenter answers through
 * showOrderDetail, which fills the text views and the avatar, or through showError, which shows a
 * toast; the finished flag comes from the caller, not from the loaded record.
 */
package com.norvevik.lawyeru.ui.orderdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvevik.data.bean.order.OrderDatailBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class OrderDetailFragment extends MVPFragmentView implements OrderDetailContact.DetailView {
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.order_number_declare)
    TextView mOrderNumberDeclare;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_detail_lawyer_head)
    ImageView mOrderDetailLawyerHead;
    @BindView(R.id.order_data)
    TextView mOrderData;
    @BindView(R.id.order_data_time)
    TextView mOrderDataTime;
    @BindView(R.id.order_detail_content)
    RelativeLayout mOrderDetailContent;
    @BindView(R.id.lawyer_office_belong_tv)
    TextView mLawyerOfficeBelongTv;
    @BindView(R.id.lawyer_number)
    TextView mLawyerNumber;
    @BindView(R.id.order_detail_isfinished)
    TextView mOrderDetailIsfinished;
    @BindView(R.id.order_detail_lawyer_name)
    TextView mOrderDetailLawyerName;
    @BindView(R.id.order_detail_price)
    TextView mOrderDetailPrice;
    @BindView(R.id.order_detail_phone)
    TextView mOrderDetailPhone;

    private boolean isFinished;
    private String orderId;

    @Override
    protected MvpPresenter createPresenter() {
        return createDetailPresenter();
    }

    /**
     * These keys must match the ones read in onViewCreated; they are the same strings the activity
     * reads from its intent.
     */
    public static OrderDetailFragment newInstance(String orderId, boolean isFinished) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("order_id",orderId);
        arg.putBoolean("isfinished",isFinished);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    protected boolean handleBackPressed() {
        // Returning false reports the back press as not consumed by this fragment.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class inflates the view is what makes the fields usable in
        // onViewCreated and showOrderDetail.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is used without a null check, which holds for fragments made through
        // newInstance.
        orderId = getArguments().getString("order_id");
        isFinished = getArguments().getBoolean("isfinished");
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is a field inherited from the base class; finishing it also removes
                // this fragment.
                activity.finish();
            }
        });

    }

    protected OrderDetailContact.Presenter createDetailPresenter() {
        return getChildPresenter(OrderDetailPresenter.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void loadData() {
        ((OrderDetailContact.Presenter) presenter).loadOrderDetail(orderId);
    }

    @Override
    public void showOrderDetail(OrderDatailBean orderDatailBean) {
        mOrderNumber.setText(orderDatailBean.getOrderNo());
        Glide.with(activity)
                .load(orderDatailBean.getLogo())
                .placeholder(R.mipmap.lawyer_head_order)
                .into(mOrderDetailLawyerHead);
        // Only the text before the first space of the appointment time is shown as the date, so a
        // value "day hour" becomes "day"; the time line comes from getTime instead.
        String[] time = orderDatailBean.getAppointmentTime().split(" ");
        mOrderData.setText(time[0]);
        mOrderDataTime.setText(orderDatailBean.getTime());
        mLawyerOfficeBelongTv.setText(orderDatailBean.getCompany());
        mLawyerNumber.setText(orderDatailBean.getCode());
        mOrderDetailPhone.setText(orderDatailBean.getLawyerPhone());
        mOrderDetailLawyerName.setText(orderDatailBean.getLawyerName());
        mOrderDetailPrice.setText(orderDatailBean.getAmount());
        //判断这个订单是已经结束还是没有结束
        if (isFinished) {
            mOrderDetailIsfinished.setText(getString(R.string.has_finished));
        } else {
            mOrderDetailIsfinished.setText(getString(R.string.wait_lawyer_confirm));
        }
    }

    @Override
    public void showError(String err) {
        // Errors appear only as a short toast; the fields keep whatever they showed before.
        Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
    }
}
