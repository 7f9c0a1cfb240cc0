/*
 * First-run guide that shows three banner images in a pager, with a row of dots and a start button
 * on the last page. onCreate runs initViews, setupBanners and setupListeners in that order,
 * because the adapter and listeners use the views found first. bannerIds is shared by setupBanners
 * and the adapter. indicatorOffset, the pixel gap between neighbouring dots, is measured once
 * after layout and then positions the selected dot while scrolling.
 */
package com.norvevik.lawyeru.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.app.BaseActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {
    /**
     * Drawable ids of the pages; the adapter reports 0 pages until this is set.
     */
    private int[] bannerIds;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private ImageView selectedIndicator;
    /**
     * Pixel distance from one dot's left edge to the next; stays 0 until the first layout pass
     * measures it.
     */
    private int indicatorOffset;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setupBanners();
        setupListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guid;
    }

    /**
     * 初始化views
     */
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guid_viewpager);
        startButton = (Button) findViewById(R.id.guid_btn_start);
        indicatorContainer = (LinearLayout) findViewById(R.id.guid_indicator_container);
        selectedIndicator = (ImageView) findViewById(R.id.guid_iv_selected_indicator);
    }

    /**
     * 设置图片
     */
    private void setupBanners() {
        bannerIds = new int[]{R.mipmap.banner1, R.mipmap.banner2,
                R.mipmap.banner3};
        viewPager.setAdapter(new GuidePagerAdapter());
        for (int i = 0; i < bannerIds.length; ++i) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.indicator_dot_white);
            // Converts 10 dp to pixels, rounded to the nearest; at density 2.0 this gives 10*2+0.5
            // = 20.5, so 20 px, for both dot size and gap.
            int width = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources()
                            .getDisplayMetrics()) + 0.5f);
            int margin = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources()
                            .getDisplayMetrics()) + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width, width);

            // Only dots after the first get a left margin, so n dots have n-1 gaps and no leading
            // space.
            if (i != 0) {
                params.leftMargin = margin;
            }
            indicatorContainer.addView(indicator, params);
        }
    }

    private void setupListeners() {
        /**
         * 跳转监听器
         */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // With 3 pages the button shows only at position 2; elsewhere it is invisible but
            // still keeps its space.
            @Override
            public void onPageSelected(int position) {
                // 设置其显示不显示
                if (position == (viewPager.getAdapter().getCount() - 1)) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.INVISIBLE);
                }
            }

            // The selected dot's left margin follows the swipe: position 1 at offset 0.5 with a 40
            // px gap gives 40*1+40*0.5+0.5 = 60.5, so 60 px. Before the gap is measured the margin
            // stays 0, and the cast requires the dot's parent to be a RelativeLayout.
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 设置点的移动
                int leftMargin = (int) (indicatorOffset * position
                        + indicatorOffset * positionOffset + 0.5f);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedIndicator
                        .getLayoutParams();
                params.leftMargin = leftMargin;
                selectedIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        selectedIndicator
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measures the gap from the first two dots' laid-out left edges, which
                        // needs at least two dots; the listener removes itself after this first
                        // call.
                        if (indicatorOffset == 0) {
                            indicatorOffset = indicatorContainer.getChildAt(1)
                                    .getLeft()
                                    - indicatorContainer.getChildAt(0).getLeft();
                        }

                        selectedIndicator.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

        // 开始按钮跳转主页面
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HomeActivity, stores false under "isneedguide", then finishes so that
                // going back from the home screen does not return to the guide.
                Intent it = new Intent(GuideActivity.this, HomeActivity.class);
                startActivity(it);
                PreferenceUtils.putBoolean(GuideActivity.this, "isneedguide", false);
                finish();
            }
        });
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerIds != null ? bannerIds.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so it is compared directly with the view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView built on demand and added to the container; destroyItem
            // removes it when the pager drops that page.
            int id = bannerIds[position];
            ImageView banner = new ImageView(GuideActivity.this);
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.setImageResource(id);
            container.addView(banner);

            return banner;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
