/*
 * Role row whose content area holds an EquipInfoViewHolder2 built inside layout_role_info.
 * bindSaleInfo forwards the sale info and siginID to that card unless roleThunder takes the call
 * under id 3770.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;

public class RoleCardHolder extends RoleItemHolder {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder roleThunder;
    public EquipInfoViewHolder2 roleCard;

    public RoleCardHolder(View view) {
        super(view);
        roleCard = EquipInfoViewHolder2.create((ViewGroup) view.findViewById(R.id.layout_role_info));
        // contentView is not assigned by RoleItemHolder, so here it is set to the card's own root
        // view.
        contentView = roleCard.mView;
    }

    public void bindSaleInfo(SaleInfoWrapper.EquipSaleInfoWrapper saleInfo, String siginID) {
        if (roleThunder != null) {
            Class<?>[] classes = new Class<?>[]{SaleInfoWrapper.EquipSaleInfoWrapper.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{saleInfo, siginID}, classes, this, roleThunder, false, 3770)) {
                ThunderUtil.dropVoid(new Object[]{saleInfo, siginID}, classes, this, roleThunder, false, 3770);
                return;
            }
        }

        roleCard.bind(saleInfo, siginID);
    }
}
