/*
 * Adapts the shared FilterView for editing a subscription: after the base init it adds an optional
 * server condition at the top, hides the layouts with ids layout_search_type and
 * layout_filter_toolbar, and handles the confirm button itself. The server condition's args are
 * merged into getArgs, reset together with the base args and loaded in setSubscribeArgs, so every
 * path that reads or writes arguments covers both parts. Confirming validates the args and hands
 * them to the confirm listener as a Bundle with the chosen server type; a server condition value
 * change picks which condition set is shown.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;
import com.netease.xyqcbg.condition.SubscribeServerCondition;
import com.netease.xyqcbg.model.ServerTypeInfo;

import org.json.JSONObject;

public class SubscribeFilterView extends FilterView implements View.OnClickListener, BaseCondition.OnValueChangedListener {
    public static Thunder thunder;

    /**
     * Null when SubscribeConditionConfig returns none or in edit mode; every use below checks for
     * null first.
     */
    private BaseCondition mSubscribeServerCondition;

    public SubscribeFilterView(Context context) {
        super(context);
    }

    public SubscribeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubscribeFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(GameContext productFactory) {
        if (thunder != null) {
            Class[] argTypes = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory}, argTypes, this, thunder, false, 5914)) {
                ThunderUtil.dropVoid(new Object[]{productFactory}, argTypes, this, thunder, false, 5914);
                return;
            }
        }
        // initView reads the inherited mProductFactory, mTopContainer and mBtnConfirm, and runs
        // only after super.init has returned.
        super.init(productFactory);

        initView();
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5915)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5915);
        } else if (!isInEditMode()) {
            // This may be null.
            mSubscribeServerCondition = SubscribeConditionConfig.createServerCondition(getContext(), mProductFactory);
            // The view is created against mTopContainer before getView is read and added to it.
            if (mSubscribeServerCondition != null) {
                mSubscribeServerCondition.dispatchCreateView(mTopContainer);
                mTopContainer.addView(mSubscribeServerCondition.getView());
            }

            View layoutToolbar = findViewById(R.id.layout_search_type);
            layoutToolbar.setVisibility(GONE);
            View layoutTypes = findViewById(R.id.layout_filter_toolbar);
            layoutTypes.setVisibility(GONE);

            // Clicks on the confirm button come to onClick below.
            mBtnConfirm.setOnClickListener(this);
        }
    }

    public void setSubscribeArgs(JSONObject originalArgs) {
        if (thunder != null) {
            Class[] argTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{originalArgs}, argTypes, this, thunder, false, 5916)) {
                ThunderUtil.dropVoid(new Object[]{originalArgs}, argTypes, this, thunder, false, 5916);
                return;
            }
        }
        // Resetting first clears values left from an earlier subscription, so keys missing from
        // originalArgs are not carried over, and an empty originalArgs leaves everything reset.
        resetArgs();
        if (!JsonUtil2.isEmpty(originalArgs)) {
            setArgs(originalArgs);
            if (mSubscribeServerCondition != null) {
                // The server condition takes its values from the same JSON object as the base
                // conditions.
                mSubscribeServerCondition.setArgs(originalArgs);
            }
        }
    }

    @Override
    public void focusEmpty() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5917)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5917);
            return;
        }
        mBtnConfirm.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5918)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5918);
                return;
            }
        }
        final int id = v.getId();
        if (id == R.id.btn_confirm_filter) {
            // When checkArgs fails nothing is sent to the listener.
            if (!checkArgs()) return;

            if (mOnConfirmListener != null) {
                // Uses this class's getArgs, so the bundle includes the server condition's args.
                JSONObject args = getArgs();
                Bundle bundle = JsonUtil2.toBundle(args);
                // The cast requires the condition from SubscribeConditionConfig to be a
                // SubscribeServerCondition; without one no server type is passed.
                mOnConfirmListener.onConfirm(bundle, mSubscribeServerCondition == null ? null : ((SubscribeServerCondition) mSubscribeServerCondition).getServerTypeInfo());
            }
        }
    }

    @Override
    protected int getViewType() {
        return 2;
    }

    public int getValidConditionCount() {
        if ((thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5919))) {
            int count = 0;
            // Counts each filter condition with non-empty args, plus one for the server condition;
            // e.g. two of three filters set and a server chosen give 3.
            for (BaseCondition condition : mFilterConditions) {
                if (!JsonUtil2.isEmpty(condition.getArgs())) {
                    count++;
                }
            }
            if (mSubscribeServerCondition != null && !JsonUtil2.isEmpty(mSubscribeServerCondition.getArgs())) {
                count++;
            }
            return count;
        }
        return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5919)).intValue();
    }

    @Override
    public JSONObject getArgs() {
        if ((thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5920))) {
            JSONObject retArgs = super.getArgs();
            JSONObject exArgs = mSubscribeServerCondition != null ? mSubscribeServerCondition.getArgs() : null;
            // Server args are merged into the JSON object returned by super.getArgs only when they
            // are non-empty.
            if (!JsonUtil2.isEmpty(exArgs)) {
                JsonUtil2.merge(retArgs, exArgs);
            }
            return retArgs;
        }
        return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5920);
    }

    @Override
    protected void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5921)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5921);
            return;
        }
        super.resetArgs();
        if (mSubscribeServerCondition != null) {
            mSubscribeServerCondition.resetArgs();
        }
    }

    @Override
    public void onValueChanged(BaseCondition condition) {
        if (thunder != null) {
            Class[] argTypes = {BaseCondition.class};
            if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 5922)) {
                ThunderUtil.dropVoid(new Object[]{condition}, argTypes, this, thunder, false, 5922);
                return;
            }
        }
        // 服务器条件更新
        mSelectTypeInfo = ServerTypeInfo.generateServerTypeInfo(condition.getArgs(), mProductFactory);

        // A null result leaves the shown conditions as they were.
        if (mSelectTypeInfo != null) {
            // Type 4 shows the "given" set, type 2 the "can_buy" set, and any other type, e.g. 1,
            // the "overall" set.
            if (mSelectTypeInfo.selectedServerType == 4) {
                showConditions("given");
            } else if (mSelectTypeInfo.selectedServerType == 2) {
                showConditions("can_buy");
            } else {
                showConditions("overall");
            }
        }
    }
}
