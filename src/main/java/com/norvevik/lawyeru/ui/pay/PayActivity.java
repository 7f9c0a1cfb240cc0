/*
 * Hosts the payment screen. It reads the order parcel from the launching intent and a stored
 * is_from_red flag, then adds a PayFragment built from both to the pay_fl_content container.
 */
package com.norvevik.lawyeru.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class PayActivity extends BaseActivity {
    private boolean fromRed;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));

        if (getIntent() != null) {
            Intent intent = getIntent();
            SendOrderBean order = intent.getParcelableExtra("order_transmit_key");
            // The flag comes from preferences, not from the intent, so the fragment gets whatever
            // value was last stored under that key.
            fromRed = PreferenceUtils.getBoolean(this,"is_from_red");
            addFragment(R.id.pay_fl_content, PayFragment.newInstance(order, fromRed));
        }
    }
}
