/*
 * Binds each MultiItemType to a row of item_query_other_category_view showing its name, with
 * single selection: only the row whose index equals selectIndex is marked selected.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.xyqcbg.model.MultiItemType;

import java.util.List;

public class MultiItemTypeAdapter extends RvBaseAdapter<MultiItemType> {
    public static Thunder thunder;
    /**
     * Defaults to 0, so the first item shows as selected until another index is set.
     */
    private int selectIndex;

    public MultiItemTypeAdapter(Context context, List<MultiItemType> datas) {
        super(context, R.layout.item_query_other_category_view, datas);
    }

    @Override
    protected void convert(RvViewHolder rvViewHolder, MultiItemType multiItemType, int i) {
        if (thunder != null) {
            Class[] argType = new Class[]{RvViewHolder.class, MultiItemType.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{rvViewHolder, multiItemType, i}, argType, this, thunder, false, 25341)) {
                ThunderUtil.dropVoid(new Object[]{rvViewHolder, multiItemType, i},
                        argType, this, thunder, false, 25341);
                return;
            }
        }
        ThunderUtil.canTrace(25341);
        TextView tvType = (TextView) rvViewHolder.findView(R.id.tv_item_query_other_category);
        tvType.setText(multiItemType.name);
        // The selected state is set in both branches so a recycled holder does not keep a previous
        // item's selection.
        if (selectIndex == i) {
            tvType.setSelected(true);
        } else {
            tvType.setSelected(false);
        }
    }

    /**
     * Only stores the index; rows already bound keep their old state until they are bound again.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
