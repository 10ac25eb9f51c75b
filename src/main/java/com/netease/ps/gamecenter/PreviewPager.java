package com.netease.ps.gamecenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The video previews of a detail page: a pager with its dot indicator (shown for more than one
 * page) that moves on to the next preview every few seconds until stop().
 */
public class PreviewPager {
    private static final long INTERVAL = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterceptableViewPager pager;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (!running || adapter == null || adapter.getCount() < 2) {
                return;
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public PreviewPager(InterceptableViewPager pager, CirclePageIndicator indicator, PagerAdapter adapter) {
        this.pager = pager;
        pager.setAdapter(adapter);
        if (adapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);
            running = true;
            handler.postDelayed(next, INTERVAL);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }
}
