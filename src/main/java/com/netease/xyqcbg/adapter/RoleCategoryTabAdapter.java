/*
 * Renders the role page's kind tabs, writing each RoleConfigCategoryTab's kindname into its row.
 * The row whose position equals selectedPosition has its whole row view selected and its name in
 * bold; every other row is reset to unselected and the default typeface. The static thunder hook
 * can take over binding.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.xyqcbg.model.RoleConfigCategoryTab;

import java.util.List;

public class RoleCategoryTabAdapter extends RvBaseAdapter<RoleConfigCategoryTab> {

    /**
     * Defaults to 0, so the first tab is highlighted until the caller sets another. The setter
     * changes only this field, and rows show the new choice on their next bind.
     */
    private int selectedPosition;

    public static Thunder thunder;
    /**
     * Passes a null context, layout 0 and a null tab list to the base adapter.
     */
    protected RoleCategoryTabAdapter() {
        super(null, 0, null);
    }

    /** The role page's kind tabs, one row (item_role_category_tab) a tab. */
    public RoleCategoryTabAdapter(Context context, List<RoleConfigCategoryTab> tabs) {
        super(context, R.layout.item_role_category_tab, tabs);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(RvViewHolder holder, RoleConfigCategoryTab item, int position) {
        // When thunder is set and canDrop accepts constant 8437, ThunderUtil.dropVoid binds the
        // row instead.
        if (thunder != null) {
            Class[] argType = {RvViewHolder.class, RoleConfigCategoryTab.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, item, new Integer(position)},
                    argType, this, thunder, false, 8437)) {
                ThunderUtil.dropVoid(new Object[]{holder, item, new Integer(position)},
                        argType, this, thunder, false, 8437);
                return;
            }
        }
        holder.setText2(R.id.tv_category_tab_name, item.kindname);
        // Selection sets state on the row view, not just the label, and switches the typeface. The
        // else branch undoes both because recycled rows keep the bold face otherwise.
        if (selectedPosition == position) {
            holder.getConvertView().setSelected(true);
            ((TextView) holder.findView(R.id.tv_category_tab_name)).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.getConvertView().setSelected(false);
            ((TextView) holder.findView(R.id.tv_category_tab_name)).setTypeface(Typeface.DEFAULT);
        }
    }


}
