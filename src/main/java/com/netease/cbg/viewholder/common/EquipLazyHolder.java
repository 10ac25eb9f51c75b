/*
 * Binds an EquipBean into an equip list row inflated from list_item_equip_lazy, can switch the row
 * background to show a highlighted state, and opens the equip detail screen on tap after a login
 * check. Rows come from create (no extra padding) or createHighlighted (side padding, highlight
 * optional), and bindWithResult runs the base CachedEquipViewHolder binding before adjusting
 * background and click handling. Each entry point and callback first checks its static Thunder
 * field; when it is set and ThunderUtil.canDrop accepts the arguments, ThunderUtil.drop or
 * dropVoid runs instead and the normal body is skipped.
 */
package com.netease.cbg.viewholder.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;
import com.netease.cbg.viewholder.CachedEquipViewHolder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.statis.action.ScanAction;

public class EquipLazyHolder extends CachedEquipViewHolder {
    /**
     * Shared by every instance and by the static factories; while it is null, each method runs its
     * own body.
     */
    public static Thunder thunder;

    /**
     * Remembers which background was last applied, so setBackgroundResource is only called when
     * isSettingEnabled flips between binds.
     */
    private boolean selected;
    /**
     * Set only through enableHighlight from createHighlighted; while false, bindWithResult never
     * touches the background or the selected flag.
     */
    private boolean highlightEnabled;

    public EquipLazyHolder(FrameLayout layout) {
        super(layout);
    }

    @Override
    public boolean bindWithResult(final EquipBean bean, boolean isSettingEnabled, int position) {
        if (thunder != null) {
            Class[] paramTypes = {EquipBean.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{bean, new Boolean(isSettingEnabled), new Integer(position)}, paramTypes, this, thunder, false, 3944)) {
                return (Boolean) ThunderUtil.drop(new Object[]{bean, new Boolean(isSettingEnabled), new Integer(position)}, paramTypes, this, thunder, false, 3944);
            }
        }
        // The base class result is discarded; when the body runs, this method returns true.
        super.bindWithResult(bean, isSettingEnabled, position);

        // Example: a highlighted, unselected row bound with isSettingEnabled=true gets the
        // rounded-bottom select background and becomes selected, and a later bind with false
        // restores item_selector. Repeated binds with the same flag change nothing.
        if (highlightEnabled) {
            if (!selected) {
                if (isSettingEnabled) {
                    selected = true;
                    delegate.mView.setBackgroundResource(R.drawable.content_select_item_background_round_bottom);
                }
            } else {
                if (!isSettingEnabled) {
                    selected = false;
                    delegate.mView.setBackgroundResource(R.drawable.item_selector);
                }
            }
        }
        // A new listener is installed on every bind and captures the current bean, so a recycled
        // row opens the equip it is now showing.
        delegate.mView.setOnClickListener(new View.OnClickListener() {

            public static Thunder clickThunder;

            @Override
            public void onClick(View view) {
                if (clickThunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, clickThunder, false, 3943)) {
                        ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, clickThunder, false, 3943);
                        return;
                    }
                }
                // Taps do nothing unless the context is a CbgBaseActivity; the navigation is
                // handed to checkAndLogin as a Runnable.
                if (mContext instanceof CbgBaseActivity) {
                    ((CbgBaseActivity) mContext).checkAndLogin(new Runnable() {

                        public static Thunder loginThunder;

                        @Override
                        public void run() {
                            if (loginThunder != null && ThunderUtil.canDrop(new Object[0], null, this, loginThunder, false, 3942)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, loginThunder, false, 3942);
                                return;
                            }
                            EquipInfoActivity.showEquip(mContext, bean.equip, ScanAction.EQUIP_LAZY_ITEM);
                        }
                    });
                }
            }
        });
        return true;
    }

    private void enableHighlight() {
        highlightEnabled = true;
    }

    public static EquipLazyHolder create(ViewGroup vg) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{vg}, paramTypes, null, thunder, true, 3945)) {
                return (EquipLazyHolder) ThunderUtil.drop(new Object[]{vg}, paramTypes, null, thunder, true, 3945);
            }
        }
        // attachToRoot is false, so vg supplies layout params only; the cast needs the layout's
        // root to be a FrameLayout, otherwise a ClassCastException is thrown.
        return new EquipLazyHolder((FrameLayout) LayoutInflater.from(vg.getContext()).inflate(R.layout.list_item_equip_lazy, vg, false));
    }

    public static EquipLazyHolder createHighlighted(ViewGroup vg, boolean highlighted) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{vg, new Boolean(highlighted)}, paramTypes, null, thunder, true, 3946)) {
                return (EquipLazyHolder) ThunderUtil.drop(new Object[]{vg, new Boolean(highlighted)}, paramTypes, null, thunder, true, 3946);
            }
        }
        View v = LayoutInflater.from(vg.getContext()).inflate(R.layout.list_item_equip_lazy, vg, false);
        // The same padding_L value is used for both sides, with zero top and bottom padding.
        int paddingLeft = ResourceUtil.getDimen(R.dimen.padding_L);
        EquipLazyHolder holder = new EquipLazyHolder(wrapViewWithPadding(v, new CommonHolder.Padding(paddingLeft, paddingLeft, 0, 0)));
        // Highlighting is switched on before the holder is returned, so it already applies on the
        // first bind.
        if (highlighted) {
            holder.enableHighlight();
        }
        return holder;
    }
}
