/*
 * Shows each QueryOtherCategory's name in an item_query_other_category_view row. The TextView is
 * marked selected only on the row whose position equals the stored selectedPosition. The static
 * thunder hook can replace the binding.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.xyqcbg.model.QueryOtherCategory;

import java.util.List;

public class QueryOtherCategoryAdapter extends RvBaseAdapter<QueryOtherCategory> {
    /**
     * Starts at 0, so the first row renders as selected until the caller sets another position.
     */
    private int selectedPosition;
    public static Thunder thunder;

    public QueryOtherCategoryAdapter(Context context, List<QueryOtherCategory> items) {
        super(context, R.layout.item_query_other_category_view, items);
    }

    @Override
    protected void convert(RvViewHolder holder, QueryOtherCategory item, int position) {
        // ThunderUtil takes the bind over, with constant 8432, when thunder is set and canDrop
        // agrees.
        if (thunder != null) {
            Class[] argType = {RvViewHolder.class, QueryOtherCategory.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, item, new Integer(position)},
                    argType, this, thunder, false, 8432)) {
                ThunderUtil.dropVoid(new Object[]{holder, item, new Integer(position)},
                        argType, this, thunder, false, 8432);
                return;
            }
        }
        TextView textView = (TextView) holder.findView(R.id.tv_item_query_other_category);
        textView.setText(item.name);
        // Both states are set because a recycled TextView would otherwise keep the previous row's
        // selection.
        if (selectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    /**
     * Only the field changes. Rows pick it up on their next bind, so the caller must refresh the
     * list to see it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
