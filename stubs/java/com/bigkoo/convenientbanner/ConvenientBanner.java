// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): a ViewPager of pages made by a holder
// creator, a row of indicator dots below it, and automatic turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, setPages builds every page view and fills it with UpdateUI at once, rather than as
 * the pager needs them. Auto-turning also goes on while the banner is touched, unlike
 * ConvenientBanner, which stops turning on a touch down and restarts it when the touch ends.
 */
public class ConvenientBanner<T> extends LinearLayout {
    private final BannerViewPager viewPager;
    private final BannerPagerAdapter adapter = new BannerPagerAdapter();
    private final LinearLayout indicatorRow;
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TurningTask turningTask = new TurningTask(this);
    private List<T> items = new ArrayList<T>();
    private int[] indicatorResources;
    private long turningTime;
    private boolean turning;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        viewPager = new BannerViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new IndicatorSwitcher(this));
        frame.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(HORIZONTAL);
        frame.addView(indicatorRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Makes one page per item: a holder from the creator, its view, filled with the item. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        items = datas;
        List<View> pages = new ArrayList<View>();
        for (int position = 0; position < datas.size(); position++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            pages.add(page);
        }
        adapter.setPages(pages);
        viewPager.setCurrentItem(0, false);
        if (indicatorResources != null) {
            setPageIndicator(indicatorResources);
        }
        return this;
    }

    /** One dot per page; page_indicatorId[0] is the normal dot, page_indicatorId[1] the selected one. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        indicatorResources = page_indicatorId;
        indicatorRow.removeAllViews();
        indicators.clear();
        for (int position = 0; position < items.size(); position++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            indicators.add(dot);
            indicatorRow.addView(dot);
        }
        selectIndicator(viewPager.getCurrentItem());
        return this;
    }

    void selectIndicator(int position) {
        if (indicatorResources == null) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? indicatorResources[1] : indicatorResources[0]);
        }
    }

    /** Advances the page every autoTurningTime milliseconds until stopTurning(). */
    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        turningTime = autoTurningTime;
        turning = true;
        handler.postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turningTask);
    }

    public boolean isTurning() {
        return turning;
    }

    void turnPage() {
        if (!turning) {
            return;
        }
        int count = adapter.getCount();
        if (count > 0) {
            // With 3 pages the turn goes 0, 1, 2 and then back to 0, scrolling backward across all
            // pages. ConvenientBanner's looping pager keeps moving forward instead.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
        }
        handler.postDelayed(turningTask, turningTime);
    }

    public void setManualPageable(boolean manual) {
        viewPager.setManualPageable(manual);
    }

    public boolean isManualPageable() {
        return viewPager.isManualPageable();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
