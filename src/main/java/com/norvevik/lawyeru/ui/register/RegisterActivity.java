/*
 * Hosts the registration screen by handing the base class the shared activity_common layout,
 * tinting the status bar and adding a new RegisterFragment into fl_content.
 */
package com.norvevik.lawyeru.ui.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class RegisterActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        addFragment(R.id.fl_content, RegisterFragment.newInstance());
    }
}
