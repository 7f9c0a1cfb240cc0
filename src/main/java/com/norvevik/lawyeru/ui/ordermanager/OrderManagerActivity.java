/*
 * Shows a two-page order manager: a view pager holds the unfinished-orders fragment first and the
 * finished-orders fragment second, with tabs attached to the pager. When the unfinished page
 * reports a confirmed order, the pager scrolls to the finished page. The toolbar back button
 * returns to HomeActivity and asks for its tab index 3. The tabs are restyled through reflection
 * to equal widths with side margins.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.ScreenUtils;
import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.activity_ordermanage_tablayout)
    TabLayout mActivityOrdermanageTablayout;
    @BindView(R.id.activity_ordermanage_viewpager)
    ViewPager mActivityOrdermanageViewpager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ordermanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        setupFragments();
    }

    public void setupFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        OrderManagerFinishedFragment finishedFragment = OrderManagerFinishedFragment.newInstance();
        OrderManagerUnFinishedFragment unFinishedFragment = OrderManagerUnFinishedFragment.newInstance();
        // Insertion order sets page order: index 0 is unfinished and index 1 is finished, which
        // the confirm listener below depends on.
        fragmentList.add(unFinishedFragment);
        fragmentList.add(finishedFragment);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(), fragmentList);
        mActivityOrdermanageViewpager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page from the adapter's titles, so it
        // comes after setAdapter.
        mActivityOrdermanageTablayout.setupWithViewPager(mActivityOrdermanageViewpager);
        unFinishedFragment.setConfirmListener(new OrderManagerUnFinishedFragment.OnConfirmSucListner() {
            @Override
            public void onConfirmed() {
                // Index 1 is the finished page; the true argument animates the scroll.
                mActivityOrdermanageViewpager.setCurrentItem(1, true);
            }
        });
        // Runs after the tabs exist, so the reflected strip already has one child per page.
        setTabWidths();
        mToolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(OrderManagerActivity.this,HomeActivity.class);
                mIntent.putExtra("select_tab",3);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in
                // the task, this one included.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
        });
    }

    /**
     * TargetApi(17) covers setMarginStart and setMarginEnd, which exist from API 17; Keep asks
     * shrinking tools to leave the method in place.
     */
    @TargetApi(17)
    @Keep
    private void setTabWidths() {
        Class<?> clazz = mActivityOrdermanageTablayout.getClass();
        try {
            // Reads the private "slidingTabIndicator" field of TabLayout by name. If that field is absent or
            // changes type, the exception is printed and the tabs keep their default layout.
            Field tabStrip = clazz.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(mActivityOrdermanageTablayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                // Padding is removed and each tab gets weight 1 with zero width plus 50 dp margins
                // on both sides. For example, two tabs on a 360 dp strip lose 200 dp to margins
                // and split the remaining 160 dp, so each takes 180 dp, 80 dp of it content.
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(ScreenUtils.dp2px(this, 50.0F));
                params.setMarginEnd(ScreenUtils.dp2px(this, 50.0F));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
