/*
 * A single-choice selector whose chosen option holds a range as "min,max". setQueryParam sends the
 * two halves under the keys named by interval_min_key and interval_max_key in the extra configs.
 * Loading of selections is left to SelectConditionParser, and the three boolean overrides make the
 * selector single-choice, not single-line and not a multi-logic selector.
 */
package com.netease.cbg.conditionparser;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IntervalSelectConditionParser extends SelectConditionParser {
    // 选择类型条件视图
    public static Thunder thunder;

    private String intervalMinKey;
    private String intervalMaxKey;

    public IntervalSelectConditionParser(Condition data) {
        super(data);
        // Without extra configs the keys stay null; missing entries read as "". Either way
        // setQueryParam sends nothing.
        if (mCondition.getExtraConfigs() != null) {
            intervalMaxKey = mCondition.getExtraConfigs().optString("interval_max_key");
            intervalMinKey = mCondition.getExtraConfigs().optString("interval_min_key");
        }
    }

    @Override
    protected void loadSelections() throws JSONException {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2199)) {
            ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2199);
            return;
        }
        super.loadSelections();
    }

    @Override
    public void setQueryParam(Map<String, String> params) {

        if (thunder != null) {
            Class[] argTypes = new Class[]{Map.class};
            if (ThunderUtil.canDrop(new Object[]{params}, argTypes, this, thunder, false, 2200)) {
                ThunderUtil.dropVoid(new Object[]{params}, argTypes, this, thunder, false, 2200);
                return;
            }
        }
        // super.setQueryParam is never called, so the condition's own keyword is never sent; only
        // the two range keys are.
        if (!TextUtils.isEmpty(intervalMaxKey)
                && !TextUtils.isEmpty(intervalMinKey)
                && !TextUtils.isEmpty(mCondition.getValue())) {
            List<String> valueList = parserValueList(mCondition.getValue());
            // Only one selected value containing a comma is split, e.g. "100,200" sends min "100"
            // and max "200"; "100," splits to one part and sends nothing, and "1,2,3" sends 1 and
            // 2.
            if (valueList.size() == 1 && valueList.get(0).contains(",")) {
                String[] interval = valueList.get(0).split(",");
                if (interval.length > 1) {
                    params.put(intervalMinKey, interval[0]);
                    params.put(intervalMaxKey, interval[1]);
                }
            }
        }
    }

    @Override
    public boolean isMultiChoice() {
        return false;
    }

    @Override
    protected boolean isSingleLine() {
        return false;
    }

    @Override
    public boolean isMultiLogicSelector() {
        return false;
    }
}
