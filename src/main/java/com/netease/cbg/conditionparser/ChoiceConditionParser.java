/*
 * Handles an on/off condition. mIsSelected mirrors whether the condition's value is "1".
 * reloadCondition copies the value into the flag, onClick flips the flag and writes "1" or "" back
 * before asking the host to refresh, and getConditionView and setQueryParam read the flag. The
 * constructor does not sync the flag, so it reads false until reloadCondition runs.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.xyqcbg.R;

import java.util.Map;

public class ChoiceConditionParser extends ConditionParser {

    public static Thunder thunder;
    private boolean mIsSelected;

    public ChoiceConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public void reloadCondition() {
        // When the static thunder hook accepts the call, its dropVoid replaces the whole method
        // and the selection state is left unchanged.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2149)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2149);
            return;
        }
        super.reloadCondition();
        // Only the exact string "1" counts as selected; null, "" or "0" all leave the choice off.
        mIsSelected = "1".equals(mCondition.getValue());
    }

    @Override
    public ConditionViewType getViewType() {
        return ConditionViewType.CHOICE;
    }

    @Override
    public void onClick(IConditionActivity contact) {
        if (thunder != null) {
            Class[] paramTypes = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{contact}, paramTypes, this, thunder, false, 2151)) {
                ThunderUtil.dropVoid(new Object[]{contact}, paramTypes, this, thunder, false, 2151);
                return;
            }
        }
        super.onClick(contact);
        // The flag and the stored value change together, so a later reloadCondition reads back the
        // same state. Refreshing afterwards lets the host redraw the checkmark.
        mIsSelected = !mIsSelected;
        mCondition.setValue(mIsSelected ? "1" : "");
        contact.refresh();
    }

    @Override
    public View getConditionView(Context context, View view, ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, view, parent}, paramTypes, this, thunder, false, 2150)) {
                return (View) ThunderUtil.drop(new Object[]{context, view, parent}, paramTypes, this, thunder, false, 2150);
            }
        }
        // A recycled row is reused without inflating. Its selected state and name are reset below,
        // so stale rows get overwritten.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_condition_choice, parent, false);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.iv_choice);
        iv.setSelected(mIsSelected);
        TextView tv = (TextView) view.findViewById(R.id.txt_name);
        tv.setText(mCondition.name);
        return view;
    }

    @Override
    public void setQueryParam(Map<String, String> queryMap) {
        if (thunder != null) {
            Class[] paramTypes = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryMap}, paramTypes, this, thunder, false, 2152)) {
                ThunderUtil.dropVoid(new Object[]{queryMap}, paramTypes, this, thunder, false, 2152);
                return;
            }
        }
        // An unselected choice adds no key at all rather than sending an empty or "0" value; a
        // selected one sends "1" under its keyword.
        if (mIsSelected) {
            queryMap.put(mCondition.getKeyword(), "1");
        }
    }
}
