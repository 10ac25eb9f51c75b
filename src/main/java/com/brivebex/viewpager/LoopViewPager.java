/*
 * A ViewPager that wraps any adapter given to it in the loop wrapper and shows callers only real
 * page indices. getCurrentItem maps the virtual index down and setCurrentItem maps a real index up
 * by adding one. An internal listener is installed on the superclass at construction. The caller's
 * listener is only stored, and it receives callbacks with real positions. When scrolling comes to
 * rest on virtual 0 or the last virtual page, the internal listener jumps without animation to the
 * matching real page, so paging wraps around.
 */
package com.brivebex.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {
    private LoopPagerAdapterWrapper adapterWrapper;
    private boolean boundaryCaching = false;
    private ViewPager.OnPageChangeListener internalListener = new ViewPager.OnPageChangeListener() {
        // Offset from the previous scroll callback; starts at -1 so the first zero offset alone
        // cannot trigger the boundary jump.
        private float lastOffset = -1.0f;
        // Last real index reported as selected; starts at -1 so the first selection is always
        // passed on.
        private float lastSelected = -1.0f;

        @Override
        public void onPageSelected(int position) {
            int mapped = LoopViewPager.this.adapterWrapper.getRealPosition(position);
            // A boundary copy and its real page map to the same index, so after a jump from
            // virtual 0 to virtual N the outer listener hears page N-1 only once.
            if (((float) mapped) != this.lastSelected) {
                this.lastSelected = mapped;
                if (LoopViewPager.this.pageChangeListener != null) {
                    LoopViewPager.this.pageChangeListener.onPageSelected(mapped);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition;
            if (LoopViewPager.this.adapterWrapper != null) {
                realPosition = LoopViewPager.this.adapterWrapper.getRealPosition(position);
                // jump from a boundary copy back to the real page once scrolling settled
                if (positionOffset == 0.0f && this.lastOffset == 0.0f && (position == 0 || position == LoopViewPager.this.adapterWrapper.getCount() - 1)) {
                    // This goes through the overridden setCurrentItem, which adds one: with 3 real
                    // pages, virtual 0 maps to real 2 and lands on virtual 3.
                    LoopViewPager.this.setCurrentItem(realPosition, false);
                }
            } else {
                realPosition = position;
            }
            this.lastOffset = positionOffset;
            if (LoopViewPager.this.pageChangeListener != null) {
                // On the last real page the offset is not passed on: past halfway the outer
                // listener is told it is at page 0, otherwise at the last page, both with zero
                // offset.
                if (realPosition != LoopViewPager.this.adapterWrapper.getRealCount() - 1) {
                    LoopViewPager.this.pageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else if (((double) positionOffset) > 0.5d) {
                    LoopViewPager.this.pageChangeListener.onPageScrolled(0, 0.0f, 0);
                } else {
                    LoopViewPager.this.pageChangeListener.onPageScrolled(realPosition, 0.0f, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (LoopViewPager.this.adapterWrapper != null) {
                // The superclass call is needed here because the override returns a real index,
                // not the virtual one checked below.
                int position = LoopViewPager.super.getCurrentItem();
                int realPosition = LoopViewPager.this.adapterWrapper.getRealPosition(position);
                // State 0 is ViewPager's idle state, so the jump off a boundary copy also happens
                // when scrolling stops.
                if (state == 0 && (position == 0 || position == LoopViewPager.this.adapterWrapper.getCount() - 1)) {
                    LoopViewPager.this.setCurrentItem(realPosition, false);
                }
            }
            if (LoopViewPager.this.pageChangeListener != null) {
                LoopViewPager.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
        if (this.adapterWrapper != null) {
            this.adapterWrapper.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Each call builds a new wrapper and copies the stored caching flag onto it before handing
        // it to the superclass.
        this.adapterWrapper = new LoopPagerAdapterWrapper(adapter);
        this.adapterWrapper.setBoundaryCaching(this.boundaryCaching);
        super.setAdapter(this.adapterWrapper);
        // Real page 0 becomes virtual 1; otherwise the pager would start on virtual 0, the copy of
        // the last page.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get the unwrapped adapter, or null if none has been set.
        if (this.adapterWrapper != null) {
            return this.adapterWrapper.getRealAdapter();
        }
        return this.adapterWrapper;
    }

    @Override
    public int getCurrentItem() {
        if (this.adapterWrapper != null) {
            return this.adapterWrapper.getRealPosition(super.getCurrentItem());
        }
        return 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // setAdapter must have run first, since the wrapper is used to add the offset.
        super.setCurrentItem(this.adapterWrapper.toVirtualPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real indices, so asking for the current page does nothing; any other page is
        // reached with a smooth scroll.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stored; the superclass keeps the internal listener, which forwards to this one.
        this.pageChangeListener = listener;
    }

    private void init() {
        super.setOnPageChangeListener(this.internalListener);
    }
}
