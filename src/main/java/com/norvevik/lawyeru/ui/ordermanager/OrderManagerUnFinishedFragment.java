/*
 * Shows the user's unfinished orders in a pull-to-refresh list and sends user actions to the
 * presenter. Loading starts from loadData or a swipe, and the presenter answers through showOrders
 * or showLoadError. The orders field is the same list the adapter displays, so it is changed in
 * place and then the adapter is notified. Tapping a row opens the order details. The confirm
 * button asks for confirmation before the presenter confirms the order, and the modify button
 * opens the appointment screen for a result that triggers a delayed reload.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.orderdetail.OrderDetailActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerUnFinishedFragment extends BaseRefreshRecyclerFragment implements OrderManagerUnFinishedContact.View{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to the adapter in createAdapter; click positions index into it, so it
     * must stay in step with the adapter's rows.
     */
    private List<OrderBean> orders = new ArrayList<>();
    /**
     * Called after each successful confirmation; it must be set through setConfirmListener before
     * that happens, because onOrderRemoved calls it without a null check.
     */
    public OnConfirmSucListner confirmListener;
    /**
     * Used only to post the delayed reload after returning from the appointment screen.
     */
    private Handler handler = new Handler();

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public static OrderManagerUnFinishedFragment newInstance() {
        OrderManagerUnFinishedFragment fragment = new OrderManagerUnFinishedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here so the views exist before onViewCreated wires listeners to them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected OrderManagerUnFinishedContact.Presenter buildPresenter() {
        return getChildPresenter(OrderManagerUnFinishedPresenter.class);
    }

    private void initListeners() {
        // A swipe only asks the presenter to reload; showOrders or showLoadError turns the refresh
        // indicator off again.
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((OrderManagerUnFinishedContact.Presenter) presenter).loadOrders();
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrderNo()); //订单ID
                intent.putExtra("isfinished", false);  //判断是待完成订单
                startActivity(intent);
            }
        });

        // Child clicks come from the confirm and modify buttons registered in the adapter's
        // convert; the switch ignores any other id.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.order_item_confirm:   //点击确认按钮
                        showConfirmDialog(position);
                        break;
                    case R.id.order_item_modify:   //点击修改按钮
                        Intent intent = new Intent(activity, AppointmentActivity.class);
                        intent.putExtra("ordernumber",orders.get(position).getOrderNo());  //传递订单ID到AppointmentActivity
                        intent.putExtra("lawyer_or_order_id",orders.get(position).getLawyerId());  //传递律师ID到AppointmentActivity
                        intent.putExtra("ismodifytime",true);   //标记为修改预约时间
                        intent.putExtra("position",position);  //传递点击的position到AppointmentActivity
                        // Request code 1 is the value onActivityResult checks before it schedules
                        // a reload.
                        startActivityForResult(intent,1);
                        break;
                }
            }
        });
    }

    /**
     * The position is captured when the dialog opens and used to look up the order when 是 is
     * pressed; the same position goes to the presenter so the row can be removed on success.
     */
    private void showConfirmDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.comfirm_order));
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((OrderManagerUnFinishedContact.Presenter) presenter).confirmOrder(orders.get(position).getOrderNo(),position);
            }
        });
        builder.setNegativeButton("否", null);
        builder.create();
        builder.show();
    }

    /**
     * Back always opens HomeActivity with select_tab 3 in a cleared new task, and it returns true
     * so the back press counts as handled.
     */
    @Override
    protected boolean handleBackPressed() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("select_tab",3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordermanager;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OrderManagerUnfinishedAdapter(activity,R.layout.item_order_manager,orders);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void loadData() {
        // The indicator is shown before the request because only the presenter's callbacks hide it
        // again.
        mRefreshLayout.setRefreshing(true);
        ((OrderManagerUnFinishedContact.Presenter) presenter).loadOrders();
    }

    @Override
    public void showOrders(List<OrderBean> orderBeans) {
        mRefreshLayout.setRefreshing(false);
        // Clearing and refilling keeps the adapter's list reference the same; an empty result
        // leaves an empty list on screen.
        orders.clear();
        orders.addAll(orderBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoadError(String msg) {
        mRefreshLayout.setRefreshing(false);
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    public void setConfirmListener(OnConfirmSucListner confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onOrderRemoved(int position) {
        // Removes the row at the position captured at click time, then tells the listener.
        // Confirming row 2 of 5 leaves 4 rows, and the later rows shift up by one.
        orders.remove(position);
        adapter.notifyItemRemoved(position);
        Toast.makeText(activity,getString(R.string.confirm_order_suc),Toast.LENGTH_SHORT).show();
        confirmListener.onConfirmed();  //通知监听者订单已确认
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the modify screen triggers a reload, whatever resultCode is, after a
        // 1000 ms delay with the indicator showing.
        if(requestCode == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    ((OrderManagerUnFinishedContact.Presenter) presenter).loadOrders();
                }
            },1000);
        }
    }

    /**
     * Callback for code outside this fragment that must react once an order confirmation succeeds.
     */
    public interface OnConfirmSucListner{
        void onConfirmed();
    }
}
