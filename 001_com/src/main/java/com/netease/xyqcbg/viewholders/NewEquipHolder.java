package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.EquipViewHolder;

import com.netease.cbg.viewholder.EquipInfo;

public class NewEquipHolder extends EquipViewHolder {
    public static Thunder thunder;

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
    }
}
