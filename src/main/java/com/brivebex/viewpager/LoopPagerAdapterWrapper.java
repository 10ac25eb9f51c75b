/*
 * Wraps a PagerAdapter so the pager sees two extra pages, a copy of the last real page at virtual
 * 0 and a copy of the first after the last real page, and maps each virtual position back to a
 * real index by modulo. Changes in the wrapped adapter reach the pager through a registered
 * observer, which also clears the boundary cache. With boundary caching on, items destroyed at the
 * first or last real virtual position are held back and returned on the next instantiate there.
 * The remaining lifecycle calls pass straight through.
 */
package com.brivebex.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapterWrapper extends PagerAdapter {
    private PagerAdapter adapter;
    private boolean boundaryCaching;
    /**
     * Pending boundary items keyed by virtual position; filled by destroyItem and drained by
     * instantiateItem.
     */
    private SparseArray<PendingItem> cache = new SparseArray<>();
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            LoopPagerAdapterWrapper.this.notifyDataSetChanged();
        }
    };

    LoopPagerAdapterWrapper(PagerAdapter outer) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = outer;
        // Registering here lets a change in the wrapped adapter re-run notifyDataSetChanged on the
        // wrapper, so the pager recounts pages.
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.observer);
        }
    }

    void setBoundaryCaching(boolean flag) {
        this.boundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        // Dropping the cache on every data change keeps items held for the old data from being
        // handed back for new data.
        this.cache = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    int getRealPosition(int position) {
        int realCount = getRealCount();
        // With no real pages the modulo below would divide by zero, so every position maps to 0.
        if (realCount == 0) {
            return 0;
        }
        // Shifts by one and wraps. With 3 real pages, virtual 0 gives (0-1)%3 = -1, corrected to 2
        // (last page); virtual 4 gives 3%3 = 0 (first page); virtual 1 gives 0.
        int realPosition = (position - getFirstPosition()) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    private int getFirstPosition() {
        return 1;
    }

    private int getLastPosition() {
        // Virtual index of the last real page, which equals the real count: with 3 real pages it
        // is 3.
        return getFirstPosition() + getRealCount() + -1;
    }

    public int toVirtualPosition(int realPosition) {
        return getFirstPosition() + realPosition;
    }

    @Override
    public int getCount() {
        // Real count plus the two boundary copies, so 3 real pages give 5 virtual pages and an
        // empty adapter still gives 2.
        return this.adapter.getCount() + 2;
    }

    public int getRealCount() {
        return this.adapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return this.adapter;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int adapterPosition;
        // Fragment adapters keep the virtual position
        if ((this.adapter instanceof FragmentPagerAdapter) || (this.adapter instanceof FragmentStatePagerAdapter)) {
            adapterPosition = position;
        } else {
            adapterPosition = getRealPosition(position);
        }
        // A cached item is removed as it is returned, so each held item is reused at most once.
        if (this.boundaryCaching) {
            PendingItem pendingItem = this.cache.get(position);
            if (pendingItem != null) {
                this.cache.remove(position);
                return pendingItem.item;
            }
        }
        return this.adapter.instantiateItem(container, adapterPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int adapterPosition;
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();
        if ((this.adapter instanceof FragmentPagerAdapter) || (this.adapter instanceof FragmentStatePagerAdapter)) {
            adapterPosition = position;
        } else {
            adapterPosition = getRealPosition(position);
        }
        // Only the first and last real virtual positions are cached, and only with caching on;
        // every other destroy reaches the wrapped adapter.
        if (!this.boundaryCaching || (position != firstPosition && position != lastPosition)) {
            this.adapter.destroyItem(container, adapterPosition, object);
        } else {
            this.cache.put(position, new PendingItem(container, adapterPosition, object));
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        this.adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return this.adapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        this.adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return this.adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        this.adapter.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Unlike instantiate and destroy, the position is passed on unmapped, as a virtual index.
        this.adapter.setPrimaryItem(container, position, object);
    }

    /**
     * Record of a destroyed boundary item with its container and the adapter position it was
     * created for.
     */
    static class PendingItem {
        ViewGroup container;
        Object item;
        int position;

        public PendingItem(ViewGroup container, int position, Object item) {
            this.container = container;
            this.position = position;
            this.item = item;
        }
    }
}
