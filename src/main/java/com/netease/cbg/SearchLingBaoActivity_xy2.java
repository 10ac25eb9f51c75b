/*
 * Builds the server-wide lingbao search form from overall_search_config.js and supplies its
 * request parameters. onCreate reads and parses the asset, then buildFilters adds rows to
 * container in order: kind, level range and an attribute dialog button. Next come three sections
 * for inlaid stones, talent skills and skills, each opened by a header and a match-mode row.
 * Price, sale status and server type rows follow. buildLogicFilter and addStoneLevel record
 * default values in logicValues as they create their rows, and fillParams copies those defaults
 * into params for keys the user left unset. An IO or JSON failure shows a toast and returns before
 * fillParams and view setup.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLingBaoActivity_xy2 extends BaseSearchActivity {
    /**
     * Defaults keyed by parameter name: the first logic code for each of stone_logic,
     * talent_skill_logic and skill_logic, plus "1" for stone_level.
     */
    private Map logicValues = new HashMap();

    /**
     * Shared by the three match-mode rows. values must hold at least one [code, label] array,
     * because index 0 supplies both the hint label and the default code. With an empty array,
     * getJSONArray(0) throws and the whole build aborts.
     */
    private View buildLogicFilter(String name, JSONArray values) throws JSONException {
        View item = createLogicItem("查找方式", name, values);
        ((TextView)item.findViewById(R.id.condition_value)).setHint(values.getJSONArray(0).getString(1));
        logicValues.put(name, values.getJSONArray(0).getString(0));
        return item;
    }

    private void buildFilters(JSONObject json) throws JSONException {
        View item = createListItem("灵宝种类", "equip_type", json.getJSONArray("lingbao_overall_search_kind_info"));
        item.setBackgroundResource(R.drawable.top_corner);
        container.addView(item);
        addDivider(container);

        // The level bounds of 0 to 200 are fixed here and use explicit min and max parameter
        // names, unlike the price row below.
        item = createRangeItem("灵宝等级", "equip_level_min", "equip_level_max", 0, 200);
        container.addView(item);
        addDivider(container);

        item = buildAttrButton();
        container.addView(item);
        addDivider(container);

        item = createHeader("镶嵌符石");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = buildLogicFilter("stone_logic", json.getJSONArray("overall_search_logic"));
        container.addView(item);
        addDivider(container);

        // addStoneLevel adds its own row and divider to container, so no addView follows. Moving
        // this call would move the stone level row out of the stone section.
        addStoneLevel();

        item = createListItem("符　　石", "stone", json.getJSONArray("lingbao_overall_search_stones"));
        container.addView(item);
        addDivider(container);

        item = createHeader("天赋技能");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = buildLogicFilter("talent_skill_logic", json.getJSONArray("overall_search_logic"));
        container.addView(item);
        addDivider(container);

        item = createListItem("天赋技能", "talent_skill", json.getJSONArray("lingbao_overall_search_talent_skill"));
        container.addView(item);
        addDivider(container);

        item = createHeader("技　　能");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = buildLogicFilter("skill_logic", json.getJSONArray("overall_search_logic"));
        container.addView(item);
        addDivider(container);

        item = createListItem("技　　能", "skill", json.getJSONArray("lingbao_overall_search_skill"));
        container.addView(item);
        addDivider(container);

        item = createHeader("其它");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = createRangeItem("价　　格", 0, 300000);
        container.addView(item);
        addDivider(container);

        item = createListItem("出售状态", "pass_fair_show", json.getJSONArray("overall_search_fairshow_status"));
        container.addView(item);
        addDivider(container);

        item = createOptionItem("开服时间", "server_type", json.getJSONArray("overall_search_server_types2"));
        item.setBackgroundResource(R.drawable.bottom_corner);
        container.addView(item);
    }

    private View createHeader(String title) {
        View view = getLayoutInflater().inflate(R.layout.search_header, null);

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(title);
        return view;
    }

    /**
     * Each tap builds a new AttrGroupDialog, given this row's view, with seven threshold inputs:
     * damage, speed, assist, restore, boss_drop, anti_boss_drop and activeness. Four of them take
     * an extra true argument, which is passed through to AttrInputItem.
     */
    private View buildAttrButton() {
        final View view = createClickItem("灵宝属性");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttrGroupDialog dialog = new AttrGroupDialog(SearchLingBaoActivity_xy2.this, view);
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "伤害 ≧", "damage"));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "速度 ≧", "speed"));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "援助 ≧", "assist", true));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "回复 ≧", "restore", true));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "落宝几率 ≧", "boss_drop", true));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "抗落宝几率 ≧", "anti_boss_drop", true));
                dialog.addInput(new AttrInputItem(SearchLingBaoActivity_xy2.this, "活跃度 ≧", "activeness"));
                dialog.show();
                dialog.setTitle("灵宝属性");
            }
        });
        return view;
    }

    /**
     * Generates five choices whose labels run from ≧1级 to ≧5级 and whose values run from "1" to
     * "5". For i = 2, the label is ≧3级 and the value is "3". The hint shows the lowest choice and
     * logicValues gets "1", so an untouched row still sends stone_level=1.
     */
    private void addStoneLevel() {
        String[] keys = new String[5];
        String[] values = new String[5];
        for (int i = 0; i < 5; ++i) {
            keys[i] = "≧" + (i + 1) + "级";
            values[i] = "" + (i + 1);
        }
        View item = createSelectItem(this, "符石等级", "stone_level", keys, values);

        TextView textView = (TextView) item.findViewById(R.id.condition_value);
        textView.setHint("≧1级");
        container.addView(item);
        addDivider(container);

        logicValues.put("stone_level", "1");
    }

    @Override
    protected void fillParams() {
        params.putString("act", "overall_search_lingbao");

        for (Object name : logicValues.keySet()) {
            String key = (String) name;
            if (!params.containsKey(key)) {
                params.putString(key, (String) logicValues.get(key));
            }
        }
    }


    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = null;
        try {
            json = AssetUtils.readAsset(this, "overall_search_config.js");
        } catch (IOException e) {
            ToastUtils.show(this, "加载数据失败");
            return;
        }

        JSONObject njson = null;
        try {
            njson = new JSONObject(json);
        } catch (JSONException e) {
            ToastUtils.show(this, "解析数据失败");
            return;
        }

        try {
            buildFilters(njson);
        } catch (JSONException e) {
            ToastUtils.show(this, "初始化失败");
            return;
        }

        fillParams();
        initViews();
        initFooter();
        setPageSize(12);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleText("全服找灵宝");
    }
}
