/*
 * Lists role sale entries and inflates layout_item_choose_role into a RoleSummaryHolder for each
 * row. The base class's bindItemHolder hook and setUpdateView both lead to
 * bindRoleSaleInfoViewHolder. That method runs BaseSaleInfoAdapter's own binding first and then
 * passes the RoleSaleInfoWrapper to the holder's roleSummary view. Creation and binding may each
 * be served by ThunderUtil instead when the static thunder allows it.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbg.viewholder.RoleItemHolder;
import com.netease.cbg.viewholder.RoleSummaryHolder;
import com.netease.cbgbase.adapter.CommonHolder;

public class RoleSaleInfoAdapter<T extends SaleInfoWrapper.RoleSaleInfoWrapper> extends BaseSaleInfoAdapter {
    public static Thunder thunder;

    @Override
    protected void bindItemHolder(RoleItemHolder viewHolder, int position) {
        // Holders arriving here must be RoleSummaryHolder, the type that
        // buildRoleSaleInfoViewHolder creates; any other type makes this cast throw.
        bindRoleSaleInfoViewHolder((RoleSummaryHolder) viewHolder, position);
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return buildRoleSaleInfoViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewHolder, int position) {
        bindRoleSaleInfoViewHolder((RoleSummaryHolder) viewHolder, position);
    }


    public RoleSaleInfoAdapter(Context context) {
        super(context);
    }

    protected RoleSummaryHolder buildRoleSaleInfoViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4249)) {
                return (RoleSummaryHolder) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4249);
            }
        }
        // Inflated against parent without attaching it, so the list's layout params apply to the
        // row.
        View view = inflater.inflate(R.layout.layout_item_choose_role, parent, false);
        return new RoleSummaryHolder(view);
    }

    protected void bindRoleSaleInfoViewHolder(RoleSummaryHolder viewHolder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{RoleSummaryHolder.class, int.class};
            Object[] argValues = new Object[]{viewHolder, position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4250)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4250);
                return;
            }
        }
        // The explicit super call reaches BaseSaleInfoAdapter's binding. Calling bindItemHolder on
        // this object would re-enter this method through the override and recurse without end.
        super.bindItemHolder(viewHolder, position);
        SaleInfoWrapper.RoleSaleInfoWrapper role = (SaleInfoWrapper.RoleSaleInfoWrapper) getItem(position);
        viewHolder.roleSummary.bindSaleInfo(role);
    }

}
