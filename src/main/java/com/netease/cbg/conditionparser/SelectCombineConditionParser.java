/*
 * Shows two linked select conditions, condition0 and condition1, in one dialog and as one line of
 * text. On click it opens a ConditionSelectDialog with both select parsers. When condition1 is
 * related, picking an entry in the first list refills the second list from the related parser, and
 * confirming dismisses the dialog and refreshes the activity. The display text joins both parsers'
 * texts with a slash, or shows "不限" when the first parser has no value.
 */
package com.netease.cbg.conditionparser;

import android.view.View;

import com.netease.cbg.dialog.ConditionSelectDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;

import java.util.List;

public class SelectCombineConditionParser extends BaseCombineConditionParser {
    public static Thunder thunder;
    /**
     * These initializers run after the base constructor, so condition0 and condition1 must already
     * be set by it, and both parsers must be SelectConditionParser or the cast throws
     * ClassCastException.
     */
    private SelectConditionParser firstParser = (SelectConditionParser) condition0.getParser();
    private SelectConditionParser secondParser = (SelectConditionParser) condition1.getParser();

    public SelectCombineConditionParser(Condition condition) {
        super(condition);
    }

    @Override
    public void onClick(final IConditionActivity activity) {
        if (thunder != null) {//thunder:onClick,(Lcom/netease/cbg/conditionparser/IConditionActivity;)V,2224
            Class[] argTypes = new Class[]{IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, this, thunder, false, 2224)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, this, thunder, false, 2224);
                return;
            }
        }
        super.onClick(activity);
        // dialog and activity are final so that both listeners below can use them.
        final ConditionSelectDialog dialog = new ConditionSelectDialog(activity.getActivity());
        dialog.setFirstParser(firstParser);
        dialog.setSecondParser(secondParser);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {//thunder:onClick,(Landroid/view/View;)V,2222
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2222)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2222);
                        return;
                    }
                }
                // Only dismisses and refreshes; the selections themselves are held by the two
                // parsers.
                dialog.dismiss();
                activity.refresh();
            }
        });
        dialog.setOnConditionSelectListener(new ConditionSelectDialog.OnConditionSelectListener() {
            public static Thunder thunder;

            @Override
            public void onConditionSelect(int position) {
                if (thunder != null) {//thunder:onConditionSelect,(I)V,2223
                    Class[] argTypes = new Class[]{int.class};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 2223)) {
                        ThunderUtil.dropVoid(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 2223);
                        return;
                    }
                }
                // When the second condition is not related, its list is left as it is.
                if (!condition1.isRelate()) {
                    return;
                }
                // The first list's key at the picked position chooses the second list's options,
                // and the cast requires a related second condition to use
                // RelatedSelectConditionParser.
                String key = firstParser.getKeyByIndex(position);
                RelatedSelectConditionParser parser = (RelatedSelectConditionParser) secondParser;
                List<String> selectTexts = parser.getSelectTexts(key);
                if (selectTexts != null) {
                    dialog.setSecondSelections(selectTexts, 1);
                }
            }
        });
        dialog.show();
    }

    @Override
    public String getShowText() {
        if (thunder != null) {//thunder:getShowText,()Ljava/lang/String;,2225
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2225)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2225);
            }
        }
        String showText;
        // With texts "A" and "B" the result is "A/B"; it depends only on whether the first parser
        // has a value.
        if (firstParser.hasValue()) {
            showText = String.format("%s/%s", firstParser.getShowText(), secondParser.getShowText());
        } else {
            showText = "不限";
        }
        return showText;
    }

}
