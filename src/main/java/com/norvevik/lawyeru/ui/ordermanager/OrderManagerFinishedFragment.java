/*
 * Lists orders in a pull-to-refresh recycler list and opens their detail as finished orders. The
 * adapter is built over this fragment's own orders list, so showOrders updates the screen by
 * clearing and refilling that same list and notifying the adapter. loadData and each pull both ask
 * the presenter to load, and the presenter answers through showOrders or showError, each of which
 * stops the refresh spinner. Back goes to HomeActivity in a fresh task.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.orderdetail.OrderDetailActivity;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerFinishedFragment extends BaseRefreshRecyclerFragment  implements OrderManagerFinishedContact.View{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout mRefreshLayout;

    /**
     * The adapter is handed this exact list, so it is changed in place and never reassigned.
     */
    private List<OrderBean> orders = new ArrayList<>();

    @Override
    protected MvpPresenter createPresenter() {
        return createFinishedPresenter();
    }

    public static OrderManagerFinishedFragment newInstance() {
        OrderManagerFinishedFragment fragment = new OrderManagerFinishedFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        // An empty arguments bundle is still set, so getArguments does not return null.
        return fragment;
    }

    @Override
    protected boolean handleBackPressed() {
        Intent mIntent =new Intent(activity,HomeActivity.class);
        mIntent.putExtra("select_tab",3);
        // NEW_TASK with CLEAR_TASK wipes the whole current task before HomeActivity starts with
        // tab index 3 requested; returning true marks the back press as handled.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        //禁止滑动到边界后最后一个item继续跟着滑动的效果
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    protected OrderManagerFinishedContact.Presenter createFinishedPresenter() {
        return getChildPresenter(OrderManagerFinishedPresenter.class);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordermanager;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Rows use the finished-order layout and are backed by the shared orders list.
        return new OrderManagerAdapter(activity,R.layout.item_order_finished_manager,orders);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void loadData() {
        ((OrderManagerFinishedContact.Presenter) presenter).loadOrders();
    }

    public void initListeners(){
        mRefreshLayout.setEnabled(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((OrderManagerFinishedContact.Presenter) presenter).loadOrders();
            }
        });
        // The inherited adapter field must already hold the adapter from createAdapter when
        // onViewCreated calls this.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击放回订单的具体内容
                Intent mIntent = new Intent(activity, OrderDetailActivity.class);
                // The row position indexes the same list the adapter shows, and the order number
                // is sent under the order_id key, which the detail screen passes to its presenter.
                mIntent.putExtra("order_id",orders.get(position).getOrderNo());
                // Always true here, so the detail status reads as finished.
                mIntent.putExtra("isfinished",true);
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void showOrders(List<OrderBean> orders) {
        // Both outcomes stop the spinner, whether the load came from a pull or from loadData.
        mRefreshLayout.setRefreshing(false);
        // Replacing contents in place keeps the adapter's list reference; addAll throws if the
        // presenter passes null data.
        this.orders.clear();
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg) {
        mRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
