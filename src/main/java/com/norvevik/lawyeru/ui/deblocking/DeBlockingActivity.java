/*
 * Hosts the combo purchase fragment. It reads the conversation and lawyer ids from the launching
 * intent and passes them to the fragment it adds to the content container.
 */
package com.norvevik.lawyeru.ui.deblocking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class DeBlockingActivity extends BaseActivity{

    private int conversationId;
    private int lawyerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deblocking;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.colorPrimary));

        // Missing extras default to 0, and both ids stay 0 when there is no intent at all.
        if (getIntent() != null) {
           conversationId = getIntent().getIntExtra("conversation_id", 0);
           lawyerId = getIntent().getIntExtra("lawyer_id", 0);
        }

        addFragment(R.id.deblocking_fl_content,
                DeBlockingFragment.newInstance(conversationId, lawyerId));
    }

}
