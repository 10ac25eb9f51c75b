/*
 * Builds the server-wide lingshi search form and adjusts its parameters before each search.
 * onCreate reads overall_search_config.js and hands it to loadConfig, which parses it into
 * searchJson and then runs fillParams, buildFilters, initFooter and initViews. Most rows come from
 * arrays in searchJson. The basic attribute list and the and/or match choice are assembled locally
 * from attrNames/attrKeys and literal pairs. isValid then merges the chosen basic attribute and
 * its value into one parameter, fills a default match mode and copies the level range under the
 * equip_level_* names.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLingshiActivity extends BaseSearchActivity {
    /**
     * Parsed config shared by buildFilters and fillParams. It stays null if parsing fails, and
     * then neither of them runs.
     */
    private JSONObject searchJson = null;

    /**
     * fillParams runs before buildFilters, so the level defaults are in params before any row
     * exists. One handler catches a JSONException from any of these calls, so rows added before a
     * missing key stay on screen while initFooter and initViews are skipped.
     */
    private void loadConfig(String json) {
        try {
            searchJson = new JSONObject(json);
            fillParams();
            buildFilters();
            initFooter();
            initViews();
        } catch (JSONException e) {
            ToastUtils.show(this, "加载数据失败");
        }
    }

    /**
     * Null and the empty string both count as empty, and isEmpty is the exact negation of this
     * method.
     */
    private boolean isNotEmpty(String s) {
        return (s != null && !s.equals(""));
    }

    private boolean isEmpty(String s) {
        return (s == null || s.equals(""));
    }

    private View createHeader(String title) {
        View view = getLayoutInflater().inflate(R.layout.search_header, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(title);
        return view;
    }

    private void buildFilters() throws JSONException {
        // The level row takes the raw lingshi_search_level_range array, and fillParams reads
        // indices 0 and 1 of the same array as its defaults.
        View item = createLevelRangeItem(searchJson.getJSONArray("lingshi_search_level_range"));
        item.setBackgroundResource(R.drawable.top_corner);
        container.addView(item);
        addDivider(container);

        item = createListItem("类　　型", "kindid", searchJson.getJSONArray("lingshi_overall_search_kinds"));
        item.setBackgroundResource(R.drawable.bottom_corner);
        container.addView(item);
        addDivider(container);

        item = createHeader("基础属性");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        // Turns the parallel attrNames/attrKeys arrays into [key, label] pairs; index 0 gives
        // ["damage", "戒指·伤害"]. The two arrays must keep the same order and length. A shorter
        // attrKeys throws ArrayIndexOutOfBoundsException, and a reordering pairs labels with the
        // wrong keys.
        JSONArray basicAttrs = new JSONArray();
        for (int i = 0; i < attrNames.length; ++i) {
            JSONArray attr = new JSONArray();
            attr.put(attrKeys[i]);
            attr.put(attrNames[i]);
            basicAttrs.put(attr);
        }
        item = createOptionItem("名称", "basic_attr_name", basicAttrs);
        container.addView(item);
        addDivider(container);

        item = buildValueButton();
        container.addView(item);
        addDivider(container);

        item = buildLevelButton();
        container.addView(item);
        addDivider(container);

        item = createHeader("附加属性");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        // The match choices are built as [code, label] pairs with the codes "and" and "or".
        // isValid supplies "or" when neither is picked.
        JSONArray addedAttrLogics = new JSONArray();
        JSONArray addedAndAttrLogic = new JSONArray();
        addedAndAttrLogic.put("and");
        addedAndAttrLogic.put("都满足");
        addedAttrLogics.put(addedAndAttrLogic);
        JSONArray addedOrAttrLogic = new JSONArray();
        addedOrAttrLogic.put("or");
        addedOrAttrLogic.put("满足一种");
        addedAttrLogics.put(addedOrAttrLogic);
        item = createOptionItem("条件", "added_attr_logic", addedAttrLogics);
        container.addView(item);
        addDivider(container);

        item = createListItem("属性", "added_attr", searchJson.getJSONArray("lingshi_overall_added_attrs"));
        container.addView(item);
        addDivider(container);

        item = createHeader("属性条目数");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = createListItem("附加属性条目", "added_attr_num", searchJson.getJSONArray("lingshi_overall_added_attrs_num"));
        container.addView(item);
        addDivider(container);

        item = createListItem("相同属性条目", "added_attr_repeat_num", searchJson.getJSONArray("lingshi_overall_added_attrs_repeat_num"));
        container.addView(item);
        addDivider(container);

        item = createHeader("其它");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = createListItem("特效", "special_effect", searchJson.getJSONArray("lingshi_overall_special_effects"));
        container.addView(item);
        addDivider(container);

        // The price bounds come from the first two entries of equip_search_price_range rather than
        // from fixed numbers.
        JSONArray priceRange = searchJson.getJSONArray("equip_search_price_range");
        item = createRangeItem("价格", priceRange.getInt(0), priceRange.getInt(1));
        container.addView(item);
        addDivider(container);

        item = createListItem("开服时间", "server_type", searchJson.getJSONArray("equip_overall_search_server_types"));
        container.addView(item);
        addDivider(container);

        item = createListItem("状态", "pass_fair_show", searchJson.getJSONArray("equip_overall_search_fairshow_status"));
        item.setBackgroundResource(R.drawable.bottom_corner);
        container.addView(item);
        addDivider(container);
    }

    /**
     * Field initialisers run at construction, so these arrays are ready before onCreate reaches
     * buildFilters, even though they are declared below it.
     */
    private String[] attrNames = {"戒指·伤害", "戒指·防御", "耳饰·法伤", "耳饰·法防", "手镯·封印", "手镯·抗封", "佩饰·速度"};
    private String[] attrKeys = {"damage", "defense", "magic_damage", "magic_defense", "fengyin", "anti_fengyin", "speed"};

    /**
     * Each tap creates a new one-input dialog for jinglian_level and gives it this row's view.
     */
    private View buildLevelButton() {
        final View view = createClickItem("精炼等级");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchLingshiActivity.this, view);
                dialog.addInput(new AttrInputItem(SearchLingshiActivity.this, "精炼等级 ≥", "jinglian_level"));
                dialog.show();
                dialog.setTitle("精炼等级");
            }
        });
        return view;
    }

    /**
     * The key basic_attr_value given here is the one isValid reads back and moves under the chosen
     * attribute's own key.
     */
    private View buildValueButton() {
        final View view = createClickItem("数值");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchLingshiActivity.this, view);
                dialog.addInput(new AttrInputItem(SearchLingshiActivity.this, "数值≥", "basic_attr_value"));
                dialog.show();
                dialog.setTitle("基础属性值");
            }
        });
        return view;
    }

    @Override
    protected void fillParams() {
        params.putString("act", "search_lingshi");
        try {
            JSONArray range = searchJson.getJSONArray("lingshi_search_level_range");
            if (!params.containsKey("level_min")) {
                params.putInt("level_min", range.getInt(0));
            }
            if (!params.containsKey("level_max")) {
                params.putInt("level_max", range.getInt(1));
            }
        } catch (JSONException e) {
        }
    }


    @Override
    protected boolean isValid() {
        String attr = params.getString("basic_attr_name");
        String value = params.getString("basic_attr_value");
        if (isNotEmpty(attr) && isNotEmpty(value)) {
            params.putString(attr, value);
        } else {
            params.remove(attr);
        }

        if (isEmpty(params.getString("added_attr_logic"))) {
            params.putString("added_attr_logic", "or");
        }

        // The level bounds are copied to equip_level_min/max as ints. They rely on fillParams or
        // the level row having put level_min and level_max first.
        params.putInt("equip_level_min", params.getInt("level_min"));
        params.putInt("equip_level_max", params.getInt("level_max"));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = null;
        try {
            json = AssetUtils.readAsset(this, "overall_search_config.js");
            // loadConfig handles its own JSON errors, so only the asset read is caught here.
            // setPageSize runs in both cases.
            loadConfig(json);
        } catch (IOException e) {
            ToastUtils.show(this, "加载数据失败");
        }
        setPageSize(12);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleText("全服找灵饰");
    }
}
