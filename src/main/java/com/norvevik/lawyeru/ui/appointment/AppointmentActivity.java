/*
 * Hosts the appointment screen: it tints the status bar, reads the launch extras and adds an
 * AppointmentFragment in either new-booking or reschedule mode.
 */
package com.norvevik.lawyeru.ui.appointment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class AppointmentActivity extends BaseActivity {
    private int lawyerId ;
    private boolean modifyTime;
    private String orderNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        if (getIntent() != null) {
            modifyTime = getIntent().getBooleanExtra("ismodifytime",false);
            // Defaults to 0 when the extra is absent, and is passed on unchanged in both modes.
            lawyerId = getIntent().getIntExtra("lawyer_or_order_id", 0);
            // Reschedule mode also forwards the order number, which the fragment reads only when
            // its modify flag is true.
            if (modifyTime) {
                orderNumber = getIntent().getStringExtra("ordernumber");
                addFragment(R.id.fl_content, AppointmentFragment.newInstance(lawyerId,orderNumber,true));
            }else {
                addFragment(R.id.fl_content, AppointmentFragment.newInstance(lawyerId,false));
            }
        }
    }
}
