/*
 * List item holder for a game equipment entry, built on the lazy equip holder and optionally
 * wrapped with margins and highlighted. create inflates the plain item. createSelectable wraps the
 * same layout in a margin frame and turns highlighting on when isSelected is true. bindEquip lets
 * the superclass bind the data, then swaps the inner view's background according to
 * showDividerAtBottom and installs a click listener that opens the equipment detail screen through
 * the activity's performAction. Each method and listener first offers the call to ThunderUtil
 * through its own static Thunder field and skips its body when the call is accepted.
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
import com.netease.cbg.viewholder.EquipViewHolderLazy2;
import com.netease.cbgbase.utils.ResUtil;
import com.netease.cbgbase.utils.ViewUtil;
import com.netease.xyqcbg.statis.action.ScanAction;

public class GameEquipViewHolder2 extends EquipViewHolderLazy2 {

    /**
     * Set only by createSelectable and never cleared, so a holder built by create never
     * highlights.
     */
    private boolean highlightEnabled;
    /**
     * Records which background is applied, so setBackgroundResource runs only when the state
     * flips.
     */
    private boolean highlighted;
    public static Thunder thunder4;

    public GameEquipViewHolder2(FrameLayout itemView) {
        super(itemView);
    }

    public static GameEquipViewHolder2 create(ViewGroup parent) {
        if (thunder4 != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, null, thunder4, true, 4580)) {
                return (GameEquipViewHolder2) ThunderUtil.drop(new Object[]{parent}, argTypes, null, thunder4, true, 4580);
            }
        }
        FrameLayout view = (FrameLayout)LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_equip_lazy, parent, false);
        return new GameEquipViewHolder2(view);
    }

    public static GameEquipViewHolder2 createSelectable(ViewGroup parent, boolean isSelected) {
        if (thunder4 != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, boolean.class};
            // The flag is boxed because the argument array holds objects.
            if (ThunderUtil.canDrop(new Object[]{parent, new Boolean(isSelected)}, argTypes, null, thunder4, true, 4581)) {
                return (GameEquipViewHolder2) ThunderUtil.drop(new Object[]{parent, new Boolean(isSelected)}, argTypes, null, thunder4, true, 4581);
            }
        }
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_equip_lazy, parent, false);
        // padding_L fills the first two margin values and the other two are zero.
        final int margin = ResUtil.getDimen(R.dimen.padding_L);

        FrameLayout layout = ViewUtil.wrapWithMargins(inflate, new ViewUtil.Margins(margin, margin, 0, 0));
        GameEquipViewHolder2 holder = new GameEquipViewHolder2(layout);
        if (isSelected) {
            holder.enableHighlight();
        }
        return holder;
    }

    private void enableHighlight() {
        highlightEnabled = true;
    }

    @Override
    public boolean bindEquip(final EquipBean equipBean, boolean showDividerAtBottom, int position) {
        if (thunder4 != null) {
            Class[] argTypes = new Class[]{EquipBean.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equipBean, new Boolean(showDividerAtBottom), new Integer(position)}, argTypes, this, thunder4, false, 4579)) {
                // The Boolean result is unboxed on return.
                return (Boolean) ThunderUtil.drop(new Object[]{equipBean, new Boolean(showDividerAtBottom), new Integer(position)}, argTypes, this, thunder4, false, 4579);
            }
        }
        // The superclass result is discarded; the body itself always returns true.
        super.bindEquip(equipBean, showDividerAtBottom, position);
        if (highlightEnabled) {
            // On a first bind with showDividerAtBottom true, highlighted becomes true and the
            // rounded-bottom selection background is applied. A later bind with false restores
            // item_selector. Repeated binds with the same value change nothing.
            if (!highlighted && showDividerAtBottom) {
                highlighted = true;
                innerHolder.mView.setBackgroundResource(R.drawable.content_select_item_background_round_bottom);
            } else if (highlighted && !showDividerAtBottom) {
                highlighted = false;
                innerHolder.mView.setBackgroundResource(R.drawable.item_selector);
            }
        }
        // A new listener is set on every bind and replaces the previous one; it captures the final
        // equipBean, so a click opens the item bound most recently.
        innerHolder.mView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 4578)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 4578);
                        return;
                    }
                }
                // When the context is not a CbgBaseActivity, the click does nothing.
                if (mContext instanceof CbgBaseActivity) {
                    ((CbgBaseActivity) mContext).performAction(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4577)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4577);
                                    return;
                                }
                            }
                            // Opens the detail screen for the bound equip, tagged with
                            // GAME_EQUIP_ITEM as its source.
                            EquipInfoActivity.showEquip(mContext, equipBean.equip, ScanAction.GAME_EQUIP_ITEM);
                        }
                    });
                }
            }
        });
        return true;
    }
}
