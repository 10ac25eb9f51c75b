/*
 * Shows a heading row from the config label: a fixed-height, full-width text view at the module's
 * medium text size. It holds no filter state, so it adds no args and no description, and setting
 * or resetting args does nothing.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ResourceUtil;

import org.json.JSONObject;

public class SeperatorCondition extends BaseCondition {

    private BaseConfig mConfig;

    public SeperatorCondition(ConditionFactory factory, Context context, JSONObject condition) {
        super(factory, context, condition);
        // Only the shared base config is parsed, since the label is the only field used.
        mConfig = JsonUtil2.fromJson2(condition.toString(), BaseConfig.class);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.seperator_condition_view,
                parent, false);
        textView.setText(mConfig.label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.con_size_M));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(mContext, 22.0F)));
        return textView;
    }

    @Override
    public JSONObject getArgs() {
        // A separator contributes no query args.
        return null;
    }

    @Override
    public void resetArgs() {
    }

    @Override
    public void setArgs(JSONObject args) {
    }

    @Override
    public String getValueDesc() {
        return null;
    }
}
