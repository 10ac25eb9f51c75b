/*
 * Runs a drawer that edits a separate copy of a condition. setCondition builds the copy from the
 * same JSON config. openDrawer loads the real condition's arguments into the copy, and reset
 * clears only the copy. Confirm writes the copy's arguments back to the real condition, but only
 * when they pass checkArgs. Until setCondition has produced a copy, open, reset and confirm do
 * only the base drawer work.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.condition.helper.AbsDrawerHelper;
import com.netease.cbgbase.util.ToastUtils;

import org.json.JSONException;

public class ConditionDrawerHelper extends AbsDrawerHelper {
    protected BaseCondition mCondition;
    /**
     * Editable copy shown in the drawer; the real condition changes only on confirm.
     */
    protected BaseCondition mTempCondition;

    protected ConditionFactory mConditionFactory;

    public ConditionDrawerHelper(ConditionFactory conditionFactory, Context context) {
        super(context);
        mConditionFactory = conditionFactory;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (mTempCondition != null && mTempCondition.checkArgs()) {
            // Reset and then set, so the real condition takes on the copy's values.
            mCondition.resetArgs();
            mCondition.setArgs(mTempCondition.getArgs());
        }
    }

    @Override
    protected void onReset() {
        if (mTempCondition != null) {
            mTempCondition.resetArgs();
        }
    }

    @Override
    public void openDrawer() {
        super.openDrawer();
        if (mTempCondition != null) {
            // The copy is refreshed from the real condition each time the drawer opens, so edits
            // left from a cancelled session are discarded.
            mTempCondition.resetArgs();
            mTempCondition.setArgs(mCondition.getArgs());
        }
    }

    public void setContent(View v) {
        mLayoutContent.removeAllViews();
        // -1, -1 make the view fill the content area in both directions.
        mLayoutContent.addView(v, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setCondition(BaseCondition condition) {
        setTitle(condition.getLabel());
        mCondition = condition;
        try {
            // The copy is built from the same JSON config, so it has the same options but its own
            // state.
            mTempCondition = mConditionFactory.createCondition(mContext, mCondition.getJsonConfig());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "参数错误");
            return;
        }
        // If the factory returns no condition, the drawer content and control layout stay as they
        // were.
        if (mTempCondition == null) {
            return;
        }
        mTempCondition.setViewType(4);
        mTempCondition.dispatchCreateView(mLayoutContent);
        mTempCondition.setConditionDrawerHelper(this);
        setContent(mTempCondition.getView());
        setControlLayout(mCondition.showDrawerControl());
    }
}
