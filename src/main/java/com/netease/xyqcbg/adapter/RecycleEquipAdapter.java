/*
 * Adapts a list of Equip items to a RecyclerView. onCreateViewHolder delegates to createHolder,
 * which builds each row as a vertical LinearLayout holding the equip item layout followed by a
 * divider line. onBindViewHolder delegates to bindHolder, which passes the item at that position
 * to the row's EquipViewHolder. Each of the two steps has its own static thunder hook that can
 * supply the result instead.
 */
package com.netease.xyqcbg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

public class RecycleEquipAdapter extends AbsListRecyclerAdapter {
    public static Thunder thunder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast assumes every holder was made by createHolder; a holder of another type would
        // throw ClassCastException.
        bindHolder((MyHolder) viewHolder, i);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Wraps the row view in an EquipViewHolder once at creation, so binding only has to call
     * setEquip.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        public EquipViewHolder equipHolder;

        public MyHolder(View view) {
            super(view);
            equipHolder = new EquipViewHolder(view);
        }
    }

    public MyHolder createHolder(ViewGroup viewGroup, int position) {
        if (thunder != null) {
            Class[] argType = {ViewGroup.class, int.class};
            // With thunder set and canDrop accepting constant 8433, the holder returned by
            // ThunderUtil.drop is used instead of building one.
            if (ThunderUtil.canDrop(new Object[]{viewGroup, new Integer(position)}, argType, this, thunder, false, 8433)) {
                return (MyHolder) ThunderUtil.drop(new Object[]{viewGroup, new Integer(position)}, argType, this, thunder, false, 8433);
            }
        }
        LinearLayout root = new LinearLayout(viewGroup.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, inflate returns root, so setClickable applies to the wrapping
        // LinearLayout rather than to the inflated item.
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_equip_new, root, true).setClickable(true);
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.divider_line, root, true);
        // Sets match_parent width and wrap_content height, so each row fills the list's width and
        // takes the height of its item plus the divider.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyHolder(root);
    }

    public void bindHolder(MyHolder holder, int i) {
        if (thunder != null) {
            Class[] argType = {MyHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(i)},
                    argType, this, thunder, false, 8434)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(i)},
                        argType, this, thunder, false, 8434);
                return;
            }
        }
        // getItem must return an Equip at every position, or the cast throws.
        holder.equipHolder.setEquip((Equip) getItem(i));
    }

    /**
     * Passes null to the superclass and is protected, so only subclasses or same-package code can
     * create this adapter.
     */
    protected RecycleEquipAdapter() {
        super(null);
    }

}
