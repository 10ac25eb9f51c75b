/*
 * Builds a condition out of two other conditions. The constructor reads show_text_logic, keyword_0
 * and keyword_1 from the extra configs, then looks up the two keyword identifiers in the same
 * overall search kind.
 */
package com.netease.cbg.conditionparser;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.Map;

//组合条件
public class BaseCombineConditionParser extends ConditionParser {

    public static Thunder thunder;
    protected String showTextLogic;
    protected Condition condition0;
    protected Condition condition1;

    public BaseCombineConditionParser(Condition condition) {
        super(condition);
        showTextLogic = condition.getExtraConfigs().optString("show_text_logic");
        String keyword0 = condition.getExtraConfigs().optString("keyword_0");
        String keyword1 = condition.getExtraConfigs().optString("keyword_1");
        condition0 = condition.getOverAllSearchKind().getConditionByIdentifier(keyword0);
        condition1 = condition.getOverAllSearchKind().getConditionByIdentifier(keyword1);
    }

    /**
     * Overridden as a no-op, so the base keyword-to-value put is skipped and this combined
     * condition adds nothing to the query unless a subclass fills it in.
     */
    @Override
    public void setQueryParam(Map<String, String> queryMap) {
    }
}
