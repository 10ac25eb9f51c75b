/*
 * Lists equipment sale entries as role cards and passes the current game's name from the
 * GameContext to each card. Creation inflates layout_item_choose_role into a RoleCardHolder. The
 * base class's bindItemHolder hook and setUpdateView both lead to bindEquipSaleInfoViewHolder.
 * That method runs BaseSaleInfoAdapter's own bindItemHolder first and then binds the sale info, so
 * the card's shared fields are set before the equipment-specific ones.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbg.viewholder.RoleCardHolder;
import com.netease.cbg.viewholder.RoleItemHolder;
import com.netease.cbgbase.adapter.CommonHolder;

public class EquipSaleInfoAdapter<T extends SaleInfoWrapper.EquipSaleInfoWrapper> extends BaseSaleInfoAdapter {
    public static Thunder thunder;
    private GameContext dataProvider;

    @Override
    protected void bindItemHolder(RoleItemHolder viewHolder, int position) {
        // The holder passed in must be a RoleCardHolder, which buildEquipSaleInfoViewHolder
        // creates unless ThunderUtil supplies one; any other type makes this cast throw.
        bindEquipSaleInfoViewHolder((RoleCardHolder) viewHolder, position);
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return buildEquipSaleInfoViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewHolder, int position) {
        bindEquipSaleInfoViewHolder((RoleCardHolder) viewHolder, position);
    }

    public EquipSaleInfoAdapter(Context context, GameContext dataProvider) {
        super(context);
        this.dataProvider = dataProvider;
    }

    protected RoleCardHolder buildEquipSaleInfoViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4276)) {
                return (RoleCardHolder) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4276);
            }
        }
        // Passing parent with attachToRoot false gives the view layout params from parent without
        // adding it to parent.
        View view = inflater.inflate(R.layout.layout_item_choose_role, parent, false);
        return new RoleCardHolder(view);
    }

    protected void bindEquipSaleInfoViewHolder(RoleCardHolder viewHolder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{RoleCardHolder.class, int.class};
            Object[] argValues = new Object[]{viewHolder, position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4277)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4277);
                return;
            }
        }
        // The explicit super call reaches BaseSaleInfoAdapter's version. Calling the overridden
        // bindItemHolder here would route back into this method and recurse.
        super.bindItemHolder(viewHolder, position);
        viewHolder.bindSaleInfo((SaleInfoWrapper.EquipSaleInfoWrapper) getItem(position), dataProvider.getGameName());
    }
}
