/*
 * Condition group that links its first three children. After the view is built, the first child, a
 * LogicRadioCondition, gets a listener that sets the maximum checked counts of the second and
 * third children, both ButtonCheckConditions. When the logic value is "and" the limits are 18 and
 * 1; otherwise both are 0. It relies on mChilds holding those types at indexes 0 to 2, and any
 * other layout throws ClassCastException or IndexOutOfBoundsException.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;

import org.json.JSONObject;

public class EffectSkillGroup extends ConditionGroup {
    public static Thunder thunder;

    public EffectSkillGroup(ConditionFactory conditionFactory, Context context, JSONObject data) {
        super(conditionFactory, context, data);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil.drop returns the view and the rest of the body is skipped. The same guard,
        // each with its own number, opens every method below, including the listener callback.
        if (thunder != null) {
            Class[] cs = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, cs, this, thunder, false, 2747)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, cs, this, thunder,
                    false, 2747);
            }
        }
        View v = super.onCreateView(parent);
        // The listener is attached only after the superclass has built the view, so every call of
        // onCreateView sets it again on child 0.
        init();
        return v;
    }

    private void init() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2748)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2748);
                return;
            }
        }

        ((LogicRadioCondition) mChilds.get(0)).setOnCheckChangedListener(
            new LogicRadioCondition.OnCheckChangedListener() {
                public static Thunder thunder;

                @Override
                public void onCheckChanged(String[] value) {
                    if (thunder != null) {
                        Class[] cs = new Class[]{String[].class};
                        if (ThunderUtil.canDrop(new Object[]{value}, cs, this, thunder, false,
                            2746)) {
                            ThunderUtil.dropVoid(new Object[]{value}, cs, this, thunder,
                                false, 2746);
                            return;
                        }
                    }
                    // The logic value is read from index 1, so the array needs at least two
                    // entries. A null there falls to the else branch, because "and".equals(null)
                    // is false.
                    if ("and".equals(value[1])) {
                        ((ButtonCheckCondition) mChilds.get(1)).setMaxCheckedCount(
                            18);
                        ((ButtonCheckCondition) mChilds.get(2)).setMaxCheckedCount(
                            1);
                    } else {
                        ((ButtonCheckCondition) mChilds.get(1)).setMaxCheckedCount(
                            0);
                        ((ButtonCheckCondition) mChilds.get(2)).setMaxCheckedCount(
                            0);
                    }
                }
            });
    }
}
