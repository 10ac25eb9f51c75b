/*
 * Lists the conditions of a role kind tab as item_query_other_category_view rows, showing
 * condition_name in each. The page stores the chosen index through setSelectedPosition.
 * getDefaultPosition finds the default index from the server's default_selected flags. getItems
 * and setItems forward to the base adapter's data list. The static thunder hook can replace the
 * binding.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.xyqcbg.model.RoleConfigCategorySubTab;

import java.util.List;

public class RoleCategorySubTabAdapter extends RvBaseAdapter<RoleConfigCategorySubTab> {
    private int selectedPosition;

    public static Thunder thunder;
    /**
     * Passes a null context, layout 0 and a null list, so an instance made this way has no rows to
     * bind until setItems supplies data.
     */
    protected RoleCategorySubTabAdapter() {
        super(null, 0, null);
    }

    /** The conditions of the selected kind tab, one option row each. */
    public RoleCategorySubTabAdapter(Context context, List<RoleConfigCategorySubTab> items) {
        super(context, R.layout.item_query_other_category_view, items);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The first condition the server marks default_selected; the first one when none is. */
    public int getDefaultPosition() {
        // Scans in order and stops at the first match. For example, flags [false, true, true] give
        // 1. An empty list also gives 0, which is not a valid row.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).default_selected) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Forwards to getDatas and setDatas, so these read and replace the same list that convert
     * binds from.
     */
    public List<RoleConfigCategorySubTab> getItems() {
        return getDatas();
    }

    public void setItems(List<RoleConfigCategorySubTab> items) {
        setDatas(items);
    }

    @Override
    protected void convert(RvViewHolder holder, RoleConfigCategorySubTab item, int position) {
        // When thunder is set and canDrop accepts constant 8435, dropVoid takes over and nothing
        // below runs.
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
        // selectedPosition is the page's choice (setSelectedPosition); 0 until it sets one.
        if (selectedPosition == position) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }
}
