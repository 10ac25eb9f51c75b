package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.ExposureUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the exposure of an equip list's rows: the list hands in the equips it loaded and, when it
 * stops scrolling, the range of rows on screen; each equip in that range is reported once
 * ("equip_exposure") until reset() counts the rows on screen again - the rows are then redrawn
 * through the refresh listener. After release() nothing is counted.
 */
public class ExposureHelper {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final GameContext product;
    private final List<Equip> equips = new ArrayList<>();
    private final Set<Integer> reported = new HashSet<>();
    private OnRefreshListener onRefreshListener;
    private boolean released;

    public ExposureHelper(GameContext product) {
        this.product = product;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isEnabled() {
        return !released && product != null;
    }

    public void addEquips(List<Equip> newEquips) {
        if (newEquips != null) {
            equips.addAll(newEquips);
        }
    }

    /** A new first page: the equips and what was reported of them are dropped. */
    public void clear() {
        equips.clear();
        reported.clear();
    }

    public void reset() {
        reported.clear();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Reports the equips of the rows from first to last (exclusive) not reported yet. */
    public void trackVisibleItems(Context context, int first, int last) {
        if (!isEnabled()) {
            return;
        }
        int end = Math.min(last, equips.size());
        for (int i = Math.max(first, 0); i < end; i++) {
            if (reported.add(i)) {
                PageTracker.getInstance().trackEvent(ExposureUtil.INSTANCE.createEquipExposureAction(equips.get(i), i, null));
            }
        }
    }

    public void release() {
        released = true;
        clear();
        onRefreshListener = null;
    }
}
