/*
 * Models a list-choice search condition. It reads the options and flags from a Condition, tracks
 * the ticked options as indices into selectionKeys, and writes the choice back to the Condition as
 * a JSON array of keys. loadData rebuilds the parallel key and text lists, the key-to-text map and
 * the SelectItem rows, then marks the indices whose keys appear in the stored value.
 * toggleSelected edits that index list and apply turns it back into the stored value, while
 * getShowText and setQueryParam read the stored value, not the unapplied selection. onClick opens
 * a list activity for multi-choice and a single-select dialog otherwise.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.cbg.activities.ListSelectConditionActivity;
import com.netease.cbg.dialog.SingleSelectDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectConditionParser extends ConditionParser {

    /**
     * Values for multiLogic; with "and" and a configured multi-logic key, the show text joins
     * options with '+', and with anything else it uses '|'.
     */
    public static final String MULTI_LOGIC_AND = "and";
    public static final String MULTI_LOGIC_OR = "or";
    private static final String DEFAULT_MULTI_LOGIC = MULTI_LOGIC_OR;

    /**
     * Maps each option key to its display text, so getShowText can turn stored keys back into
     * text; a duplicate key keeps the last text loaded.
     */
    protected Map<String, String> textMap = new HashMap<>();
    /**
     * selectionTexts and selectionKeys run in parallel: index i in both is the same option, and
     * that index is what selectedList stores. When showNotLimit() holds, index 0 is the not-limit
     * entry and real options start at 1.
     */
    protected List<String> selectionTexts = new ArrayList<>();
    protected List<String> selectionKeys = new ArrayList<>();
    /**
     * Indices into selectionKeys that are currently ticked; apply sorts this list ascending in
     * place before writing keys.
     */
    protected List<Integer> selectedList = new ArrayList<>();
    /**
     * One SelectItem per option from getSelections(), never the not-limit entry, so item.position
     * counts from 0 over real options only.
     */
    protected List<SelectItem> selectItems = new ArrayList<>();
    /**
     * Query parameter name for the and/or choice; when empty, isMultiLogicSelector is false and no
     * and/or parameter is sent.
     */
    protected String multiLogicKey;
    /**
     * Current and/or choice, restored from the condition's extra value multi_logic in loadData and
     * written back by setMultiLogic.
     */
    protected String multiLogic;
    protected String multiLogicDefault = MULTI_LOGIC_OR;
    protected boolean isPinYinSupport;
    protected boolean isMulti;
    protected boolean showNotLimit;
    protected boolean isSingleLine;

    /**
     * When true, toggleSelected clears earlier picks even in multi-choice mode, so at most one
     * index stays selected.
     */
    public boolean isSingleToggleListChoice;

    /**
     * Flags are read from the extra configs before loadData, because loadSelections and
     * loadSelected depend on isSingleLine, isPinYinSupport and showNotLimit(). Without extra
     * configs every flag stays false and multiLogicDefault stays "or".
     */
    public SelectConditionParser(Condition condition) {
        super(condition);
        if (mCondition.getExtraConfigs() != null) {
            isMulti = mCondition.getExtraConfigs().optBoolean("multi_choice");
            showNotLimit = mCondition.getExtraConfigs().optBoolean("show_not_limit");
            multiLogicKey = mCondition.getExtraConfigs().optString("multi_logic_key");
            isSingleLine = mCondition.getExtraConfigs().optBoolean("is_single_line");
            isPinYinSupport = mCondition.getExtraConfigs().optBoolean("is_pinyin_support");
            multiLogicDefault = mCondition.getExtraConfigs().optString("multi_logic_default", DEFAULT_MULTI_LOGIC);
            isSingleToggleListChoice = mCondition.getExtraConfigs().optBoolean("single_toggle_list_choice");
        }
        loadData();
    }

    @Override
    public void reloadCondition() {
        // When the static thunder hook is set and ThunderUtil.canDrop accepts the call,
        // ThunderUtil runs instead and the body is skipped; the same guard opens most methods in
        // these files.
        if (thunder != null) {
            Thunder thunder = this.thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2228)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2228);
                return;
            }
        }
        // The base class refreshes first, then the option and selection lists are rebuilt from the
        // condition.
        super.reloadCondition();
        loadData();
    }

    protected void loadData() {
        if (thunder != null) {
            Thunder thunder3 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 2229)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 2229);
                return;
            }
        }
        // Falls back to multiLogicDefault when the condition has no stored multi_logic.
        multiLogic = mCondition.getExtraValues().optString("multi_logic", multiLogicDefault);
        try {
            // Every list is cleared so a reload does not append duplicates. Selections must load
            // before loadSelected, which matches stored keys against selectionKeys.
            selectedList.clear();
            selectionKeys.clear();
            textMap.clear();
            selectionTexts.clear();
            selectItems.clear();
            loadSelections();
            loadSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void loadSelections() throws JSONException {
        if (thunder != null) {
            Thunder thunder3 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder3, false, 2230)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder3, false, 2230);
                return;
            }
        }
        // getSelections() is a JSON array string; each entry is a bare key in single-line mode,
        // else an array [key, text] with pinyin at indices 2 and 3 when pinyin support is on.
        JSONArray selections = new JSONArray(mCondition.getSelections());

        // The not-limit entry is inserted before the loop, so real option i lands at index i + 1.
        // Example: single-line selections ["a","b"] give keys [KEY_NOT_LIMIT,"a","b"] and texts
        // ["不限","a","b"].
        if (showNotLimit()) {
            selectionKeys.add(0, KEY_NOT_LIMIT);
            selectionTexts.add(0, "不限");
        }
        for (int i = 0; i < selections.length(); i++) {
            String key;
            String value;
            SelectItem item = new SelectItem();
            if (isSingleLine()) {
                key = selections.getString(i);
                value = key;
            } else {
                // A short or wrongly typed entry makes getJSONArray or getString throw
                // JSONException, which aborts the whole load in loadData.
                JSONArray text = selections.getJSONArray(i);
                key = text.getString(0);
                value = text.getString(1);
                if (isPinYinSupport) {
                    item.pinyin = text.getString(2);
                    item.pinyinShort = text.getString(3);
                }
            }

            item.key = key;
            item.value = value;
            // position is the index within selectItems, not within selectionKeys.
            item.position = selectItems.size();

            selectItems.add(item);
            textMap.put(key, value);
            selectionTexts.add(value);
            selectionKeys.add(key);
        }

    }

    private void loadSelected() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2231)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 2231);
                return;
            }
        }
        // Marks each index whose key appears in the stored value, ignoring stored keys that match
        // no option. Example: value ["b"] with keys [KEY_NOT_LIMIT,"a","b"] selects index 2. With
        // no stored value and showNotLimit(), index 0 is selected instead.
        if (!TextUtils.isEmpty(mCondition.getValue())) {
            List<String> values = parserValueList(mCondition.getValue());
            for (int i = 0; i < selectionKeys.size(); i++) {
                if (values.contains(selectionKeys.get(i))) {
                    selectedList.add(i);
                }
            }
        } else if (showNotLimit())
            selectedList.add(0);
    }

    /**
     * Parses a JSON array string into its string entries; empty input or a parse error yields a
     * new empty list, so the body never returns null.
     */
    protected List<String> parserValueList(String conditionValue) {
        if (thunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{conditionValue}, clsArr, this, thunder, false, 2232)) {
                return (List) ThunderUtil.drop(new Object[]{conditionValue}, clsArr, this, thunder, false, 2232);
            }
        }
        if (TextUtils.isEmpty(conditionValue))
            return new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(conditionValue);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public boolean isMultiChoice() {
        return isMulti;
    }

    protected boolean isSingleLine() {
        return isSingleLine;
    }

    @Override
    public String parseValue() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2233)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder2, false, 2233);
            }
        }

        // Joins the stored keys with commas, e.g. ["a","b"] becomes a,b.
        return StringUtil.join(parserValueList(mCondition.getValue()), ",");
    }

    @Override
    public String getShowText() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2234)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder2, false, 2234);
            }
        }

        // Reads the stored value, so picks made with toggleSelected show only after apply.
        List<String> valueList = parserValueList(mCondition.getValue());
        if (valueList == null || valueList.size() == 0) {
            return "不限";
        }
        // Each stored key is mapped to its text, and keys with no text are dropped. Example: keys
        // ["a","b"] with texts A and B give A+B under "and" with a multi-logic key, otherwise A|B.
        if (isMultiChoice()) {
            List<String> showTextList = new ArrayList<>();
            for (String value : valueList) {
                String showText = textMap.get(value);
                if (!TextUtils.isEmpty(showText))
                    showTextList.add(showText);
            }
            if (isMultiLogicSelector() && MULTI_LOGIC_AND.equals(multiLogic)) {
                return StringUtil.join(showTextList, "+");
            }
            return StringUtil.join(showTextList, "|");
        }
        // Single choice shows the text of the first stored key, which is null when that key is not
        // among the options.
        return textMap.get(valueList.get(0));
    }

    /**
     * The index is into selectionKeys, so with showNotLimit() index 0 returns KEY_NOT_LIMIT.
     */
    public String getKeyByIndex(int index) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(index)}, clsArr, this, thunder, false, 2235)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(index)}, clsArr, this, thunder, false, 2235);
            }
        }
        return selectionKeys.get(index);
    }

    /**
     * Returns the field itself, so callers see later reloads and any change they make alters this
     * parser.
     */
    public List<String> getSelectionTexts() {
        return selectionTexts;
    }

    public boolean isSelected(int position) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, clsArr, this, thunder, false, 2236)) {
                return ((Boolean) ThunderUtil.drop(
                        new Object[]{new Integer(position)}, clsArr, this, thunder, false, 2236)).booleanValue();
            }
        }
        return selectedList.contains(position);
    }

    public int getSelectedPosition() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2237)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2237)).intValue();
        }
        // Gives the first entry of selectedList, or 0 when nothing is selected; that is the
        // earliest pick unless apply has sorted the list.
        if (selectedList.size() > 0)
            return selectedList.get(0);

        return 0;
    }

    public List<Integer> getSelectedPositions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2238)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2238);
        }
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectedList);
    }

    public void toggleSelected(int position) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, clsArr, this, thunder, false, 2239)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position)}, clsArr, this, thunder, false, 2239);
                return;
            }
        }
        // Flips the given index: it is selected if absent, otherwise deselected.
        toggleSelected(position, !selectedList.contains(position));
    }

    public void toggleSelected(int position, boolean isChecked) {
        if (thunder != null) {
            Class[] clsArr = {Integer.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), new Boolean(isChecked)}, clsArr, this,
                    thunder, false, 2240)) {
                ThunderUtil.dropVoid(
                        new Object[]{new Integer(position), new Boolean(isChecked)}, clsArr, this, thunder, false, 2240);
                return;
            }
        }
        // Single choice or the single-toggle flag clears prior picks first. In those modes
        // checking leaves only this index, and unchecking leaves nothing.
        if (!isMultiChoice() || isSingleToggleListChoice)
            selectedList.clear();
        if (isChecked) {
            if (!selectedList.contains(position))
                selectedList.add(position);
        } else {
            // Integer.valueOf makes remove drop the element equal to position rather than the
            // element at that index.
            selectedList.remove(Integer.valueOf(position));
        }
    }

    @Override
    public void apply() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2241)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2241);
            return;
        }
        // An empty selection, or not-limit at index 0, stores an empty array. Otherwise indices
        // are sorted so keys come out in option order. Example: selectedList [3,1] with keys
        // [KEY_NOT_LIMIT,"a","b","c"] stores ["a","c"].
        if (selectedList.size() > 0) {
            if (showNotLimit() && selectedList.get(0) == 0) {
                mCondition.setValue("[]");
            } else {
                // Sorting changes selectedList itself, so later getSelectedPositions and
                // getSelectedPosition calls see the sorted order.
                Collections.sort(selectedList, new Comparator<Integer>() {
                    public static Thunder thunder;

                    @Override
                    public int compare(Integer o1, Integer o2) {
                        if (thunder != null) {
                            Class[] clsArr = {Integer.class, Integer.class};
                            if (ThunderUtil.canDrop(new Object[]{o1, o2}, clsArr, this, thunder, false, 2226)) {
                                return ((Integer) ThunderUtil.drop(
                                        new Object[]{o1, o2}, clsArr, this, thunder, false, 2226)).intValue();
                            }
                        }
                        return o1 - o2;
                    }
                });
                JSONArray jsonArray = new JSONArray();
                for (Integer index : selectedList) {
                    jsonArray.put(selectionKeys.get(index));
                }
                mCondition.setValue(jsonArray.toString());
            }
        } else {
            mCondition.setValue("[]");
        }


    }

    @Override
    public void reset() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2242)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2242);
            return;
        }
        // Clears the selection and the stored and/or choice, then re-derives the selection from
        // the value left by super.reset(); with no value this can reselect the not-limit entry.
        super.reset();
        selectedList.clear();
        mCondition.getExtraValues().remove("multi_logic");
        multiLogic = multiLogicDefault;
        loadSelected();
    }

    @Override
    public void onClick(IConditionActivity activity) {
        if (thunder != null) {
            Class[] clsArr = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArr, this, thunder, false, 2243)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArr, this, thunder, false, 2243);
                return;
            }
        }
        // Multi-choice sends the whole condition to ListSelectConditionActivity and takes the
        // result in onActivityResult. Single choice edits this parser in a dialog whose confirm
        // only dismisses it and refreshes the host.
        if (isMultiChoice()) {
            super.onClick(activity);
            Intent intent = new Intent(activity.getActivity(), ListSelectConditionActivity.class);
            intent.putExtra("EXTRA_CONDITION", mCondition);
            activity.startActivityForResult(mCondition, intent);
        } else {
            SingleSelectDialog dialog = new SingleSelectDialog(activity.getActivity());
            dialog.setParser(this);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] clsArr = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 2227)) {
                            ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 2227);
                            return;
                        }
                    }
                    dialog.dismiss();
                    activity.refresh();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(Intent data) {
        if (thunder != null) {
            Class[] clsArr = {Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, clsArr, this, thunder, false, 2244)) {
                ThunderUtil.dropVoid(new Object[]{data}, clsArr, this, thunder, false, 2244);
                return;
            }
        }
        super.onActivityResult(data);
        // The returned condition goes to mCondition.setValue; selectedList is not rebuilt here.
        Condition condition = data.getParcelableExtra("EXTRA_CONDITION");
        mCondition.setValue(condition);
    }

    protected boolean showNotLimit() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2245)) {
            return ((Boolean) ThunderUtil.drop(
                    new Object[0], null, this, thunder, false, 2245)).booleanValue();
        }
        // The not-limit entry exists only in single-choice mode, even when show_not_limit is set.
        return !isMultiChoice() && showNotLimit;
    }

    public boolean isMultiLogicSelector() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2246)) {
            return ((Boolean) ThunderUtil.drop(
                    new Object[0], null, this, thunder, false, 2246)).booleanValue();
        }
        return !TextUtils.isEmpty(multiLogicKey);
    }

    public void setMultiLogic(String multiLogic) {
        if (thunder != null) {
            Class[] clsArr = {String.class};
            if (ThunderUtil.canDrop(new Object[]{multiLogic}, clsArr, this, thunder, false, 2247)) {
                ThunderUtil.dropVoid(new Object[]{multiLogic}, clsArr, this, thunder, false, 2247);
                return;
            }
        }
        // Keeps the field and the condition's extra value multi_logic in step, so loadData
        // restores the choice after a reload; a JSON error is only logged.
        this.multiLogic = multiLogic;
        try {
            mCondition.getExtraValues().put("multi_logic", multiLogic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        if (thunder != null) {
            Class[] clsArr = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams}, clsArr, this, thunder, false, 2248)) {
                ThunderUtil.dropVoid(new Object[]{queryParams}, clsArr, this, thunder, false, 2248);
                return;
            }
        }
        // An empty stored value adds nothing, not even the and/or parameter.
        if (TextUtils.isEmpty(mCondition.getValue())) {
            return;
        }


        // Multi-choice sends the stored keys joined by commas under the keyword, but only when a
        // keyword is set. Single choice sends mCondition.parseValue() under the keyword when that
        // is non-empty.
        if (isMultiChoice()) {
            if (!TextUtils.isEmpty(mCondition.getKeyword()) && !TextUtils.isEmpty(mCondition.getValue())) {
                List<String> valueList = parserValueList(mCondition.getValue());
                queryParams.put(mCondition.getKeyword(), StringUtil.join(valueList, ","));
            }
        } else {
            if (!TextUtils.isEmpty(mCondition.parseValue())) {
                queryParams.put(mCondition.getKeyword(), mCondition.parseValue());
            }
        }
        // The and/or choice is added whenever a multi-logic key is configured, in either choice
        // mode.
        if (isMultiLogicSelector()) {
            queryParams.put(multiLogicKey, multiLogic);
        }
    }

    public String getMultiLogic() {
        return multiLogic;
    }

    public boolean hasValue() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2249)) {
            return ((Boolean) ThunderUtil.drop(
                    new Object[0], null, this, thunder, false, 2249)).booleanValue();
        }
        // False when nothing is selected or when the only selection is position 0 while
        // showNotLimit() holds.
        return selectedList.size() != 0 && (!showNotLimit() || selectedList.size() != 1 || selectedList.get(0) != 0);
    }

    public List<SelectItem> getSelectItems(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2250)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2250);
        }
        // Returns a new list, but the SelectItem objects in it are shared with this parser.
        List<SelectItem> items = new ArrayList<>();
        items.addAll(selectItems);
        return items;
    }

    public boolean isPinYinSupport(){
        return isPinYinSupport;
    }

    /**
     * One option row: key is what gets stored, value is the shown text, and position is its index
     * among the real options.
     */
    public static class SelectItem{
        public String key;
        public String value;
        public int position;
        public String pinyin;
        public String pinyinShort;
        public String alpha;

        public SelectItem(){

        }

        public SelectItem(String key, String value) {
            this(key, value, -1);
        }

        public SelectItem(String key, String value, int position) {
            this.key = key;
            this.value = value;
            this.position = position;
        }
    }

    /**
     * Static hook checked at the start of most methods; while it is null, every method runs its
     * own body.
     */
    public static Thunder thunder;
}
