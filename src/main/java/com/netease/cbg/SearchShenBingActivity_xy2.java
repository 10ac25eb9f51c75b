/*
 * Builds the whole-server shenbing search screen from the overall_search_config.js asset and fixes
 * its search action. onCreate reads and parses the asset, then buildFilterViews appends six filter
 * rows, with dividers between them, to conditionContainer. The first and last rows take the top
 * and bottom corner backgrounds. addDefaultParams sets the act value and copies extraParams
 * entries only for keys searchParams lacks, and validateParams accepts every combination.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.view.View;

import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchShenBingActivity_xy2
        extends BaseSearchActivity {

    /**
     * Default parameters that addDefaultParams merges into searchParams without overriding values
     * already set.
     */
    private Map extraParams = new HashMap();

    /**
     * Row order here is display order. Any missing config key throws JSONException, which onCreate
     * reports with a toast before stopping setup.
     */
    private void buildFilterViews(JSONObject config)
            throws JSONException {

        View acNameOfEquipment = createSingleSelectView("装备名称",
                "equip_type",
                config.getJSONArray("shenbing_overall_search_kind_info"));
        acNameOfEquipment.setBackgroundResource(R.drawable.top_corner);
        conditionContainer.addView(acNameOfEquipment);

        addDivider(conditionContainer);
        // Requirement and server type use multi-select rows, while name, level and sale status use
        // single-select ones.
        View acZhuangBeiYaoQiu = createMultiSelectView("装备要求",
                "suit_require",
                config.getJSONArray("overall_search_suit_requires"));
        conditionContainer.addView(acZhuangBeiYaoQiu);

        addDivider(conditionContainer);
        View acEquipmentLevel = createSingleSelectView("等　　级",
                "equip_level",
                config
                        .getJSONArray("shenbing_overall_search_level"));
        conditionContainer.addView(acEquipmentLevel);

        addDivider(conditionContainer);
        View rvPrice = createRangeView("价　　格",
                0,
                300000);
        conditionContainer.addView(rvPrice);

        addDivider(conditionContainer);
        View acFairShowTypes = createSingleSelectView("出售状态",
                "pass_fair_show",
                config.getJSONArray("overall_search_fairshow_status"));
        conditionContainer.addView(acFairShowTypes);

        addDivider(conditionContainer);
        View acServerType = createMultiSelectView("开服时间",
                "server_type",
                config.getJSONArray("overall_search_server_types2"));
        acServerType.setBackgroundResource(R.drawable.bottom_corner);
        conditionContainer.addView(acServerType);
    }

    @Override
    protected void addDefaultParams() {
        searchParams.putString("act", "overall_search_shenbing");

        // The containsKey check lets values already in searchParams win over the defaults.
        for (String key: (Set<String>)extraParams.keySet()) {
            if (!searchParams.containsKey(key))
                searchParams.putString(key, (String)extraParams.get(key));
        }
    }

    /**
     * No cross-field rules apply on this screen, so every search proceeds.
     */
    @Override
    protected boolean validateParams() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each later stage stops at its first failure with a toast, so addDefaultParams,
        // refreshConditionViews and initButtons run only once all rows exist.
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

        addDefaultParams();

        refreshConditionViews();
        initButtons();

        setRequestCode(12);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopTitle((CharSequence) "全服找神兵");
    }
}
