package com.netease.cbg.product.lh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.activities.CbgBaseActivity0;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionDecorator;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity;
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem;
import com.netease.cbg.product.TwoLevelGameDataManager;
import com.netease.cbgbase.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * lh hero filter ("condition_lh_two_level_select"): the wrapped button grid holds the common
 * heroes, and a "更多" line below it opens the two-level picker over every hero of the game's data
 * (LhProduct). The picker's heroes become the grid condition's value under its key.
 */
public class TwoLevelSelectCondition extends ConditionDecorator implements CbgBaseActivity0.ActivityRequestResultCallback {

    private final GameContext mProductFactory;
    private final String mKey;
    private final String mTitle;
    private CbgBaseActivity0.ActivityRequestResultHost mHost;

    public TwoLevelSelectCondition(ConditionFactory conditionFactory, Context context, GameContext productFactory,
                                   BaseCondition condition, JSONObject jsonConfig) {
        super(conditionFactory, context, condition, jsonConfig);
        mProductFactory = productFactory;
        JSONObject wrap = jsonConfig.optJSONObject("wrap_condition");
        mKey = wrap != null ? wrap.optString("key") : jsonConfig.optString("key");
        mTitle = jsonConfig.optString("select_page_title", "英雄选择");
        if (context instanceof CbgBaseActivity0.ActivityRequestResultHost) {
            mHost = (CbgBaseActivity0.ActivityRequestResultHost) context;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(layout), -1, -2);
        TextView more = new TextView(mContext);
        more.setText("更多");
        more.setGravity(Gravity.CENTER);
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        more.setPadding(padding, padding, padding, padding);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectPage();
            }
        });
        layout.addView(more, -1, -2);
        return layout;
    }

    private TwoLevelGameDataManager getHeroData() {
        Object product = mProductFactory.getGameConfig().getProduct();
        return product instanceof TwoLevelGameDataManager ? (TwoLevelGameDataManager) product : null;
    }

    private void openSelectPage() {
        TwoLevelGameDataManager heroData = getHeroData();
        if (mHost == null || heroData == null) {
            return;
        }
        ArrayList<TwoLevelSelectItem> selected = new ArrayList<>();
        JSONObject args = getArgs();
        String values = args == null ? "" : args.optString(mKey);
        for (String value : values.split(",")) {
            TwoLevelSelectItem item = heroData.findItemByValue(value);
            if (item != null) {
                selected.add(item);
            }
        }
        Intent intent = new Intent(mContext, TwoLevelSelectActivity.class);
        intent.putExtra(TwoLevelSelectActivity.KEY_TITLE, mTitle);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS, selected);
        intent.putParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECT_GROUPS, heroData.getSelectGroups());
        mHost.startActivityForResult(this, intent);
    }

    @Override
    public void onActivityResult(Intent data, int resultCode) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        ArrayList<TwoLevelSelectItem> items = data.getParcelableArrayListExtra(TwoLevelSelectActivity.KEY_SELECTED_ITEMS);
        List<String> values = new ArrayList<>();
        if (items != null) {
            for (TwoLevelSelectItem item : items) {
                values.add(item.value);
            }
        }
        JSONObject args = new JSONObject();
        try {
            args.put(mKey, StringUtils.join(values, ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setArgs(args);
    }
}
