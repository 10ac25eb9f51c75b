/*
 * Lists Equip items, each shown by a holder that EquipViewHolder2.create builds for the item's
 * product. compactMode is fixed at construction and dims each row on every bind, while selectable
 * only affects holders created after it is set. Binding runs through bindEquipViewHolder into
 * bindEquip, which passes whether the row is the last one. Each of the three hookable steps can be
 * taken over by ThunderUtil when the static thunder allows it.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipTextHolder;
import com.netease.cbg.viewholder.EquipViewHolder2;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

public class EquipListAdapter extends ViewHolderAdapter {
    public static Thunder thunder;
    protected boolean compactMode = false;
    private boolean selectable;

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return buildEquipViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewHolder, int position) {
        bindEquipViewHolder((EquipTextHolder) viewHolder, position);
    }

    public EquipListAdapter(Context context, boolean compactMode) {
        super(context);
        this.compactMode = compactMode;
    }

    public EquipListAdapter(Context context) {
        this(context, false);
    }

    /**
     * Read only when a holder is built, so holders that already exist keep their earlier showExtra
     * value.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    protected EquipTextHolder buildEquipViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4257)) {
                return (EquipTextHolder) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4257);
            }
        }
        // The holder built depends on the item at this position, since its product field selects
        // what EquipViewHolder2 creates.
        Equip equip = (Equip) getItem(position);
        EquipTextHolder holder = EquipViewHolder2.create(parent, equip.product);
        holder.setShowExtra(selectable);
        return holder;
    }

    protected void bindEquipViewHolder(EquipTextHolder viewHolder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EquipTextHolder.class, int.class};
            Object[] argValues = new Object[]{viewHolder, position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4258)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4258);
                return;
            }
        }
        viewHolder.setDimmed(compactMode);
        // isLast is true only for the final row: with a getCount() of 5, only position 4 passes
        // true.
        bindEquip(viewHolder, (Equip) getItem(position), position == getCount() - 1);
    }

    protected void bindEquip(EquipTextHolder viewHolder, Equip equip, boolean isLast) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EquipTextHolder.class, Equip.class, boolean.class};
            Object[] argValues = new Object[]{viewHolder, equip, isLast};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4259)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4259);
                return;
            }
        }
        viewHolder.bind(equip, isLast);
    }
}
