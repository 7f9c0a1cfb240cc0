/*
 * Hosts the settings screen. It uses the shared activity_common layout, binds its content frame,
 * tints the status bar with colorPrimary and places a new MineSettingFragment into fl_content.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class MineSettingActivity extends BaseActivity{
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    @Override protected int getLayoutId(){
        return R.layout.activity_common;
    }

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Resolves colorPrimary through ContextCompat, so the colour is read the same way on every
        // API level.
        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.colorPrimary));
        addFragment(R.id.fl_content, MineSettingFragment.newInstance());
    }
}
