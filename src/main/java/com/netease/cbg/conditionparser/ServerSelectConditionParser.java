/*
 * Keeps a list of chosen servers for a condition, stored as JSON in the condition's extra value
 * selected_servers. loadData parses that JSON into serverItemList on construction and on reload.
 * onClick sends the list to AreaSelectActivity, and onActivityResult replaces it with the returned
 * list and writes the same JSON back to the extra values. getShowText joins the server names, and
 * setQueryParam joins the server ids under the condition keyword.
 */
package com.netease.cbg.conditionparser;

import android.content.Intent;
import android.os.Bundle;

import com.netease.xyqcbg.activities.AreaSelectActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerSelectConditionParser extends ConditionParser {

    /**
     * Static hook; when it is set and ThunderUtil.canDrop accepts a call, that method's own body
     * is skipped.
     */
    public static Thunder thunder;
    /**
     * Current selection; starts empty, is rebuilt from the stored JSON on load and is replaced
     * when the area activity returns a result.
     */
    private List<Server> serverItemList = new ArrayList<>();

    public ServerSelectConditionParser(Condition condition) {
        super(condition);
        loadData();
    }

    @Override
    public void reloadCondition() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2255)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 2255);
                return;
            }
        }
        super.reloadCondition();
        loadData();
    }

    private void loadData() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2256)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder2, false, 2256);
                return;
            }
        }
        // Cleared before parsing so a reload replaces the list rather than appending; a parse
        // failure is only logged and leaves the list empty.
        serverItemList.clear();
        try {
            List<Server> servers = JsonUtil.parseList(
                    mCondition.getExtraValues().optString("selected_servers"), Server[].class);
            serverItemList.addAll(servers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getShowText() {
        if (thunder != null) {
            Thunder thunder2 = thunder;
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder2, false, 2257)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder2, false, 2257);
            }
        }
        // Names are joined with commas, e.g. two servers named A and B show as A,B.
        return StringUtil.joinFiltered(serverItemList, ",", new StringUtil.Filter<Server>() {
            public static Thunder thunder;

            @Override
            public String filter(Server obj) {
                return obj.server_name;
            }
        });
    }

    @Override
    public void onClick(IConditionActivity activity) {
        if (thunder != null) {
            Class[] clsArr = {IConditionActivity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArr, this, thunder, false, 2258)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArr, this, thunder, false, 2258);
                return;
            }
        }
        super.onClick(activity);
        // The current selection goes out in the same JSON form it is stored in, together with the
        // current product name.
        Bundle bundle = new Bundle();
        bundle.putString("product", ProductFactory.getCurrentProductName());
        bundle.putInt("server_select_type", 2);
        bundle.putString("selected_servers", JsonUtil.getGson().toJson(serverItemList));
        Intent intent = new Intent(activity.getActivity(), AreaSelectActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(mCondition, intent);
    }

    @Override
    public void setQueryParam(Map<String, String> queryParams) {
        if (thunder != null) {
            Class[] clsArr = {Map.class};
            if (ThunderUtil.canDrop(new Object[]{queryParams}, clsArr, this, thunder, false, 2259)) {
                ThunderUtil.dropVoid(new Object[]{queryParams}, clsArr, this, thunder, false, 2259);
                return;
            }
        }
        // Base parameters are set first; with no servers selected nothing more is added.
        super.setQueryParam(queryParams);
        if (serverItemList.size() == 0) {
            return;
        }
        // Server ids are joined with commas under the keyword, e.g. ids 12 and 40 give 12,40.
        queryParams.put(mCondition.getKeyword(), StringUtil.joinFiltered(serverItemList, ",", new StringUtil.Filter<Server>() {
            public static Thunder thunder;

            @Override
            public String filter(Server obj) {
                if (thunder != null) {
                    Class[] clsArr = {Server.class};
                    if (ThunderUtil.canDrop(new Object[]{obj}, clsArr, this, thunder, false, 2254)) {
                        return (String) ThunderUtil.drop(new Object[]{obj}, clsArr, this, thunder, false, 2254);
                    }
                }
                return "" + obj.serverid;
            }
        }));
    }

    @Override
    public void onActivityResult(Intent data) {
        if (thunder != null) {
            Class[] clsArr = {Intent.class};
            if (ThunderUtil.canDrop(new Object[]{data}, clsArr, this, thunder, false, 2260)) {
                ThunderUtil.dropVoid(new Object[]{data}, clsArr, this, thunder, false, 2260);
                return;
            }
        }
        super.onActivityResult(data);
        // The returned JSON is parsed for the list and also stored raw in the extra values, so a
        // later reload rebuilds the same list. A null parse result keeps the old list but still
        // stores the raw string, and any exception is only logged.
        try {
            List<Server> serverItemList = JsonUtil.parseList(
                    data.getExtras().getString("selected_servers"), Server[].class);
            if (serverItemList != null) {
                this.serverItemList.clear();
                this.serverItemList.addAll(serverItemList);
            }
            mCondition.getExtraValues().put("selected_servers", data.getExtras().getString("selected_servers"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
