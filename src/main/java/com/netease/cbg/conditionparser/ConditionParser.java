/*
 * Base behaviour for every condition type. It holds the Condition, writes its keyword and value
 * into a query map, and builds a list row showing the name and display text. The other hooks
 * (apply, reloadCondition, onClick, onActivityResult, onRelateChange) are empty here for
 * subclasses to fill in. Hooked methods first offer the call to the static thunder object, whose
 * drop result replaces the body when canDrop accepts.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.viewholder.ConditionViewHolder;
import com.netease.xyqcbg.R;

import java.util.Map;
import java.util.UUID;

public class ConditionParser {

    public static final String VALUE_NOT_LIMIT = "不限";
    /**
     * A fresh random UUID is appended at class load, so this key differs on every process start
     * and cannot collide with a configured key.
     */
    public static final String KEY_NOT_LIMIT = "KEY_NOT_LIMIT_" + UUID.randomUUID().toString();
    public static Thunder thunder;
    protected Condition mCondition;


    public ConditionParser(Condition condition) {
        this.mCondition = condition;
    }

    public void apply() {
    }

    /**
     * Clearing to "" also means the base setQueryParam will skip this condition afterwards.
     */
    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2162)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2162);
        } else {
            mCondition.setValue("");
        }
    }

    public void reloadCondition() {
    }

    public void onActivityResult(Intent data) {
    }

    public ConditionViewType getViewType() {
        return ConditionViewType.DEFAULT;
    }

    public String getShowText() {
        return "";
    }

    /**
     * Returns the raw stored value; subclasses can override this to compute another form.
     */
    public String parseValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2164)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2164);
        } else {
            return mCondition.getValue();
        }
    }

    public boolean checkValid() {
        return true;
    }

    /**
     * Adds keyword to value only when both are non-empty, so an unset or cleared condition sends
     * nothing. An existing entry under the same keyword is overwritten.
     */
    public void setQueryParam(Map<String, String> queryMap) {
        if (thunder != null) {
            Class[] paramTypes = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryMap}, paramTypes, this, thunder, false, 2161)) {
                ThunderUtil.dropVoid(new Object[]{queryMap}, paramTypes, this, thunder, false, 2161);
                return;
            }
        }
        if (!TextUtils.isEmpty(mCondition.getKeyword()) && !TextUtils.isEmpty(mCondition.getValue())) {
            queryMap.put(mCondition.getKeyword(), mCondition.getValue());
        }
    }

    public View getConditionView(Context context, View view, ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{context, view, parent}, paramTypes, this, thunder, false, 2163)) {
                return (View) ThunderUtil.drop(new Object[]{context, view, parent}, paramTypes, this, thunder, false, 2163);
            }
        }
        // The holder is stored in the view's tag under the layout id as its key, so a recycled row
        // finds its cached views without repeated findViewById calls.
        ConditionViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_condition, parent, false);
            holder = new ConditionViewHolder(view);
            view.setTag(R.layout.list_item_condition, holder);
        } else {
            holder = (ConditionViewHolder) view.getTag(R.layout.list_item_condition);
        }

        holder.txtName.setText(mCondition.name);
        // The display text comes from whatever parser the Condition returns, not necessarily this
        // object. The base getShowText returns "".
        holder.txtValue.setText(mCondition.getParser().getShowText());

        return view;
    }

    public void onClick(IConditionActivity contact) {

    }

    public void onRelateChange(Condition relatedCondition) {
    }

    public boolean isSupport() { return true; }

    public Condition getCondition() {
        return mCondition;
    }
}
