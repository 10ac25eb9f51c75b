package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.common.EquipFilterServerHolder;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The equip filter's server choice taken as one of its conditions (EquipFilterHelper.getAllConditions,
 * "选择区服也算条件"): its args and text are those of the filter's server block (serverHolder, set by
 * the filter), so summaries and subscription labels list the chosen servers too.
 */
public class ServerCondition extends BaseCondition {
    public EquipFilterServerHolder serverHolder;

    public ServerCondition(ProductFactory productFactory, String productId, Context context) {
        super(((GameContext) productFactory).getConditionFactory(), context, buildConfig(productId));
    }

    private static JSONObject buildConfig(String productId) {
        JSONObject config = new JSONObject();
        try {
            config.put("key", "serverid");
            config.put("label", "服务器");
            config.put("product", productId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return config;
    }

    @Override
    public JSONObject getArgs() {
        return serverHolder.buildQueryJson();
    }

    /** The text of the chosen server button (the current server, or the picked servers). */
    @Override
    public String getValueDesc() {
        if (serverHolder.appointServerButton.isSelected()) {
            return serverHolder.appointServerButton.getText().toString();
        }
        if (serverHolder.allServerButton.isSelected()) {
            String text = serverHolder.allServerButton.getText().toString();
            return TextUtils.isEmpty(text) ? "" : text.replace(" >", "");
        }
        return "";
    }

    @Override
    public void resetArgs() {
        serverHolder.applySavedFilter(null);
    }

    @Override
    public void setArgs(JSONObject args) {
        serverHolder.applySavedFilter(args);
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup) {
        return serverHolder.mView;
    }
}
