/*
 * Checks a grade interval before it is accepted. The checks run in a fixed order: neither end
 * negative, min not above max, then both ends within the configured default bounds. The first
 * failure shows a toast and returns false. For min 50 and max 40, the first two checks pass and
 * the third fails with the "min exceeds max" message.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.ToastUtil;

public class GradeIntervalConditionParser extends IntervalInputConditionParser {

    public static Thunder thunder;

    public GradeIntervalConditionParser(Condition condition) {
        super(condition);
    }

    /**
     * Field initializers run after super(condition) returns, so this context is set only once the
     * superclass constructor is done.
     */
    private Context context = CbgApp.getContext();

    @Override
    protected boolean checkInterval(int min, int max) {
        if (thunder != null) {
            Class[] paramTypes = {int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{min, max}, paramTypes, this, thunder, false, 2171)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{min, max}, paramTypes, this, thunder, false, 2171)).booleanValue();
            }
        }
        if (min < 0) {
            ToastUtil.show(context, "最低等级不能为负");
            return false;
        }
        if (max < 0) {
            ToastUtil.show(context, "最高等级不能为负");
            return false;
        }
        if (min > max) {
            ToastUtil.show(context, "最低等级不能超过最高等级");
            return false;
        }
        // mMinDefaultValue and mMaxDefaultValue come from the superclass. With a minimum bound of
        // 10, min 5 passes the earlier checks but is rejected here.
        if (min < mMinDefaultValue) {
            ToastUtil.show(context, "最低等级不能低于" + mMinDefaultValue);
            return false;
        }
        if (max > mMaxDefaultValue) {
            ToastUtil.show(context, "最高等级不能超过" + mMaxDefaultValue);
            return false;
        }
        return true;
    }
}
