/*
 * Hosts the main screen: a tab host with four tabs, each tying a fragment class to an icon
 * selector and a title, and it opens on the tab that the launching intent asks for. onCreate binds
 * the views, tints the status bar, then builds the tabs. onResume and onPause register and
 * unregister a receiver for finished DownloadManager downloads, so completions are heard only
 * while this screen is in the foreground.
 */
package com.norvevik.lawyeru.ui.home;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvevik.lawyeru.DownloadReceiver;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselFragment;
import com.norvevik.lawyeru.ui.home.document.DocumentFragment;
import com.norvevik.lawyeru.ui.home.instrument.InstrumentFragment;
import com.norvevik.lawyeru.ui.home.mine.MineFragment;
import com.norvevik.lawyeru.ui.widget.FragmentTabHost;
import com.jaeger.library.StatusBarUtil;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.realcontent)
    FrameLayout mRealcontent;
    @BindView(android.R.id.tabcontent)
    FrameLayout mTabcontent;
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabhost;
    @BindView(R.id.home_root_ll)
    LinearLayout mHomeRootLl;
    private FragmentTabHost tabHost;
    private DownloadReceiver downloadReceiver;
    private LayoutInflater inflater;

    /**
     * fragmentClasses, tabIcons and tabTitles are parallel arrays: one index names one tab's
     * fragment, icon and title. They must keep the same order and be at least as long as
     * fragmentClasses, which the loop in initTabs walks.
     */
    private Class[] fragmentClasses = new Class[]{
            CounselFragment.class,
            DocumentFragment.class,
            InstrumentFragment.class,
            MineFragment.class
    };

    private int[] tabIcons = new int[]{
            R.drawable.selector_icon_counsel,
            R.drawable.selector_icon_document,
            R.drawable.selector_icon_instrument,
            R.drawable.selector_icon_mine
    };

    private String[] tabTitles = new String[]{
            "咨询",
            "文书",
            "工具",
            "我的"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setStatusBarColor();

        Intent intent = getIntent();
        // A missing extra means the first tab; for example, select_tab 3 opens the fourth tab,
        // MineFragment.
        int selectTab = intent.getIntExtra("select_tab", 0);
        initTabs(selectTab);
    }

    private void setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    private void initTabs(int selectTab) {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup receives the fragment manager and R.id.realcontent as the container id before any
        // tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);
        inflater = LayoutInflater.from(this);

        for (int i = 0; i < fragmentClasses.length; i++) {
            // Each tab's tag is its title, and its indicator is a custom view built from the same
            // index.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }

        // The current tab is chosen only after every tab is added, so any index from 0 to 3 refers
        // to an existing tab.
        tabHost.setCurrentTab(selectTab);
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_END);
    }

    /**
     * Inflates one indicator view and fills its icon and label from the arrays at index. inflater
     * must already be set, which initTabs does before its loop.
     */
    private View createTabView(int index) {
        View view = inflater.inflate(R.layout.tab_item_view, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_iv);
        tabIcon.setImageResource(tabIcons[index]);
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_tv);
        tabTitle.setText(tabTitles[index]);
        return view;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver, given the APK MIME type, is made on each resume. The same instance is
        // unregistered in onPause, so these two callbacks must stay paired.
        downloadReceiver = new DownloadReceiver("application/vnd.android.package-archive");
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
