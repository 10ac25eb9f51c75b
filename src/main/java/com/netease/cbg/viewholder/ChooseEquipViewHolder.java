/*
 * Choice-list row that builds an EquipInfoViewHolder inside its role-info container and forwards
 * sale-info binding to it, so the nested holder does the actual drawing.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;

public class ChooseEquipViewHolder extends BaseChooseViewHolder {
    public static Thunder thunder;
    public EquipInfoViewHolder equipInfoHolder;

    public ChooseEquipViewHolder(View itemView) {
        super(itemView);
        ViewGroup layout_role_info = (ViewGroup) itemView.findViewById(R.id.layout_role_info);
        equipInfoHolder = EquipInfoViewHolder.create(layout_role_info);
        // The nested holder's root view becomes the inherited contentView of this row.
        contentView = equipInfoHolder.mView;
    }

    public void bindSaleInfo(SaleInfoWrapper.EquipSaleInfoWrapper saleInfo, String equipText) {
        if (thunder != null) {
            Class[] cs = {SaleInfoWrapper.EquipSaleInfoWrapper.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{saleInfo, equipText}, cs, this, thunder, false, 19844)) {
                ThunderUtil.dropVoid(new Object[]{saleInfo, equipText}, cs, this, thunder, false, 19844);
                return;
            }
        }
        ThunderUtil.canTrace(19844);
        // Passes both arguments through unchanged once the thunder guard lets the call run.
        equipInfoHolder.bindSaleInfo(saleInfo,equipText);
    }
}
