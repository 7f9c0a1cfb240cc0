/*
 * Hosts the city-choice screen: uses the shared common layout, tints the status bar with the
 * primary color and adds a new CityChooseFragment into fl_content.
 */
package com.norvevik.lawyeru.ui.citychoose;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;

public class CityChooseActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));

        addFragment(R.id.fl_content, CityChooseFragment.newInstance());
    }
}
