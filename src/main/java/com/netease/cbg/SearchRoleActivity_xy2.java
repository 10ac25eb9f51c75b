/*
 * Builds the whole-server role search screen from a JSON config read from the app's assets, then
 * prepares its search parameters. onCreate reads and parses the asset, and buildFilterViews
 * appends headers, dividers and filter rows to conditionContainer in display order. It hands each
 * equipment-style row to a build*Filter helper, which turns config arrays into parallel label and
 * value arrays. buildRaceFilter records the first race as a default in selectedValues, and
 * addDefaultParams copies it into searchParams only when no race is set yet. validateParams later
 * folds turn and level into combined bounds, drops parameters left at the unlimited choice, and
 * rejects a search without a race.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRoleActivity_xy2
        extends BaseSearchActivity {
    /**
     * Label for the no-restriction choice. It is prepended to several option lists and compared
     * against config values to pick single-entry level lists, and validateParams strips any
     * parameter holding it.
     */
    private String unlimitedText = "不限";

    /**
     * Default parameter values keyed by search parameter name. They are filled while the filters
     * are built, and only "race" is set here. addDefaultParams merges them without overwriting
     * keys already present in searchParams.
     */
    private Map selectedValues = new HashMap();

    /**
     * Rows are appended in the order they are built, so the call order below is the on-screen
     * order. Any missing config key throws JSONException, which onCreate turns into a toast before
     * stopping setup.
     */
    private void buildFilterViews(JSONObject config)
            throws JSONException {

        View headFanWei = createHeader("范        围");
        // The first header takes the top-corner background so the stacked rows read as one rounded
        // block; the talent row at the very end takes the bottom-corner one.
        headFanWei.setBackgroundResource(R.drawable.top_corner_pressed);
        conditionContainer.addView(headFanWei);

        addDivider(conditionContainer);
        View acServerType = createSingleSelectView("开服时间", "server_type",
                config.getJSONArray("overall_search_server_types1"));
        conditionContainer.addView(acServerType);

        addDivider(conditionContainer);
        View fairShowTypes = createSingleSelectView("时        效", "pass_fair_show",
                config.getJSONArray("overall_search_fairshow_status"));
        conditionContainer.addView(fairShowTypes);

        addDivider(conditionContainer);
        View headerZhongZu = createHeader("种族选择");
        headerZhongZu.setBackgroundResource(R.drawable.list_item_pressed);
        conditionContainer.addView(headerZhongZu);
        addDivider(conditionContainer);
        // buildRaceFilter adds its own trailing divider, so none is added here before the level
        // row.
        buildRaceFilter(config);

        // Takes four separate parameter keys for the minimum and maximum turn and level;
        // validateParams later combines them into level_min and level_max.
        View rvLevel = createTurnLevelView("等        级",
                "turn_min_store",
                "level_min_store",
                "turn_max_store",
                "level_max_store", 0, 0, 3,
                180);
        conditionContainer.addView(rvLevel);

        addDivider(conditionContainer);
        View rvPrice = createRangeView("价        格",
                0,
                300000);
        conditionContainer.addView(rvPrice);

        addDivider(conditionContainer);
        View headerBasicInfo = createHeader("基本信息");
        headerBasicInfo.setBackgroundResource(R.drawable.list_item_pressed);
        conditionContainer.addView(headerBasicInfo);

        addDivider(conditionContainer);
        // Each helper below adds its own row followed by a divider, except buildTalentFilter,
        // which closes the block without one.
        buildShenBingFilter(config);
        buildXianQiFilter(config);
        buildZuoQiFilter(config);
        buildFinalSkillFilter(config);
        buildZuoFangFilter(config);
        buildFabaoFilter(config);
        buildChildEvalFilter(config);
        buildTalentFilter(config);
    }

    /**
     * Inflates the search_header layout and sets its text; the caller adds the returned view to
     * the container and chooses its background.
     */
    private View createHeader(String fanwei) {
        View view = getLayoutInflater().inflate(R.layout.search_header, null);
        TextView tvFanWei = (TextView) view.findViewById(R.id.text);
        tvFanWei.setText(fanwei);
        return view;
    }

    /**
     * Each entry of role_overall_search_races is a two-element array read as value then label.
     * role_overall_search_roles must hold a key for every race value, or getJSONArray throws. The
     * role names stored per race serve as both labels and values of the dependent role_type
     * selector.
     */
    private void buildRaceFilter(JSONObject config) throws JSONException {
        JSONArray raceList = config.getJSONArray("role_overall_search_races");
        int size = raceList.length();
        String[] raceName = new String[size];
        String[] raceValues = new String[size];
        for (int i = 0; i < size; i++) {
            // Index 1 is the label shown to the user, and index 0 is the value sent as the race
            // parameter.
            raceName[i] = raceList.getJSONArray(i).getString(1);
            raceValues[i] = raceList.getJSONArray(i).getString(0);
        }

        JSONObject roleList = config.getJSONObject("role_overall_search_roles");
        Map roleNamesMap = new HashMap();
        for (int i = 0; i < size; i++) {
            String race = raceValues[i];
            JSONArray rolesJsonArray = roleList.getJSONArray(race);
            int roleNum = rolesJsonArray.length();
            String[] roles = new String[roleNum];
            for (int j = 0; j < roleNum; j++) {
                roles[j] = rolesJsonArray.getString(j);
            }
            roleNamesMap.put(race, roles);
        }
        View rvRaceRole = createRelationSelectView(this,
                "种族角色",
                "race", raceName, raceValues,
                "role_type", roleNamesMap, roleNamesMap);

        TextView tvRaceHint = (TextView) rvRaceRole.findViewById(R.id.condition_value);
        // Requires a non-empty race list: the first race label becomes the hint, and below, the
        // first race value becomes the default race.
        tvRaceHint.setHint(raceName[0]);

        // Stored as a default rather than written to searchParams directly. addDefaultParams
        // copies it only when the user has not picked a race, so the required race check in
        // validateParams passes by default.
        selectedValues.put("race", raceValues[0]);

        conditionContainer.addView(rvRaceRole);
        addDivider(conditionContainer);
    }

    /**
     * Shenbing types are plain strings used as both label and value. A type equal to unlimitedText
     * maps to a one-entry level list holding unlimitedText, and every other type maps to the full
     * level list from config. The same level array is passed as labels and as values.
     */
    private void buildShenBingFilter(JSONObject config) throws JSONException {
        JSONArray shenBingTypes = config.getJSONArray("role_overall_search_shenbings");
        int size = shenBingTypes.length();
        String[] shenBingTypeNames = new String[size];
        String[] shenBingTypeValues = new String[size];
        for (int i = 0; i < size; i++) {
            shenBingTypeNames[i] = shenBingTypes.getString(i);
            shenBingTypeValues[i] = shenBingTypes.getString(i);
        }

        JSONArray shenbingLevelTypesJSONArray = config.getJSONArray("role_overall_search_shenbing_levels");
        int levelSize = shenbingLevelTypesJSONArray.length();
        String[] shenbingLevelTypes1 = new String[]{unlimitedText};
        String[] shenbingLevelTypes2 = new String[levelSize];
        for (int i = 0; i < levelSize; i++) {
            shenbingLevelTypes2[i] = shenbingLevelTypesJSONArray.getString(i);
        }

        Map<String, String[]> levelNames = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = shenBingTypeValues[i];
            if (key.equals(unlimitedText)) {
                levelNames.put(key, shenbingLevelTypes1);
            } else {
                levelNames.put(key, shenbingLevelTypes2);
            }
        }

        View rvShenBing = createRelationSelectView(this,
                "神兵等级",
                "shenbing_type", shenBingTypeNames, shenBingTypeValues,
                "shenbing_level", levelNames, levelNames);
        conditionContainer.addView(rvShenBing);
        addDivider(conditionContainer);
    }

    /**
     * Same scheme as buildShenBingFilter, but an empty-string value also maps to the single
     * unlimitedText level, so a config entry of "" behaves like the unlimited choice.
     */
    private void buildXianQiFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_xianqis");
        int size = roleList.length();
        String[] xianQiName = new String[size];
        String[] xianQiValues = new String[size];

        for (int i = 0; i < size; i++) {
            xianQiName[i] = roleList.getString(i);
            xianQiValues[i] = roleList.getString(i);
        }

        JSONArray levelJsonArray = config.getJSONArray("role_overall_search_xianqi_levels");
        int levelSize = levelJsonArray.length();
        String[] levelName1 = new String[]{unlimitedText};
        String[] levelName2 = new String[levelSize];
        for (int i = 0; i < levelSize; i++) {
            levelName2[i] = levelJsonArray.getString(i);
        }

        Map<String, String[]> levelNames = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String xianqi = xianQiValues[i];
            if (xianqi.equals(unlimitedText) || xianqi.equals("")) {
                levelNames.put(xianqi, levelName1);
            } else {
                levelNames.put(xianqi, levelName2);
            }
        }

        View rvRole = createRelationSelectView(this, "仙器阶数",
                "xianqi_type", xianQiName, xianQiValues,
                "xianqi_level", levelNames, levelNames);
        conditionContainer.addView(rvRole);

        addDivider(conditionContainer);
    }

    /**
     * Prepends an unlimited choice with an empty value at index 0, so the arrays are one longer
     * than the config list. For example, three config entries give four options, with config item
     * i landing at i + 1. Config strings serve as both label and value.
     */
    private void buildZuoQiFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_zuoqis");
        int size = roleList.length() + 1;
        String[] zuoqiNames = new String[size];
        String[] zuoqiValues = new String[size];
        zuoqiNames[0] = unlimitedText;
        zuoqiValues[0] = "";
        for (int i = 0; i < size - 1; i++) {
            zuoqiNames[i + 1] = roleList.getString(i);
            zuoqiValues[i + 1] = roleList.getString(i);
        }

        View rvRole = createOptionsView(this, "满熟练坐骑数量",
                "full_exp_rider_num", zuoqiNames, zuoqiValues);
        conditionContainer.addView(rvRole);
        addDivider(conditionContainer);
    }

    /**
     * Same prepend-unlimited layout as buildZuoQiFilter. Each config entry is a pair, though:
     * index 0 becomes the pet_skillid value and index 1 the label shown.
     */
    private void buildFinalSkillFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_final_skills");
        int size = roleList.length() + 1;
        String[] skillNames = new String[size];
        String[] skillValues = new String[size];
        skillNames[0] = unlimitedText;
        skillValues[0] = "";
        for (int i = 0; i < size - 1; i++) {
            skillNames[i + 1] = roleList.getJSONArray(i).getString(1);
            skillValues[i + 1] = roleList.getJSONArray(i).getString(0);
        }

        View rvRole = createOptionsView(this, "终极技能",
                "pet_skillid", skillNames, skillValues);
        conditionContainer.addView(rvRole);
        addDivider(conditionContainer);
    }

    /**
     * Entries are value-then-label pairs. A value equal to unlimitedText or "" maps to the single
     * unlimitedText level, and any other value maps to the full zuofang level list, which is used
     * for both labels and values.
     */
    private void buildZuoFangFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_zuofangs");
        int size = roleList.length();
        String[] zuofangNames = new String[size];
        String[] zuofangValues = new String[size];
        for (int i = 0; i < size; i++) {
            zuofangNames[i] = roleList.getJSONArray(i).getString(1);
            zuofangValues[i] = roleList.getJSONArray(i).getString(0);
        }

        JSONArray levelJsonArray = config.getJSONArray("role_overall_search_zuofang_levels");
        String[] levelName1 = new String[]{unlimitedText};
        int levelSize = levelJsonArray.length();
        String[] levelName2 = new String[levelSize];
        for (int i = 0; i < levelSize; i++) {
            levelName2[i] = levelJsonArray.getString(i);
        }

        Map<String, String[]> levelNames = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String xianqi = zuofangValues[i];
            if (xianqi.equals(unlimitedText) || xianqi.equals("")) {
                levelNames.put(xianqi, levelName1);
            } else {
                levelNames.put(xianqi, levelName2);
            }
        }

        View rvRole = createRelationSelectView(this, "作坊段位",
                "zuofang_type", zuofangNames, zuofangValues,
                "zuofang_level", levelNames, levelNames);
        conditionContainer.addView(rvRole);
        addDivider(conditionContainer);
    }

    /**
     * Unlike the other relation filters, labels and values of the level list differ here. Labels
     * carry a ≥ prefix while values are the bare numbers, so choosing the label "≥96" sends
     * fabao_level 96.
     */
    private void buildFabaoFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_fabaos");
        int size = roleList.length();
        String[] fabaoNames = new String[size];
        String[] fabaoValues = new String[size];
        for (int i = 0; i < size; i++) {
            fabaoNames[i] = roleList.getJSONArray(i).getString(1);
            fabaoValues[i] = roleList.getJSONArray(i).getString(0);
        }

        String[] unlimitedNameArr = new String[]{unlimitedText};

        // levels 80, 88, ..., 240 shown as "≥level"
        String[] levelNames2 = new String[21];
        String[] levelValues2 = new String[21];
        // Steps of 8 from 80: i = 0 gives 80, i = 2 gives 96 and i = 20 gives 80 + 160 = 240,
        // hence 21 entries.
        for (int i = 0; i < 21; i++) {
            levelValues2[i] = String.valueOf(80 + i * 8);
            levelNames2[i] = ("\u2265" + levelValues2[i]);
        }

        Map<String, String[]> levelNames = new HashMap<>();
        Map<String, String[]> levelValues = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String fabao = fabaoValues[i];
            if (fabao.equals(unlimitedText) || fabao.equals("")) {
                // The unlimited case passes one array as both label and value, so choosing it
                // sends unlimitedText as fabao_level, which validateParams then strips.
                levelNames.put(fabao, unlimitedNameArr);
                levelValues.put(fabao, unlimitedNameArr);
            } else {
                levelNames.put(fabao, levelNames2);
                levelValues.put(fabao, levelValues2);
            }
        }

        View rvRole = createRelationSelectView(this, "法宝等级",
                "fabao_type", fabaoNames, fabaoValues,
                "fabao_level", levelNames, levelValues);
        conditionContainer.addView(rvRole);
        addDivider(conditionContainer);
    }

    /**
     * Prepends the unlimited choice with value "" like buildZuoQiFilter and reads value-then-label
     * pairs from config. It also shows that first label, unlimitedText, as the hint.
     */
    private void buildChildEvalFilter(JSONObject config)
            throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_child_evals");
        int size = roleList.length() + 1;
        String[] roleNames = new String[size];
        String[] roleValues = new String[size];
        roleNames[0] = unlimitedText;
        roleValues[0] = "";
        for (int i = 0; i < size - 1; i++) {
            roleNames[i + 1] = roleList.getJSONArray(i).getString(1);
            roleValues[i + 1] = roleList.getJSONArray(i).getString(0);
        }

        View rvRole = createOptionsView(this, "小孩职业评价",
                "child_eval_point", roleNames, roleValues);
        TextView tvRole = (TextView) rvRole.findViewById(R.id.condition_value);
        tvRole.setHint(roleNames[0]);
        conditionContainer.addView(rvRole);
        addDivider(conditionContainer);
    }

    /**
     * Last row of the block, so it takes the bottom-corner background and adds no trailing
     * divider. Options follow the prepend-unlimited, value-then-label layout.
     */
    private void buildTalentFilter(JSONObject config) throws JSONException {
        JSONArray roleList = config.getJSONArray("role_overall_search_tianfus");
        int size = roleList.length() + 1;
        String[] roleNames = new String[size];
        String[] roleValues = new String[size];
        roleNames[0] = unlimitedText;
        roleValues[0] = "";
        for (int i = 0; i < size - 1; i++) {
            roleNames[i + 1] = roleList.getJSONArray(i).getString(1);
            roleValues[i + 1] = roleList.getJSONArray(i).getString(0);
        }

        View rvRole = createOptionsView(this, "天        赋",
                "talent_num", roleNames, roleValues);
        rvRole.setBackgroundResource(R.drawable.bottom_corner);
        conditionContainer.addView(rvRole);
    }

    /**
     * Sets the action and the price-ascending sort on every call, then fills in defaults from
     * selectedValues. The containsKey check leaves any value the user already chose untouched.
     */
    @Override
    protected void addDefaultParams() {
        searchParams.putString("act", "search_role");
        searchParams.putString("order_by", "price ASC");

        for (String key: (Set<String>)selectedValues.keySet()) {
            if (!searchParams.containsKey(key)) {
                searchParams.putString(key, (String)selectedValues.get(key));
            }
        }
    }

    /**
     * Changes searchParams as well as checking it, so it must run before the parameters are sent.
     * It returns false, after a toast, only when no usable race remains.
     */
    @Override
    protected boolean validateParams() {
        boolean result = true;
        String minTurn = searchParams.getString("turn_min_store");
        String maxTurn = searchParams.getString("turn_max_store");
        String minLevel = searchParams.getString("level_min_store");
        String maxLevel = searchParams.getString("level_max_store");
        // Combined bounds are written only when all four parts are present, and each part must
        // parse as an integer. For example, turn 2 with level 150 gives 2 * 1000 + 150 = 2150. The
        // separate *_store keys stay in searchParams.
        if (minTurn != null && maxTurn != null && minLevel != null && maxLevel != null) {
            // combined level: turn * 1000 + level
            int min = Integer.valueOf(minTurn) * 1000 + Integer.valueOf(minLevel);
            int max = Integer.valueOf(maxTurn) * 1000 + Integer.valueOf(maxLevel);
            searchParams.putString("level_min", String.valueOf(min));
            searchParams.putString("level_max", String.valueOf(max));
        }

        // Keys whose value is unlimitedText or empty are removed so they do not narrow the search.
        // Absent keys are skipped, because getString returns null for them.
        String[] boostParams = new String[]{
                "full_exp_rider_num",
                "race",
                "role_type",
                "shenbing_type",
                "shenbing_level",
                "xianqi_type",
                "xianqi_level",
                "full_exp_rider_num",
                "pet_skillid",
                "zuofang_type",
                "zuofang_level",
                "fabao_type",
                "fabao_level",
                "child_eval_point",
                "talent_num",
        };
        for (String boost : boostParams) {
            String value = searchParams.getString(boost);
            if (value != null && (value.equals(unlimitedText) || value.equals(""))) {
                searchParams.remove(boost);
            }
        }

        // Runs after the cleanup above, so a race left at unlimitedText or "" has already been
        // removed and fails this check too.
        String race = searchParams.getString("race");
        if (race == null || race.equals("")) {
            ToastUtils.show(this, "请选择种族");
            result = false;
        }

        return result;
    }

    /**
     * Each setup stage returns early with its own toast on failure, skipping every later step
     * including addDefaultParams and initButtons.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String json;
        try {
            json = AssetUtils.readAsset(this, "overall_search_config.js");
        } catch (IOException e) {
            ToastUtils.show(this, "加载数据失败");
            return;
        }
        JSONObject config;
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            ToastUtils.show(this, "解析数据失败");
            return;
        }
        try {
            buildFilterViews(config);
        } catch (JSONException e) {
            ToastUtils.show(this, "初始化失败");
            return;
        }
        // Must follow buildFilterViews, which is what fills selectedValues with the default race.
        addDefaultParams();

        refreshConditionViews();
        initButtons();

        setRequestCode(11);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopTitle((CharSequence) "全服找角色");
    }
}
