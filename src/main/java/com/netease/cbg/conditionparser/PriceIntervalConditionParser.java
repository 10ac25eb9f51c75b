/*
 * Checks a min/max price range and turns it into query parameters, scaling both bounds by 100
 * before handing them to the interval parser's setQueryParam. checkInterval tests the inputs in a
 * fixed order and shows a toast for the first rule that is broken. The allowed bounds are read
 * once, when the instance is built, from getIntervalMin and getIntervalMax.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.ToastUtil;

import java.util.Map;

public class PriceIntervalConditionParser extends IntervalInputConditionParser {
    public static Thunder thunder;
    /**
     * Field initializers run after super(condition) returns, so these read the state left by the
     * base constructor, and later changes to the interval bounds are not picked up.
     */
    private Context context = CbgApp.getContext();
    private int mPriceMin = getIntervalMin();
    private int mPriceMax = getIntervalMax();

    public PriceIntervalConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    protected boolean checkInterval(int minInput, int maxInput) {
        if (thunder != null) {//thunder:checkInterval,(II)Z,2214
            Class[] argTypes = new Class[]{int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(minInput), new Integer(maxInput)}, argTypes, this, thunder, false, 2214)) {
                return (Boolean) ThunderUtil.drop(new Object[]{new Integer(minInput), new Integer(maxInput)}, argTypes, this, thunder, false, 2214);
            }
        }
        // The order decides the message: with bounds 10 and 1000, (5, 3) fails on min over max,
        // (5, 20) fails "最低价不能低于10", and (20, 2000) fails on the upper bound.
        if (minInput < 0) {
            ToastUtil.show(context, "最低价格不能为负");
            return false;
        }
        if (maxInput < 0) {
            ToastUtil.show(context, "最高价格不能为负");
            return false;
        }
        if (minInput > maxInput) {
            ToastUtil.show(context, "最低价格不能超过最高价格");
            return false;
        }
        if (minInput > mPriceMax) {
            ToastUtil.show(context, "最低价不能超过" + mPriceMax);
            return false;
        }
        // A separate maxInput-below-minimum check is not needed, because minInput <= maxInput and
        // minInput >= mPriceMin together imply it.
        if (minInput < mPriceMin) {
            ToastUtil.show(context, "最低价不能低于" + mPriceMin);
            return false;
        }
        if (maxInput > mPriceMax) {
            ToastUtil.show(context, "最高价不能超过" + mPriceMax);
            return false;
        }
        return true;
    }

    @Override
    protected void setQueryParam(Map<String, String> param, int minInput, int maxInput) {
        if (thunder != null) {//thunder:setQueryParam,(Ljava/util/Map;II)V,2215
            Class[] argTypes = new Class[]{Map.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{param, new Integer(minInput), new Integer(maxInput)}, argTypes, this, thunder, false, 2215)) {
                ThunderUtil.dropVoid(new Object[]{param, new Integer(minInput), new Integer(maxInput)}, argTypes, this, thunder, false, 2215);
                return;
            }
        }
        // Bounds are sent in hundredths: 25 and 300 become 2500 and 30000.
        super.setQueryParam(param, minInput * 100, maxInput * 100);
    }

}
