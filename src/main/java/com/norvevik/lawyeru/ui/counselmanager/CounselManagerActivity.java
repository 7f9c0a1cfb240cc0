/*
 * Shows the consultation list as a single page in a tabbed ViewPager, with a toolbar back button
 * that returns to the home screen. The page fragments are built here and passed to
 * CounselPagerAdapter with the support fragment manager. The tab strip reads its tabs from the
 * pager.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询管理：我的咨询列表（咨询中）。
 */
public class CounselManagerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_counsel_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CounselUnFinishedFragment.newInstance());
        ViewPager viewPager = findViewById(R.id.counsel_manager_viewpager);
        viewPager.setAdapter(new CounselPagerAdapter(getSupportFragmentManager(), fragmentList));
        ((TabLayout) findViewById(R.id.counsel_manager_tablayout)).setupWithViewPager(viewPager);
        ((SimpleToolbar) findViewById(R.id.toolbar)).setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the "mine" tab, like the order manager
                Intent intent = new Intent(CounselManagerActivity.this, HomeActivity.class);
                intent.putExtra("select_tab", 3);
                // With CLEAR_TOP, when a HomeActivity is already in the task, the activities above
                // it, this one included, are finished and it receives the intent with
                // "select_tab".
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish() is never called here. If no HomeActivity is below, this screen stays
                // under the new one.
                startActivity(intent);
            }
        });
    }
}
