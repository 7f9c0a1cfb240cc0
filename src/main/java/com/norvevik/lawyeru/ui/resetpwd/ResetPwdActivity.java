/*
 * Hosts the password-reset flow in one frame. getLayoutId supplies the shared layout that holds
 * fl_content, and onCreate colours the status bar and puts the first step's fragment into that
 * frame. ResetPwdFragment later adds the second step into the same fl_content, which is why it
 * casts its activity to this class.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class ResetPwdActivity extends BaseActivity{

    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        addFragment(R.id.fl_content, ResetPwdFragment.newInstance());
    }
}
