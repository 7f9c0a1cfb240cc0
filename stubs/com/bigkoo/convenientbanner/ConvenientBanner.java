// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), which no registry here serves.
// A layout holding a ViewPager of pages made by the caller's holders, a row of indicator dots, timed page turning
// (wrapping from the last page to the first) and page taps reported by position.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final List<ImageView> dots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> datas = new ArrayList<>();
    private int[] pageIndicatorId;
    private OnItemClickListener onItemClickListener;
    private long autoTurningTime;
    private boolean turning;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (turning && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorGroup, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedDot(position);
            }
        });
    }

    public ConvenientBanner setPages(final CBViewHolderCreator holderCreator, final List<T> datas) {
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is just the number of items, so a manual swipe stops at the first and
                // last pages. The library's looping adapter reports a much larger count, which
                // lets a swipe wrap around.
                return datas.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        buildDots();
        return this;
    }

    /** pageIndicatorId[0] is the dot of a page not shown, pageIndicatorId[1] the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.pageIndicatorId = pageIndicatorId;
        buildDots();
        return this;
    }

    /** The dots are centred from the start, the one align there is. */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The argument is ignored. The library's align also offers left and right, and moves the
        // dots to match.
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** Turns to the next page every autoTurningTime ms until stopTurning. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Touching the banner does not pause turning here, whereas the library stops turning on
        // touch down and starts it again on release.
        handler.removeCallbacks(turnPage);
        this.autoTurningTime = autoTurningTime;
        turning = true;
        handler.postDelayed(turnPage, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnPage);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void buildDots() {
        indicatorGroup.removeAllViews();
        dots.clear();
        if (pageIndicatorId == null) {
            return;
        }
        int gap = dp(4);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            indicatorGroup.addView(dot, lp);
            dots.add(dot);
        }
        showSelectedDot(viewPager.getCurrentItem());
    }

    private void showSelectedDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(pageIndicatorId[i == position ? 1 : 0]);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
