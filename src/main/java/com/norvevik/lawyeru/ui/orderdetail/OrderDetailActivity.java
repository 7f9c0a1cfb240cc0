/*
 * Hosts the order detail screen: it tints the status bar, reads the order id and the finished flag
 * from the launching intent, and places an OrderDetailFragment built from those two values into
 * the content container.
 */
package com.norvevik.lawyeru.ui.orderdetail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class OrderDetailActivity extends BaseActivity {

    private String orderId;
    private boolean isFinished;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        // Without an intent both fields keep their defaults, null and false, and the fragment is
        // still added with them.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("order_id");
            isFinished = getIntent().getBooleanExtra("isfinished",false);
        }
        addFragment(R.id.order_detail_fl_content, OrderDetailFragment.newInstance(orderId, isFinished));
    }


}
