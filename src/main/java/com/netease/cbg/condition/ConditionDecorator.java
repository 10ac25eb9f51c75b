/*
 * Wraps another condition so it can be placed in a frame and treated as one unit. The inner
 * condition's label is switched off, its view is built inside a FrameLayout, and its value changes
 * are re-announced as this wrapper's own. Argument reads and writes, checks, descriptions and
 * listener setters go straight to the inner condition. The drawer helper, option config and view
 * type are stored on both the wrapper and the inner condition, while local args, fold state and
 * container are only forwarded.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.List;

import org.json.JSONObject;

public class ConditionDecorator extends BaseConfigCondition<ConditionDecorator.Config> {
    /**
     * The condition that every argument, check and description call is delegated to; it is set
     * once, in the constructor.
     */
    protected BaseCondition mCondition;
    /**
     * Relays each value change of the inner condition as a change of this wrapper, so listeners
     * registered on the wrapper see the inner updates.
     */
    private BaseCondition.OnValueChangedListener mOnValueChangedListener = new BaseCondition.OnValueChangedListener() {
        @Override
        public void onValueChanged(BaseCondition condition) {
            notifyValueChanged();
        }
    };

    public ConditionDecorator(ConditionFactory conditionFactory, Context context, BaseCondition condition, JSONObject jsonConfig) {
        super(conditionFactory, context, jsonConfig);
        mCondition = condition;
        if (mCondition != null) {
            // Turns off the inner condition's own label.
            mCondition.mIsShowLabel = false;
        }
    }

    @Override
    protected Config createConfig(String json) {
        return JsonUtil2.fromJson2(json, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(mContext);
        if (mCondition != null) {
            // The relay listener is attached when the view is created.
            mCondition.addOnOnValueChangedListener(mOnValueChangedListener);
            mCondition.dispatchCreateView(layout);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the inner view fills the frame's
            // width and keeps its own height.
            layout.addView(mCondition.getView(), -1, -2);
        }
        return layout;
    }

    @Override
    public List<String> getArgKeys() {
        return mCondition.getArgKeys();
    }

    @Override
    public JSONObject getArgs() {
        return mCondition.getArgs();
    }

    @Override
    public void resetArgs() {
        mCondition.resetArgs();
    }

    @Override
    public void setArgs(JSONObject json) {
        // A null argument object leaves the inner condition's values as they are.
        if (json == null) {
            return;
        }

        mCondition.setArgs(json);
    }

    @Override
    protected void onDependOnValueChanged(BaseCondition dependOnCondition, JSONObject value) {
        mCondition.onDependOnValueChanged(dependOnCondition, value);
    }

    @Override
    public boolean checkArgs() {
        return mCondition.checkArgs();
    }

    @Override
    protected boolean checkViewCreated() {
        return mCondition.checkViewCreated();
    }

    @Override
    public boolean checkHide(String path) {
        return mCondition.checkHide(path);
    }

    @Override
    public void setOnConditionItemClickListener(OnConditionItemClickListener listener) {
        mCondition.setOnConditionItemClickListener(listener);
    }

    @Override
    public void setOnToastListener(BaseCondition.OnToastListener listener) {
        mCondition.setOnToastListener(listener);
    }

    @Override
    public void setParentScrollView(ScrollView v) {
        mCondition.setParentScrollView(v);
    }

    @Override
    public List<String> getValueDescList() {
        return mCondition.getValueDescList();
    }

    @Override
    public String getValueDesc() {
        return mCondition.getValueDesc();
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper drawerHelper) {
        // Both the wrapper and the inner condition keep the same helper.
        super.setConditionDrawerHelper(drawerHelper);
        if (mCondition != null) {
            mCondition.setConditionDrawerHelper(drawerHelper);
        }
    }

    @Override
    public void setOptionConfig(JSONObject optionConfig) {
        // An option config that JsonUtil2.isEmpty reports as empty is ignored, so neither the
        // wrapper nor the inner condition changes.
        if (JsonUtil2.isEmpty(optionConfig)) {
            return;
        }
        super.setOptionConfig(optionConfig);
        if (mCondition != null) {
            mCondition.setOptionConfig(optionConfig);
        }
    }

    @Override
    public void setLocalArgs(JSONObject jsonObject) {
        // Forwarded only: unlike setViewType, the wrapper does not call super here.
        if (mCondition != null) {
            mCondition.setLocalArgs(jsonObject);
        }
    }

    @Override
    public void setViewType(int viewType) {
        super.setViewType(viewType);
        if (mCondition != null) {
            mCondition.setViewType(viewType);
        }
    }

    @Override
    protected void onFoldStateUpdate(String foldState) {
        if (mCondition != null) {
            mCondition.onFoldStateUpdate(foldState);
        }
    }

    @Override
    public void setConditionContainer(IConditionContainer conditionContainer) {
        if (mCondition != null) {
            mCondition.setConditionContainer(conditionContainer);
        }
    }

    public BaseCondition getInnerCondition() {
        return mCondition;
    }

    /**
     * Parsed from the JSON config by createConfig through JsonUtil2.fromJson2.
     */
    protected static class Config extends BaseConfig {
        private String type;
    }
}
