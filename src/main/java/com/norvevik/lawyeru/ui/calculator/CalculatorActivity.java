/*
 * Hosts the calculator. It uses the shared activity_common layout, tints the status bar with the
 * primary colour and puts a new CalculatorFragment into fl_content.
 */
package com.norvevik.lawyeru.ui.calculator;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;

/**
 * 诉讼费计算器
 */
public class CalculatorActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        addFragment(R.id.fl_content, CalculatorFragment.newInstance());
    }
}
