/*
 * Shows a condition row that carries only its name. The row reports the TEXT_ONLY view type and
 * builds a view whose ConditionViewHolder is cached in a tag keyed by the layout id, so recycled
 * views reuse the holder instead of looking up children again.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.ConditionViewHolder;
import com.netease.xyqcbg.R;

public class TextOnlyConditionParser extends ConditionParser {
    /**
     * When set and ThunderUtil.canDrop accepts, ThunderUtil handles getConditionView in place of
     * the body below.
     */
    public static Thunder thunder;

    public TextOnlyConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public ConditionViewType getViewType() {
        return ConditionViewType.TEXT_ONLY;
    }

    @Override
    public View getConditionView(Context context, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 2268)) {
                return (View) ThunderUtil.drop(new Object[]{context, convertView, parent}, cs, this, thunder, false, 2268);
            }
        }
        ConditionViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle; the holder is then stored
        // under the layout id so the branch below can fetch it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_condition_text_only, null);
            viewHolder = new ConditionViewHolder(convertView);
            convertView.setTag(R.layout.list_item_condition_text_only, viewHolder);
        } else {
            viewHolder = (ConditionViewHolder) convertView.getTag(R.layout.list_item_condition_text_only);
        }

        // Only the name is bound; the row never shows a value.
        viewHolder.nameView.setText(mCondition.name);

        return convertView;
    }
}
