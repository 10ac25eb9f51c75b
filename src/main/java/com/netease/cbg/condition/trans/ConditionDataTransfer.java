/*
 * Converts search-condition JSON into the form the condition UI reads. transfer walks each search
 * level and its sub-levels. It builds a list of level entries and a map from search type to arrays
 * of converted conditions. Every condition goes through transferCondition, which copies shared
 * keys, merges addon_options, copies common keys and then hands off to the first type-specific
 * BaseConditionTransfer that matches. Group-like transfers call transferCondition on their
 * children, so conversion recurses through nested childs. Conditions that throw or match no
 * transfer are logged and dropped as null.
 */
package com.netease.cbg.condition.trans;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-type transfers in a fixed order, plus the GameContext used for the channel check
 * and for value fixing. No per-call state is kept in fields, so one instance can convert many
 * arrays.
 */
public class ConditionDataTransfer {
    /**
     * When set, every method here first asks ThunderUtil.canDrop whether to hand the call to
     * ThunderUtil instead of running its own body.
     */
    public static Thunder thunder;

    /**
     * Values of an old condition's fold field, mapped to fold settings in transferCustom. A
     * missing fold reads as 0, the disabled case.
     */
    public static final int FOLD_TYPE_DISABLE = 0;
    public static final int FOLD_TYPE_ENABLE_DEFAULT_FOLD = 1;
    public static final int FOLD_TYPE_ENABLE_DETAIL_UNFOLD = 2;
    public static final int FOLD_TYPE_ENABLE_FOLD_APART = 3;

    /**
     * transferCondition checks these in insertion order and the first match wins, so the order
     * matters if two transfers could accept the same condition.
     */
    private List<BaseConditionTransfer> mTransferList = new ArrayList<>();
    /**
     * Types listed here skip conversion: the old condition, with its addon_options merged in, is
     * returned as a copy.
     */
    private List<String> mNewConditionNameList = new ArrayList<>();

