/*
 * Combines a select condition and an input condition into one filter that is edited in a single
 * dialog. The constructor casts the parsers of condition0 and condition1, so the first
 * sub-condition must use a SelectConditionParser and the second an InputConditionParser, or a
 * ClassCastException is thrown. onClick gives both parsers to SelectInputDialog, whose confirm
 * dismisses it and refreshes the host. getShowText formats both parts through showTextLogic once
 * the select part has a value.
 */
package com.netease.cbg.conditionparser;

import android.view.View;

import com.netease.cbg.dialog.SelectInputDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

public class SelectInputConditionParser extends BaseCombineConditionParser {
    private SelectConditionParser selectParser;
    private InputConditionParser inputParser;

    public SelectInputConditionParser(Condition condition) {
        super(condition);
        selectParser = (SelectConditionParser) condition0.getParser();
        inputParser = (InputConditionParser) condition1.getParser();
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        if (thunder != null) {
            Class[] clsArr = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArr, this, thunder, false, 2252)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArr, this, thunder, false, 2252);
                return;
            }
        }
        // The base click handling runs before the dialog opens.
        super.onClick(activity);
        final SelectInputDialog dialog = new SelectInputDialog(activity.getActivity());
        dialog.setSelectParser(selectParser);
        dialog.setInputParser(inputParser);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] clsArr = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 2251)) {
                        ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 2251);
                        return;
                    }
                }
                dialog.dismiss();
                activity.refresh();
            }
        });
        dialog.show();
    }

    @Override
    public String getShowText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2253)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2253);
        }
        // Without a real selection, meaning nothing picked or only the not-limit entry, the whole
        // condition shows 不限 whatever the input holds.
        if (selectParser.hasValue()) {
            // showTextLogic receives the select text first and the input value second.
            return String.format(showTextLogic, selectParser.getShowText(), inputParser.getValue());
        }
        return "不限";
    }

    public static Thunder thunder;
}
