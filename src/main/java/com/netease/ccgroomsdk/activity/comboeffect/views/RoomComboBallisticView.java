/*
 * Two stacked combo banners that share incoming combos. showCombo first merges into a banner
 * already showing the same sender and gift, then takes an idle banner, then, when ignoreSve is
 * set, replaces a banner not showing the current user's own combo; anything else waits in a queue.
 * Each time a banner finishes its exit, one queued combo is dispatched, by merge or to an idle
 * banner only. The first banner is always tried before the second.
 */
package com.netease.ccgroomsdk.activity.comboeffect.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Log;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectModel;
import com.netease.ccgroomsdk.activity.comboeffect.playback.SvgaEffectManager;

import java.util.LinkedList;
import java.util.Queue;

public class RoomComboBallisticView extends LinearLayout implements RoomComboAnimateView.ComboAnimateListener {

    private RoomComboAnimateView firstView;
    private RoomComboAnimateView secondView;

    private SvgaEffectManager firstManager;
    private SvgaEffectManager secondManager;

    public RoomComboBallisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        createViews(context);
    }

    public RoomComboBallisticView(Context context) {
        this(context, null);
    }

    /**
     * Combos waiting for a free banner, first in first out; cleared on hide or when one cannot be
     * placed.
     */
    private Queue<ComboEffectModel> pending = new LinkedList<ComboEffectModel>();

    /**
     * The first manager goes to the upper banner and the second to the lower one.
     */
    public void setEffectManagers(SvgaEffectManager first, SvgaEffectManager second) {
        this.firstManager = first;
        this.secondManager = second;

        if(firstView != null){
            firstView.setRoomComboSvgaEffectManager(firstManager);
        }
        if(secondView != null){
            secondView.setRoomComboSvgaEffectManager(secondManager);
        }
    }

    public void showCombo(ComboEffectModel combo, boolean ignoreSve) {
        if(combo == null || combo.gift == null){
            return;
        }

        // Merging comes first so a running combo keeps counting instead of opening a second
        // banner.
        RoomComboAnimateView index = findMergeableView(combo);
        if(index != null){
            index.mergeCombo(combo);
            return;
        }

        RoomComboAnimateView idle = findIdleView();
        if (idle != null) {
            idle.show(combo);
            return;
        }

        // show resets the chosen banner, dropping whatever combo it showed; banners with the
        // current user's own combo are never replaced.
        if(ignoreSve){
            RoomComboAnimateView available = findAvailableView();
            if (available != null) {
                available.show(combo);
                return;
            }
        }


        pending.add(combo);
    }

    public void setHidden(boolean hidden) {
        if (hidden) {
            if(firstView != null){
                firstView.reset();
            }
            if(secondView != null){
                secondView.reset();
            }
            // Queued combos are dropped, so nothing old reappears when the view is shown again.
            pending.clear();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
    }

    /**
     * @param combo 新的数据（正在显示前调用）
     * @return 是否已交给某个view显示
     */
    private boolean dispatchCombo(ComboEffectModel combo) {
        // Unlike showCombo, never replaces a busy banner, whatever ignoreSve was.
        RoomComboAnimateView mergeable = findMergeableView(combo);
        if (mergeable != null) {
            mergeable.mergeCombo(combo);
            return true;
        }
        RoomComboAnimateView idle = findIdleView();
        if (idle != null) {
            idle.show(combo);
            return true;
        }

        return false;
    }

    private RoomComboAnimateView findIdleView() {
        if (firstView.isIdle()) {
            return firstView;
        }

        if (secondView.isIdle()) {
            return secondView;
        }

        return null;
    }

    private RoomComboAnimateView findAvailableView() {

        // Also true for a banner with no combo, since isSelfCombo returns false then.
        if (!firstView.isSelfCombo()) {
            return firstView;
        }

        if (!secondView.isSelfCombo()) {
            return secondView;
        }
        return null;
    }

    private RoomComboAnimateView findMergeableView(ComboEffectModel combo) {
        if (firstView.canMerge(combo)) {

            return firstView;
        }

        if (secondView.canMerge(combo)) {

            return secondView;
        }

        return null;
    }

    private void createViews(Context context) {
        // Both banners start hidden; show makes one visible when a combo arrives.
        firstView = new RoomComboAnimateView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(firstView, params);

        secondView = new RoomComboAnimateView(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(secondView, params2);

        firstView.setVisibility(GONE);
        secondView.setVisibility(GONE);
        firstView.setRoomComboAnimateViewListener(this);
        secondView.setRoomComboAnimateViewListener(this);
    }

    @Override
    public void onComboFinished() {
        if (pending.isEmpty()) {
            return;
        }

        // One combo per finished banner; if even that one cannot be placed, the whole queue is
        // discarded instead of retried.
        if (!dispatchCombo(pending.poll())) {
            Log.e("combo_gift", "RoomComboBallisticView.onComboAnimateEnd mComboGiftQueue not emptyroomComboAnimateView == null " + pending.size(), true);
            pending.clear();
        }
    }
}
