/*
 * Wraps one inner condition chosen by the JSON "type" and presents it as a single condition.
 * "multiple_select" builds a ButtonCheckCondition without its own heading, and "checkbox" builds a
 * CheckBoxCondition, both from the same JSON. Argument, reset and description calls pass straight
 * to the inner condition, while view type and option config are applied to both the wrapper and
 * the inner condition. Fold state goes only to the inner condition. onCreateView places the inner
 * view in a FrameLayout and attaches a listener that re-raises the inner condition's changes
 * through this wrapper's notifyValueChanged.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.List;

import org.json.JSONObject;

/**
 * 条件装饰类 为实现的BaseCondtion可添加额外的功能
 */
public class ConditionDecorator extends BaseConfigCondition<ConditionDecorator.Config> {
    public static Thunder thunder;
    private BaseCondition mCondition;
    /**
     * Relays each inner change to this wrapper's notification; it is attached only in
     * onCreateView, so changes made before the view is created are not relayed.
     */
    private BaseCondition.OnValueChangedListener mOnValueChangedListener = new BaseCondition.OnValueChangedListener() {
        public static Thunder thunder;

        @Override
        public void onValueChanged() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2654)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2654);
                return;
            }

            notifyValueChanged();
        }
    };

    public ConditionDecorator(Context context, JSONObject jsonCondition) {
        super(context, jsonCondition);
        // createCondition reads mConfig.type, so it has to run after the super constructor.
        createCondition(jsonCondition);
    }

    @Override
    protected Config createConfig(String config) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{config}, new Class[]{String.class}, this, thunder, false, 2655)) {
            return (Config) ThunderUtil.drop(new Object[]{config}, new Class[]{String.class}, this, thunder, false, 2655);
        }

        // Parses the raw condition JSON into Config, which adds type to the BaseConfig fields.
        return JsonUtil2.fromJson2(config, Config.class);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2656)) {
            return (View) ThunderUtil.drop(new Object[]{viewGroup}, new Class[]{ViewGroup.class}, this, thunder, false, 2656);
        }

        FrameLayout contentView = new FrameLayout(mContext);
        // Any other type leaves mCondition null, and the result is an empty frame.
        if (mCondition != null) {
            mCondition.setOnValueChangedListener(mOnValueChangedListener);
            // The inner condition creates its view first, so getView has a view to add, at full
            // width and content height.
            mCondition.dispatchCreateView(contentView);
            contentView.addView(mCondition.getView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        return contentView;
    }

    @Override
    public List<String> getArgKeys() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2657)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2657);
        }

        // This and the other delegating methods have no null check, so they need a type of
        // multiple_select or checkbox.
        return mCondition.getArgKeys();
    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2658)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2658);
        }

        return mCondition.getArgs();
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2659)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2659);
            return;
        }

        mCondition.resetArgs();
    }

    @Override
    public void setArgs(JSONObject jsonArgs) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2660)) {
            ThunderUtil.dropVoid(new Object[]{jsonArgs}, new Class[]{JSONObject.class}, this, thunder, false, 2660);
            return;
        }
        // Null arguments stop here and never reach the inner condition.
        if (jsonArgs == null) return;
        mCondition.setArgs(jsonArgs);
    }

    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2661)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2661);
        }

        return mCondition.getValueDescList();
    }

    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2662)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2662);
        }

        return mCondition.getValueDesc();
    }

    private void createCondition(JSONObject jsonCondition) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{jsonCondition}, new Class[]{JSONObject.class}, this, thunder, false, 2663)) {
            ThunderUtil.dropVoid(new Object[]{jsonCondition}, new Class[]{JSONObject.class}, this, thunder, false, 2663);
            return;
        }

        String type = mConfig.type;

        if ("multiple_select".equals(type)) {
            // false swaps the inner grid's heading for a spacer.
            mCondition = new ButtonCheckCondition(mContext, jsonCondition, false);
        } else if ("checkbox".equals(type)) {
            mCondition = new CheckBoxCondition(mContext, jsonCondition);
        }
    }

    @Override
    public void setOptionConfig(JSONObject optionConfig) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{optionConfig}, new Class[]{JSONObject.class}, this, thunder, false, 2664)) {
            ThunderUtil.dropVoid(new Object[]{optionConfig}, new Class[]{JSONObject.class}, this, thunder, false, 2664);
            return;
        }

        // The base class is updated first, then the inner condition, so both get the same option
        // config.
        super.setOptionConfig(optionConfig);
        if (mCondition != null) {
            mCondition.setOptionConfig(optionConfig);
        }
    }

    @Override
    public void setViewType(int viewType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{viewType}, new Class[]{Integer.TYPE}, this, thunder, false, 2665)) {
            ThunderUtil.dropVoid(new Object[]{viewType}, new Class[]{Integer.TYPE}, this, thunder, false, 2665);
            return;
        }

        // The inner ButtonCheckCondition reads its view type when onCreateView rebuilds its view,
        // so a type set here before view creation takes effect.
        super.setViewType(viewType);
        if (mCondition != null) {
            mCondition.setViewType(viewType);
        }
    }

    @Override
    protected void onFoldStateChanged(String mFoldState) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2666)) {
            ThunderUtil.dropVoid(new Object[]{mFoldState}, new Class[]{String.class}, this, thunder, false, 2666);
            return;
        }

        // super is not called here; only the inner condition reacts to the fold state.
        if (mCondition != null) {
            mCondition.onFoldStateChanged(mFoldState);
        }
    }

    protected static class Config extends BaseConfig {
        public static Thunder thunder;
        /**
         * Chooses the inner condition: "multiple_select" or "checkbox".
         */
        private String type;
    }
}
