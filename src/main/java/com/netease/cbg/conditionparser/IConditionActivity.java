/*
 * Host that parsers talk back to. ChoiceConditionParser calls refresh after toggling its value.
 * The host can also launch an activity for a given condition and exposes its own activity.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.models.Condition;

public interface IConditionActivity {

    void refresh();

    void startActivityForResult(Condition condition, Intent intent);

    CbgBaseActivity getActivity();
}