    /**
     * Multi-select: adds filter_column from cols, adds options from the old condition when no
     * earlier step supplied them, defaults show_label to false and copies the show_logic_ui flag.
     */
    private BaseConditionTransfer MULTI_SELECT = new BaseConditionTransfer("multiple_select") {
        public static Thunder thunder;

        @Override
        public void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
            // If canDrop accepts these arguments, dropVoid handles the call and the method returns
            // without touching newCondition; otherwise the body below runs. The same guard, each
            // with its own number, opens every method in this file.
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3051)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3051);
                    return;
                }
            }
            // opt returns null when cols is absent, and JSONObject.put with a null value removes
            // the key rather than storing null.
            newCondition.put("filter_column", oldCondition.opt("cols"));
            // transferCommonKey has usually copied options already. If neither object has them,
            // getJSONArray throws, and transferCondition catches that and returns null for this
            // condition.
            if (!newCondition.has("options")) {
                newCondition.put("options", oldCondition.getJSONArray("options"));
            }
            // A show_label value merged from addon_options is kept; otherwise the label is hidden.
            if (!newCondition.has("show_label")) {
                newCondition.put("show_label", false);
            }

            newCondition.put("show_logic_ui", oldCondition.optBoolean("show_logic_ui"));
        }
    };

    /**
     * Shared by range_input and range_input_with_select; it rewrites each min/max option into a
     * two-element values array.
     */
    private static class RangeInputBaseConditionTransfer extends BaseConditionTransfer {
        public static Thunder thunder;

        public RangeInputBaseConditionTransfer(String type) {
            super(type);
        }

        @Override
        public void transfer(final JSONObject newCondition,
                             final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3052)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3052);
                    return;
                }
            }
            // Example: {"label":"10-20","min":10,"max":null} becomes
            // {"label":"10-20","values":[10,""]}. isNull treats a missing key like JSON null, so a
            // bound left open becomes an empty string.
            JSONArray oldOptions = oldCondition.optJSONArray("options");
            JSONArray options = new JSONArray();
            // A missing or empty options array still yields an empty options array in the output,
            // replacing any options written by earlier steps.
            if (!JsonUtil2.isEmpty(oldOptions)) {
                for (int j = 0; j < oldOptions.length(); j++) {
                    // getJSONObject and getString throw when an entry is not an object or has no
                    // label, which drops the whole condition.
                    JSONObject oldOption = oldOptions.getJSONObject(j);
                    JSONObject option = new JSONObject();
                    option.put("label", oldOption.getString("label"));
                    JSONArray values = new JSONArray();
                    if (!oldOption.isNull("min")) {
                        values.put(oldOption.get("min"));
                    } else {
                        values.put("");
                    }

                    if (!oldOption.isNull("max")) {
                        values.put(oldOption.get("max"));
                    } else {
                        values.put("");
                    }

                    option.put("values", values);
                    options.put(option);
                }
            }
            newCondition.put("value_multiply", oldCondition.opt("value_multiply"));
            newCondition.put("options", options);
            newCondition.put("filter_column", oldCondition.opt("cols"));
        }
    }

    /**
     * Both range transfers use one class, each constructed with its own type string.
     */
    private BaseConditionTransfer RANGE_INPUT = new RangeInputBaseConditionTransfer("range_input");


    private BaseConditionTransfer RANGE_INPUT_WITH_SELECT = new RangeInputBaseConditionTransfer("range_input_with_select");

    /**
     * Custom component: the display type replaces type, and the children are converted
     * recursively.
     */
    private BaseConditionTransfer CUSTOM_COMPONENT = new BaseConditionTransfer("custom_component") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3053)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3053);
                    return;
                }
            }
            // Overwrites the type set by transferCustom; without display_type, getString throws
            // and the condition is dropped.
            newCondition.put("type", oldCondition.getString("display_type"));

            JSONArray oldChilds = oldCondition.optJSONArray("childs");
            // Without childs, the method returns before writing any childs key.
            if (oldChilds == null) {
                return;
            }
            JSONArray childs = new JSONArray();
            for (int i = 0; i < oldChilds.length(); i++) {
                JSONObject oldChild = oldChilds.getJSONObject(i);
                // Each child runs the full transferCondition pipeline; children that fail come
                // back null and are skipped.
                JSONObject child = transferCondition(oldChild);
                if (child != null) {
                    // Example: a converted child with "alias":"server" is stored as
                    // newCondition.server instead of being appended to childs.
                    if (child.has("alias")) {
                        // 添加其他特殊字段
                        newCondition.put(child.getString("alias"), child);
                    } else {
                        childs.put(child);
                    }
                }
            }
            newCondition.put("childs", childs);
        }
    };

    /**
     * Condition group: converts the children recursively and sets column, defaulting to 1.
     */
    private BaseConditionTransfer CONDITION_GROUP = new BaseConditionTransfer("condition_group") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3054)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3054);
                    return;
                }
            }
            JSONArray oldChilds = oldCondition.optJSONArray("childs");
            // With no childs the method returns early, so column keeps whatever transferCommonKey
            // wrote.
            if (oldChilds == null) {
                return;
            }
            JSONArray childs = new JSONArray();
            for (int i = 0; i < oldChilds.length(); i++) {
                JSONObject oldChild = oldChilds.getJSONObject(i);
                JSONObject child = transferCondition(oldChild);
                if (child != null) {
                    childs.put(child);
                }
            }
            // Overwrites the column from transferCommonKey; a cols value that is missing or not a
            // number gives 1.
            newCondition.put("column", oldCondition.optInt("cols", 1));
            newCondition.put("childs", childs);
        }

    };

    /**
     * Float input: copies digits_num and maps symbol to range_label.
     */
    private BaseConditionTransfer INPUT_FLOAT = new BaseConditionTransfer("input_float") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3055)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3055);
                    return;
                }
            }
            newCondition.put("digits_num", oldCondition.opt("digits_num"));
            newCondition.put("range_label", oldCondition.opt("symbol"));
        }
    };

    /**
     * Integer input: maps symbol to range_label.
     */
    private BaseConditionTransfer INPUT_INTEGER = new BaseConditionTransfer("input_integer") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3056)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3056);
                    return;
                }
            }
            newCondition.put("range_label", oldCondition.opt("symbol"));
        }
    };

    /**
     * Checkbox: check_value comes from the old value, but a value already present on newCondition
     * takes precedence.
     */
    private BaseConditionTransfer CHECK_BOX = new BaseConditionTransfer("checkbox") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3057)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3057);
                    return;
                }
            }
            if (oldCondition.has("value")) {
                newCondition.put("check_value", oldCondition.opt("value"));
            }
            // None of the steps before this one writes value, so a value here can only come from
            // the addon_options merge, and it then wins over the old top-level value.
            if (newCondition.has("value")) {
                newCondition.put("check_value", newCondition.opt("value"));
            }
        }
    };

    /**
     * Indexed list check: copies the toast text, the show-more hint, non-empty default options and
     * show_logic_ui, and may switch the type.
     */
    private BaseConditionTransfer INDEX_LIST_CHECK = new BaseConditionTransfer("indexer_list_check") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3058)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3058);
                    return;
                }
            }
            newCondition.put("max_checked_toast", oldCondition.opt("max_checked_toast"));
            if (oldCondition.has("show_more_hint")) {
                newCondition.put("default_options_show_more", oldCondition.opt("show_more_hint"));
            }
            // As with the checkbox, a show_more_hint merged from addon_options overrides the old
            // one.
            if (newCondition.has("show_more_hint")) {
                newCondition.put("default_options_show_more", newCondition.opt("show_more_hint"));
            }

            JSONArray defaultOptions = oldCondition.optJSONArray("default_options");
            // An empty default_options array is not copied, so the key stays absent.
            if (defaultOptions != null && defaultOptions.length() > 0) {
                newCondition.put("default_options", defaultOptions);
            }

            newCondition.put("show_logic_ui", oldCondition.optBoolean("show_logic_ui"));
            //将带有 tab 的多选转换成 base_multi_select 类型
            if (newCondition.optBoolean("support_tab_in_more")) {
                newCondition.put("type", "base_multi_select");
            }
        }
    };

    // 使用单选与输入框组建的组合条件
    private BaseConditionTransfer DUPLICATE_SINGLE_SELECT_INPUT_GROUP = new BaseConditionTransfer("duplicate_single_select_input_group") {
        public static Thunder thunder;

        @Override
        public void transfer(final JSONObject newCondition, final JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3059)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3059);
                    return;
                }
            }
            // Renames list_cols to list_column and copies the other three keys. Any key absent
            // from the old condition is removed, because opt gives null.
            newCondition.put("list_select", oldCondition.opt("list_select"));
            newCondition.put("child_count", oldCondition.opt("child_count"));
            newCondition.put("list_column", oldCondition.opt("list_cols"));
            newCondition.put("value_multiply", oldCondition.opt("value_multiply"));
        }
    };

    /**
     * Turn grade: copies key1 and key2 only when present, so earlier values are kept otherwise.
     */
    private BaseConditionTransfer TURN_GRADE = new BaseConditionTransfer("turn_grade") {
        public static Thunder thunder;

        @Override
        public void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3060)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3060);
                    return;
                }
            }
            if (oldCondition.has("key1")) {
                newCondition.put("key1", oldCondition.opt("key1"));
            }
            if (oldCondition.has("key2")) {
                newCondition.put("key2", oldCondition.opt("key2"));
            }
        }
    };

    /**
     * Option selection has two paths. If any child shows logic UI, the condition is rebuilt as a
     * one-column condition group. Otherwise it becomes an option map, with the converted children
     * under values.
     */
    private BaseConditionTransfer OPTION_SELECTION = new BaseConditionTransfer("option_selection") {
        public static Thunder thunder;

        @Override
        public void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3061)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3061);
                    return;
                }
            }
            JSONArray childs = oldCondition.optJSONArray("childs");
            // containShowLogicUiChild inspects the raw old children, before they are converted.
            if (containShowLogicUiChild(childs)) {
                reconstruct(newCondition, oldCondition);
                return;
            }
            // Example: filter_method [{"label":"All","value":0},{"label":"Any","value":1}] becomes
            // option {"All":0,"Any":1}. A repeated label keeps the last value.
            JSONObject option = new JSONObject();
            JSONArray filterOptions = oldCondition.optJSONArray("filter_method");
            if (!JsonUtil2.isEmpty(filterOptions)) {
                for (int j = 0; j < filterOptions.length(); j++) {
                    JSONObject oldOption = filterOptions.getJSONObject(j);
                    option.put(oldOption.getString("label"), oldOption.opt("value"));
                }
                // option is written only when filter_method has entries.
                newCondition.put("option", option);
            }
            if (!JsonUtil2.isEmpty(childs)) {
                JSONArray newChilds = new JSONArray();
                for (int j = 0; j < childs.length(); j++) {
                    JSONObject child = childs.getJSONObject(j);
                    // Children that fail conversion are left out of values.
                    JSONObject newChild = transferCondition(child);
                    if (newChild != null) {
                        newChilds.put(newChild);
                    }
                }
                newCondition.put("values", newChilds);
            }
        }

        // Clears every key already written by the shared steps, then merges in the condition-group
        // conversion of the old condition.
        private void reconstruct(JSONObject newCondition, JSONObject oldCondition) {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3062)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3062);
                    return;
                }
            }
            // names() returns a separate array, so removing keys while looping over it skips none.
            JSONArray keys = newCondition.names();
            for (int i = 0; i < keys.length(); i++) {
                newCondition.remove(keys.optString(i));
            }
            JsonUtil2.merge(newCondition, transferToConditionGroup(oldCondition));
        }

        // Rewrites the old condition in place as a one-column condition_group and runs it through
        // transferCondition again. Returns null on JSONException.
        private JSONObject transferToConditionGroup(JSONObject oldCondition) {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{oldCondition}, paramTypes, this, thunder, false, 3063)) {
                    return (JSONObject) ThunderUtil.drop(new Object[]{oldCondition}, paramTypes, this, thunder, false, 3063);
                }
            }
            try {
                // tempNewCondition is the same object as oldCondition, so the type and cols
                // changes stay visible to the caller after this returns.
                JSONObject tempNewCondition = oldCondition;
                tempNewCondition.put("type", "condition_group");
                tempNewCondition.put("cols", 1);
                JSONObject conditionGroupCondition = transferCondition(tempNewCondition);
                return conditionGroupCondition;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        // True when any non-empty child has show_logic_ui set, either directly or inside its
        // addon_options. A null or empty array gives false.
        private boolean containShowLogicUiChild(JSONArray childArray) {
            if (thunder != null) {
                Class[] paramTypes = {JSONArray.class};
                if (ThunderUtil.canDrop(new Object[]{childArray}, paramTypes, this, thunder, false, 3064)) {
                    return (Boolean) ThunderUtil.drop(new Object[]{childArray}, paramTypes, this, thunder, false, 3064);
                }
            }
            if (JsonUtil2.isEmpty(childArray)) {
                return false;
            }
            for (int i = 0; i < childArray.length(); i++) {
                JSONObject child = childArray.optJSONObject(i);
                if (JsonUtil2.isEmpty(child)) {
                    continue;
                }
                boolean isShowLogicUi = child.optBoolean("show_logic_ui");
                if (isShowLogicUi) {
                    return true;
                }
                if (child.has("addon_options") && child.optJSONObject("addon_options").optBoolean("show_logic_ui")) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Single input with select: takes key from key1, overwriting the key from transferCustom. It
     * also copies symbol, fill_layout and show_label_on_desc, removing any that are absent.
     */
    private BaseConditionTransfer SINGLE_INPUT_WITH_SELECT = new BaseConditionTransfer("single_input_with_select") {
        public static Thunder thunder;

        @Override
        public void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
            if (thunder != null) {
                Class[] paramTypes = {JSONObject.class, JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3065)) {
                    ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3065);
                    return;
                }
            }
            newCondition.put("key", oldCondition.opt("key1"));
            newCondition.put("symbol", oldCondition.opt("symbol"));
            newCondition.put("fill_layout", oldCondition.opt("fill_layout"));
            newCondition.put("show_label_on_desc", oldCondition.opt("show_label_on_desc"));
        }
    };

    /**
     * A condition matching this type gets only the shared custom, addon and common steps, since
     * this transfer adds nothing of its own.
     */
    private BaseConditionTransfer SINGLE_SELECT_AND_INPUT = new BaseConditionTransfer("single_select_and_input") {
        public static Thunder thunder;

        @Override
        public void transfer(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
        }
    };

    /**
     * Supplies the channel equip switch used in transfer, and the condition factory whose
     * fixConditionValue runs on every old condition.
     */
    private GameContext productFactory;

    /**
     * Registers the transfers in match order and marks condition_title as a type returned without
     * conversion.
     */
    public ConditionDataTransfer(GameContext productFactory) {
        this.productFactory = productFactory;
        mTransferList.add(RANGE_INPUT);
        mTransferList.add(INPUT_FLOAT);
        mTransferList.add(INPUT_INTEGER);
        mTransferList.add(MULTI_SELECT);
        mTransferList.add(CUSTOM_COMPONENT);
        mTransferList.add(RANGE_INPUT_WITH_SELECT);
        mTransferList.add(CONDITION_GROUP);
        mTransferList.add(CHECK_BOX);
        mTransferList.add(INDEX_LIST_CHECK);
        mTransferList.add(DUPLICATE_SINGLE_SELECT_INPUT_GROUP);
        mTransferList.add(TURN_GRADE);
        mTransferList.add(OPTION_SELECTION);
        mTransferList.add(SINGLE_INPUT_WITH_SELECT);
        mTransferList.add(SINGLE_SELECT_AND_INPUT);

        mNewConditionNameList.add("condition_title");
    }

    @SuppressLint("JSONGetValueError")
    public JSONObject transfer(JSONArray arr) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{arr}, paramTypes, this, thunder, false, 3066)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{arr}, paramTypes, this, thunder, false, 3066);
            }
        }
        JsonUtil2.removeNullFields(arr);
        JSONObject levelDataAndCondition = new JSONObject();
        JSONArray equipLevelData = new JSONArray();
        JSONObject equipCondition = new JSONObject();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject levelData = arr.getJSONObject(i);
            JSONObject tempLevelData = new JSONObject();
            // search_type and name are required: getString throws out of the whole transfer,
            // unlike single conditions, whose errors are caught in transferCondition.
            String searchType = levelData.getString("search_type");
            // On channel builds with the equip switch enabled, the equip level is left out of both
            // list and conditions.
            if (AppType.getInstance().isChannel() && productFactory.getBaseConfig().channelEquipSwitch.isEnabled() && searchType.equals("equip")) {
                continue;
            }
            tempLevelData.put("key", searchType);
            tempLevelData.put("name", levelData.getString("name"));
            // When short_filter_labels is absent, opt gives null and put leaves the key out.
            tempLevelData.put("short_filter_labels", levelData.opt("short_filter_labels"));
            String act = levelData.optString("act");
            if (!TextUtils.isEmpty(act)) {
                tempLevelData.put("act", act);
            }

            JSONArray equipLevelDataChild = levelData.optJSONArray("conditions_select");
            if (!JsonUtil2.isEmpty(equipLevelDataChild)) {
                JSONArray newEquipLevelDataChilds = new JSONArray();
                int count = equipLevelDataChild.length();
                for (int j = 0; j < count; j++) {
                    JSONObject equipLevelData_ = equipLevelDataChild.optJSONObject(j);
                    JSONObject tempEquipLevelData = new JSONObject();
                    String subSearchType = equipLevelData_.getString("search_type");
                    tempEquipLevelData.put("key", subSearchType);
                    // Sub-levels always get act, as an empty string when it is missing, while the
                    // top level leaves out an empty act.
                    tempEquipLevelData.put("act", equipLevelData_.optString("act"));
                    tempEquipLevelData.put("name", equipLevelData_.getString("name"));

                    JSONArray labels = equipLevelData_.optJSONArray("short_filter_labels");
                    if (!JsonUtil2.isEmpty(labels)) {
                        tempEquipLevelData.put("short_filter_labels", labels);
                    }
                    if (equipLevelData_.has("unsupport_cross_buy")) {
                        tempEquipLevelData.put("unsupport_cross_buy", equipLevelData_.optBoolean("unsupport_cross_buy"));
                    }
                    newEquipLevelDataChilds.put(tempEquipLevelData);

                    JSONArray equipsContion = equipLevelData_.optJSONArray("conditions");
                    // A sub type equal to another level's type overwrites that map entry. The
                    // parent's own conditions are written after the loop, so they win over a
                    // sub-level of the same type.
                    if (!JsonUtil2.isEmpty(equipsContion)) {
                        JSONArray transedCondition = transferConditionArray(equipsContion);
                        equipCondition.put(subSearchType, transedCondition);
                    }
                }
                tempLevelData.put("child_list", newEquipLevelDataChilds);
            }
            equipLevelData.put(tempLevelData);

            // conditions is required here: getJSONArray throws if it is missing, ending the whole
            // transfer.
            JSONArray equipCondition_ = levelData.getJSONArray("conditions");
            if (!JsonUtil2.isEmpty(equipCondition_)) {
                JSONArray transedCondition = transferConditionArray(equipCondition_);
                equipCondition.put(searchType, transedCondition);
            }
        }

        levelDataAndCondition.put("list", equipLevelData);
        levelDataAndCondition.put("conditions", equipCondition);

        return levelDataAndCondition;
    }

    /**
     * Converts each old condition, drops those that come back null and fills in show_on_top_level
     * on the rest. Nested children are converted through transferCondition directly and skip this
     * step.
     */
    private JSONArray transferConditionArray(JSONArray oldConditions) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{oldConditions}, paramTypes, this, thunder, false, 3067)) {
                return (JSONArray) ThunderUtil.drop(new Object[]{oldConditions}, paramTypes, this, thunder, false, 3067);
            }
        }
        JSONArray newConditions = new JSONArray();
        for (int i = 0; i < oldConditions.length(); i++) {
            JSONObject oldCondition = oldConditions.getJSONObject(i);
            JSONObject newCondition = transferCondition(oldCondition);
            if (newCondition != null) {
                fixShowOnTopLevel(newCondition);
                newConditions.put(newCondition);
            }
        }
        return newConditions;
    }

    /**
     * Fills in show_on_top_level only when it is missing or null, and only ever sets it to true,
     * when ConditionTypes reports the type as top-level. An explicit false is left alone.
     */
    private void fixShowOnTopLevel(JSONObject newCondition) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{newCondition}, paramTypes, this, thunder, false, 3068)) {
                ThunderUtil.dropVoid(new Object[]{newCondition}, paramTypes, this, thunder, false, 3068);
                return;
            }
        }
        if (newCondition.isNull("show_on_top_level")) {
            boolean isTopLevel = ConditionTypes.checkIsTopLevel(newCondition.optString("type"));
            if (isTopLevel) {
                newCondition.put("show_on_top_level", true);
            }
        }
    }

    /**
     * Merges the old condition's addon_options into newCondition through JsonUtil2.merge.
     * getJSONObject throws if addon_options is not an object.
     */
    public void transferAddonOptions(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3069)) {
                ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3069);
                return;
            }
        }
        if (oldCondition.has("addon_options")) {
            JSONObject addonOptions = oldCondition.getJSONObject("addon_options");
            JsonUtil2.merge(newCondition, addonOptions);
        }
    }

    //仅适用 BaseConditionTransfer 的相关类
    public void transferCommonKey(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3070)) {
                ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3070);
                return;
            }
        }
        // Falls back to a cols on newCondition, which at this point can come only from the
        // addon_options merge.
        if (oldCondition.has("cols")) {
            newCondition.put("column", oldCondition.optInt("cols"));
        } else if (newCondition.has("cols")) {
            newCondition.put("column", newCondition.optInt("cols"));
        }

        // min, max and the hint and keyboard keys below overwrite any merged addon value whenever
        // the old condition has them.
        if (oldCondition.has("min")) {
            newCondition.put("min", oldCondition.opt("min"));
        }
        if (oldCondition.has("max")) {
            newCondition.put("max", oldCondition.opt("max"));
        }

        // options are copied only when no earlier step set them, so options from addon_options
        // win.
        if (!newCondition.has("options") && oldCondition.has("options")) {
            newCondition.put("options", oldCondition.opt("options"));
        }
        if (oldCondition.has("max_checked_count")) {
            newCondition.put("max_checked_count", oldCondition.opt("max_checked_count"));
        }
        if (oldCondition.has("hint_min")) {
            newCondition.put("hint_min", oldCondition.opt("hint_min"));
        }
        if (oldCondition.has("hint_max")) {
            newCondition.put("hint_max", oldCondition.opt("hint_max"));
        }
        if (oldCondition.has("hint")) {
            newCondition.put("hint", oldCondition.opt("hint"));
        }
        if (oldCondition.has("keyboard")) {
            newCondition.put("keyboard", oldCondition.opt("keyboard"));
        }
    }

    /**
     * Writes key, label and type, as empty strings when absent, and maps fold to fold settings.
     */
    public void transferCustom(JSONObject newCondition, JSONObject oldCondition) throws JSONException {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3071)) {
                ThunderUtil.dropVoid(new Object[]{newCondition, oldCondition}, paramTypes, this, thunder, false, 3071);
                return;
            }
        }
        // 优先 custom 属性
        newCondition.put("key", oldCondition.optString("key"));
        newCondition.put("label", oldCondition.optString("label"));
        newCondition.put("type", oldCondition.optString("type"));
        // Example: fold 3 with fold_rows_default 2 gives fold_values ["fold_part","unfold"] and
        // fold_rows_default 2. A missing fold reads as 0 and sets horizontal orientation. Values
        // outside 0 to 3 add nothing.
        switch (oldCondition.optInt("fold")) {
            case FOLD_TYPE_DISABLE:
                newCondition.put("fold_orientation", "horizontal");
                break;
            case FOLD_TYPE_ENABLE_DEFAULT_FOLD:
                newCondition.put("fold_values", new JSONArray().put("fold").put("unfold"));
                break;
            case FOLD_TYPE_ENABLE_DETAIL_UNFOLD:
                newCondition.put("fold_values", new JSONArray().put("unfold").put("fold"));
                break;
            case FOLD_TYPE_ENABLE_FOLD_APART:
                newCondition.put("fold_values", new JSONArray().put("fold_part").put("unfold"));
                int foldRowDefault = oldCondition.optInt("fold_rows_default");
                if (foldRowDefault > 0) {
                    newCondition.put("fold_rows_default", foldRowDefault);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the converted condition, or null when the type is unsupported or any step throws;
     * both cases are logged through LogHelper.
     */
    public JSONObject transferCondition(JSONObject oldCondition) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{oldCondition}, paramTypes, this, thunder, false, 3072)) {
                return (JSONObject) ThunderUtil.drop(new Object[]{oldCondition}, paramTypes, this, thunder, false, 3072);
            }
        }
        // fixConditionValue runs on the old condition before any of its keys are read.
        productFactory.getConditionFactory().fixConditionValue(oldCondition);
        JSONObject newCondition = new JSONObject();
        try {
            // A missing type throws and ends in the catch below, which returns null.
            String type = oldCondition.getString("type");
            if (mNewConditionNameList.contains(type)) {
                // Passing the old condition as both arguments merges its addon_options into
                // itself. The toString round trip then returns a separate copy rather than the
                // input object.
                transferAddonOptions(oldCondition, oldCondition);
                return new JSONObject(oldCondition.toString());
            }
            // 先处理通用属性
            transferCustom(newCondition, oldCondition);
            // Only the first matching transfer runs. The shared steps run inside the match, so for
            // an unmatched type the newCondition already filled by transferCustom is discarded.
            for (BaseConditionTransfer transfer : mTransferList) {
                if (transfer.match(oldCondition)) {
                    // 优先处理 addon_options
                    transferAddonOptions(newCondition, oldCondition);
                    // 处理通用属性属于兜底流程
                    transferCommonKey(newCondition, oldCondition);
                    // 处理特殊属性
                    transfer.transfer(newCondition, oldCondition);
                    return newCondition;
                }
            }
            // An unsupported type is logged by its type name and falls through to return null.
            LogHelper.logEvent("not_support_to_transfer_condition", type);
        } catch (Exception e) {
            LogHelper.logEvent("transfer err", oldCondition.optString("type") + ":" + oldCondition.optString("label"));
        }
        return null;
    }
}
