/*
 * Stands for a condition type that cannot be searched by: isSupport reports false, and a click
 * runs the base click handling before showing a toast saying the search type is not supported yet.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.ToastUtil;

public class NotSupportConditionParser extends ConditionParser {
    public static Thunder thunder;

    public NotSupportConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public boolean isSupport() {
        return false;
    }

    @Override
    public void onClick(IConditionActivity activity) {
        if (thunder != null) {//thunder:onClick,(Lcom/netease/cbg/conditionparser/IConditionActivity;)V,2213
            Class[] argTypes = new Class[]{IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2213)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2213);
                return;
            }
        }
        // The base handling runs before the toast, so whatever it does on click still happens for
        // this type.
        super.onClick(activity);
        ToastUtil.show(activity.getActivity(), "暂时不支持该搜索类型");
    }
}
