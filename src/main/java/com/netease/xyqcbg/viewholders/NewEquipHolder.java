package com.netease.xyqcbg.viewholders;

import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipViewHolder;

import com.netease.cbg.viewholder.EquipInfo;

public class NewEquipHolder extends EquipViewHolder {
    public static Thunder thunder;
    /** The row's optional info (the sub description lines), which some lists hide. */
    public View optionalInfoView;
    private boolean showPriceDetail = true;
    private boolean clickEnabled = true;
    private String descSumupShort;
    private String levelDesc;

    @Deprecated
    public static NewEquipHolder obtainLegacy(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunder, true, 22923)) {
                return (NewEquipHolder) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunder, true, 22923);
            }
        }
        ThunderUtil.canTrace(22923);
        return obtain(view);
    }

    public static NewEquipHolder obtain(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunder, true, 22924)) {
                return (NewEquipHolder) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunder, true, 22924);
            }
        }
        ThunderUtil.canTrace(22924);
        return new NewEquipHolder(view);
    }

    public void setEquipData(EquipInfo equipInfo) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EquipInfo.class};
            if (ThunderUtil.canDrop(new Object[]{equipInfo}, argTypes, this, thunder, false, 22925)) {
                ThunderUtil.dropVoid(new Object[]{equipInfo}, argTypes, this, thunder, false, 22925);
                return;
            }
        }
        ThunderUtil.canTrace(22925);
        super.setCallback(equipInfo);
    }

    private NewEquipHolder(View view) {
        super(view);
        optionalInfoView = subDescLayout;
    }

    /** Same as obtain: the holder of an equip row inside a list item. */
    public static NewEquipHolder createEquipViewHolder(View view) {
        return obtain(view);
    }

    /** A record row's own short description, shown by refreshViews in place of the equip's. */
    public void setDescSumupShort(String descSumupShort) {
        this.descSumupShort = descSumupShort;
    }

    /** A record row's level line, shown by refreshViews under the description. */
    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    /** Shows the short description and level set for this row (after setEquip drew the equip's own). */
    public void refreshViews() {
        if (!TextUtils.isEmpty(descSumupShort)) {
            setEquipDesc(descSumupShort);
        }
        setExtraDesc(levelDesc);
    }

    /** The short description line of the row. */
    public void setDescSumup(String descSumup) {
        setEquipDesc(descSumup);
    }

    /** Lays the row out again after its texts changed. */
    public void refreshLayout() {
        mView.requestLayout();
    }

    /** Shows or hides the row's bottom (its server line and the line under it). */
    public void setBottomVisibility(int visibility) {
        if (bottomLineView != null) {
            bottomLineView.setVisibility(visibility);
        }
        if (serverInfoView != null) {
            serverInfoView.setVisibility(visibility);
        }
    }

    /** Whether a tap on the row counts (a dimmed row of a selection list may not be picked). */
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setCompactStyle(boolean compact) {
        isCompact = compact;
    }

    /** Whether the price detail under the price shows; applied at every setEquip. */
    public void setShowPriceDetail(boolean show) {
        showPriceDetail = show;
    }

    @Override
    public void setEquip(Equip equip) {
        super.setEquip(equip);
        if (!showPriceDetail && priceDescView != null) {
            priceDescView.setVisibility(View.GONE);
        }
    }
}
