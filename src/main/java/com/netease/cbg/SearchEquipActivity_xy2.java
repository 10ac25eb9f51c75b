/*
 * Builds the server-wide equipment search form from the overall_search_config.js asset and
 * supplies the request parameters. onCreate reads and parses the asset, then buildFilters adds
 * option, list, logic, sum and range rows to the inherited container in a fixed order, with a
 * divider after each and rounded backgrounds on the first and last rows. While the rows are built,
 * the default of each match-mode row is recorded in logicValues. fillParams later copies those
 * defaults into params for any key the user has not set. A read, parse or missing-key failure
 * shows a toast and returns before fillParams and view setup run.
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEquipActivity_xy2 extends BaseSearchActivity {
    /**
     * Maps each logic parameter key to the code of the first entry in overall_search_logic, so a
     * request still carries a match mode when that row is never touched. buildFilters fills it and
     * fillParams reads it.
     */
    private Map logicValues = new HashMap();

    private void buildFilters(JSONObject json) throws JSONException {
        // Each getJSONArray throws JSONException when its key is absent, which ends the whole
        // build. Rows added before the missing key stay in container, and onCreate shows a toast.
        View item = createOptionItem("装备类型", "kindid", json.getJSONArray("equip_overall_search_kind_ids"));
        item.setBackgroundResource(R.drawable.top_corner);
        container.addView(item);
        addDivider(container);
        item = createOptionItem("装备要求", "suit_require", json.getJSONArray("overall_search_suit_requires"));
        container.addView(item);
        addDivider(container);
        item = createOptionItem("原始强法", "ori_qiangfa", json.getJSONArray("equip_overall_search_ori_qiangfas"));
        container.addView(item);
        addDivider(container);

        item = createHeader("原始抗性");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = createLogicItem("查找方式", "kangxing_logic", json.getJSONArray("overall_search_logic"));
        container.addView(item);
        ((TextView)item.findViewById(R.id.condition_value)).setHint(json.getJSONArray("overall_search_logic").getJSONArray(0).getString(1));
        logicValues.put("kangxing_logic", json.getJSONArray("overall_search_logic").getJSONArray(0).getString(0));
        addDivider(container);
        item = createListItem("原始抗性", "ori_kangxing", json.getJSONArray("equip_overall_search_ori_kangxings"), " | ");
        container.addView(item);
        addDivider(container);

        item = createHeader("炼化属性");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);

        item = createLogicItem("查找方式", "lianhua_logic", json.getJSONArray("overall_search_logic"));
        container.addView(item);
        ((TextView)item.findViewById(R.id.condition_value)).setHint(json.getJSONArray("overall_search_logic").getJSONArray(0).getString(1));
        logicValues.put("lianhua_logic", json.getJSONArray("overall_search_logic").getJSONArray(0).getString(0));
        addDivider(container);
        item = createListItem("炼化属性", "lianhua_attr", json.getJSONArray("equip_overall_search_lianhuas"), 9);
        container.addView(item);
        addDivider(container);

        item = createHeader("其它");
        item.setBackgroundResource(R.drawable.list_item_pressed);
        container.addView(item);
        addDivider(container);
        item = createSumItem("属性总和", "sum_attr_type", "sum_attr_value", json.getJSONArray("equip_overall_search_sum_attrs"));
        container.addView(item);
        addDivider(container);
        // Unlike the other rows, the price range uses fixed bounds of 0 to 300000 rather than
        // values from the asset.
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

    /**
     * Inflates with a null parent, so the header stays detached until buildFilters adds it to
     * container.
     */
    private View createHeader(String title) {
        View head = getLayoutInflater().inflate(R.layout.search_header, null);
        TextView text = (TextView)head.findViewById(R.id.text);
        text.setText(title);
        return head;
    }

    @Override
    protected void fillParams() {
        params.putString("act", "overall_search_equip");
        Iterator keys = this.logicValues.keySet().iterator();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            if (!this.params.containsKey(key)) {
                this.params.putString(key, (String)this.logicValues.get(key));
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
        String json;
        try {
            json = AssetUtils.readAsset(this, "overall_search_config.js");
        } catch (IOException e) {
            ToastUtils.show(this, "加载数据失败");
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ToastUtils.show(this, "解析数据失败");
            return;
        }

        try {
            this.buildFilters(jsonObject);
        } catch (JSONException e) {
            ToastUtils.show(this, "初始化失败");
            return;
        }

        this.fillParams();
        this.initViews();
        this.initFooter();
        this.setPageSize(12);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setTitleText("全服找装备");
    }
}
