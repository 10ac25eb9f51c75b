/*
 * Adds a typed config parsed by the subclass's createConfig from the same JSON; a parse failure is
 * logged and kept in throwable, leaving mConfig null.
 */
package com.netease.cbg.condition;

import android.content.Context;

import com.netease.cbgbase.common.LogHelper;

import org.json.JSONObject;

public abstract class BaseConfigCondition<T extends BaseConfig> extends BaseCondition {

    protected T mConfig;
    protected Throwable throwable;

    public BaseConfigCondition(ConditionFactory conditionFactory, Context context, JSONObject jsonObject) {
        super(conditionFactory, context, jsonObject);
        try {
            // Runs from this constructor, so the subclass's own field initializers have not run
            // yet.
            mConfig = createConfig(jsonObject.toString());
        } catch (Exception e) {
            LogHelper.log("createCondition", "BaseConfigCondition error:" + e.getMessage());
            e.printStackTrace();
            throwable = new IllegalArgumentException("筛选配置数据非法：" + jsonObject.toString(), e);
        }
    }

    protected abstract T createConfig(String json);

    @Override
    public String getLabel() {
        return mConfig.label;
    }
}
