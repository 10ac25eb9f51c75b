package com.netease.xyqcbg.adapter;

import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.xyqcbg.model.RoleConfigCategorySubTab;

public class RoleCategorySubTabAdapter extends RvBaseAdapter<RoleConfigCategorySubTab> {
    private int selectedPosition;

    public static Thunder thunder;
    /**
     * Built with null context, layout 0 and null items, so it cannot inflate rows until those are
     * provided.
     */
    protected RoleCategorySubTabAdapter() {
        super(null, 0, null);
    }

    @Override
    protected void convert(RvViewHolder holder, RoleConfigCategorySubTab item, int position) {
        // Thunder hook keyed by id 8435; a drop skips the binding below.
        if (thunder != null) {
            Class[] argType = {RvViewHolder.class, RoleConfigCategorySubTab.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, item, new Integer(position)},
                    argType, this, thunder, false, 8435)) {
                ThunderUtil.dropVoid(new Object[]{holder, item, new Integer(position)},
                        argType, this, thunder, false, 8435);
                return;
            }
        }
        TextView textView = (TextView) holder.findView(R.id.tv_item_query_other_category);
        textView.setText(item.condition_name);
        // selectedPosition is never assigned in this class, so it stays 0 and the first tab is
        // shown selected.
        if (selectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
