/*
 * Lets the user pick a game area, then a server. The data comes from a bundled server list asset,
 * which a whitelist passed in the intent can narrow. initData reads and filters the JSON,
 * setupServerList builds the area keys and hands the JSON to the parent screen, and
 * parseServerJson turns it into one Bundle per area and one per server. onItemClick opens a
 * ServerListActivity for area rows and leaves server rows to the parent. With 15 or more areas,
 * the list is indexed and an alphabet bar is shown.
 */
package com.netease.cbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cbg.utils.AlphabetView;
import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListActivity extends ServerListActivity {

    /**
     * Each area key is the area pinyin followed by its JSON key, the same key parseServerJson
     * gives area Bundles. The array stays null until setupServerList parses the JSON.
     */
    private String[] pinyinKeys = null;

    /**
     * Each key maps to [areaInfo, servers]. The method keeps only servers whose id (element 0) is
     * in filterList and drops any area left with none. Example: an area with server ids 1, 2 and 3
     * and a whitelist of [2] keeps only server 2; with [9] the whole area is removed. contains
     * compares a boxed int with equals, so only Integer entries can match.
     */
    private String filterByWhiteList(String serverJson, List filterList) throws JSONException {
        JSONObject filteredResult = new JSONObject();
        JSONObject input = new JSONObject(serverJson);
        Iterator keys = input.keys();
        while(keys.hasNext()) {
            String key = (String)keys.next();
            JSONArray val = input.getJSONArray(key);
            JSONArray newServerList = new JSONArray();

            JSONArray servers = val.getJSONArray(1);
            JSONArray newServers = new JSONArray();
            int len = servers.length();
            for (int i = 0; i < len; ++i) {
                JSONArray server = servers.getJSONArray(i);
                if (filterList.contains(server.getInt(0))) {
                    newServers.put(server);
                }
            }
            if (newServers.length() > 0) {
                newServerList.put(val.getJSONArray(0));
                newServerList.put(newServers);
                filteredResult.put(key, newServerList);
            }
        }
        return filteredResult.toString();
    }

    @Override
    protected void initData() {
        setTitleText(getResources().getString(R.string.title_activity_area_list));
        currentAreaId = CbgApp.areaId;
        currentAreaName = CbgApp.areaName;

        String json = null;
        try {
            // If the asset cannot be read, a toast is shown and json stays null.
            json = AssetUtils.readAsset(this, "app_server_list.js");
        } catch (IOException e) {
            ToastUtils.show(this, getResources().getString(R.string.activity_area_list_failed_load));
        }

        // apply server whitelist
        List whiteList = (List)getIntent().getSerializableExtra("server_white_list");
        // Without the extra, the full list is used. A filter failure shows a toast and returns
        // before any list is set up.
        if (whiteList != null) {
            try {
                json = filterByWhiteList(json, whiteList);
            } catch (JSONException e) {
                ToastUtils.show(this, "服务器列表过滤失败");
                return;
            }
        }

        setupServerList(json);
    }

    @Override
	protected void setupServerList(String json) {
        findViewById(R.id.back_btn).setVisibility(View.GONE);

        Button backBtn = (Button)findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // pinyinKeys is built before the super call and before displayKeys is set, because this
        // class's filterServers and setupAlphabetBar read it. Index 3 of the area info array is
        // the pinyin. A JSONException is swallowed and leaves pinyinKeys unchanged.
        try {
            JSONObject input = new JSONObject(json);
            List<String> pinyinKeys = new ArrayList<String>();
            Iterator keys = input.keys();
            while (keys.hasNext()) {
                String key = (String)keys.next();
                JSONArray val = input.getJSONArray(key);
                String py = val.getJSONArray(0).getString(3);
                pinyinKeys.add(py + key);
            }

            this.pinyinKeys = pinyinKeys.toArray(new String[0]);
        } catch (JSONException ex) {
        }

        super.setupServerList(json);
        ((TextView)findViewById(R.id.search_tv)).setHint(getResources().getString(R.string.activity_area_list_search_hint));

        displayKeys = filterServers("");
	}

    @Override
    protected Bundle parseServerJson(String json) {
        Bundle input = new Bundle();
        try {
            JSONObject jo = new JSONObject(json);
            Iterator keys = jo.keys();
            while(keys.hasNext()) {
                String key = (String)keys.next();
                JSONArray val = jo.getJSONArray(key);

                Bundle areaComp = new Bundle();
                String py = val.getJSONArray(0).getString(3);
                String cn = val.getJSONArray(0).getString(0);
                int areaId = val.getJSONArray(0).getInt(4);
                // The servers array is kept as a JSON string; onItemClick uses its presence to
                // tell an area row from a server row.
                String servers = val.getString(1);

                areaComp.putString("py", py);
                areaComp.putString("cn", cn);
                areaComp.putInt("id", areaId);
                areaComp.putString("servers", servers);
                input.putBundle(py + key, areaComp);

                JSONArray serverList = val.getJSONArray(1);
                int serverCount = serverList.length();
                for (int i = 0; i < serverCount; ++i) {
                    JSONArray server = serverList.getJSONArray(i);
                    String pyComp = server.getString(3);
                    String enComp = server.getString(1);
                    int serverIdComp = server.getInt(0);

                    Bundle serverBundle = new Bundle();
                    serverBundle.putInt("area_id", areaId);
                    serverBundle.putString("area_cn", cn);
                    serverBundle.putString("py", pyComp);
                    serverBundle.putString("cn", enComp);
                    serverBundle.putInt("id", serverIdComp);
                    input.putBundle(pyComp + i, serverBundle);
                }
            }

            return input;
        } catch (JSONException ex) {
            return null;
        }
    }

    @Override
    protected void setupAlphabetBar() {
        // The bar is set up only for 15 or more areas, the same threshold filterServers uses for
        // an indexed list.
        if (pinyinKeys.length >= 15) {
            alphabetView = (AlphabetView) findViewById(R.id.area_list_alphabet_bar);
            alphabetView.setAlphabet((String[]) extractInitials(pinyinKeys).toArray(new String[0]));
            alphabetView.setOnAlphabetTouchedListener(this);
            alphabetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String[] filterServers(String filter) {
        if ("".equals(filter)) {
            if (pinyinKeys.length < 15) {
                return pinyinKeys;
            }
            return buildIndexKeys(pinyinKeys);
        }
        return super.filterServers(filter);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Bundle data = (Bundle)adapter.getItem(position);
        // Server Bundles have no "servers" entry, so server rows fall through to the parent's
        // click handling.
        String serverJson = data.getString("servers");
        if (serverJson == null) {
            super.onItemClick(parent, v, position, id);
            return;
        }

        // Passes the chosen area's servers, id and name, plus this screen's result and
        // anonymous-login flags, to a new ServerListActivity started with request code 0.
        Intent nextActivity = new Intent(this, ServerListActivity.class);
        nextActivity.putExtra("servers", serverJson);
        nextActivity.putExtra("area_id", data.getInt("id"));
        nextActivity.putExtra("back_title", data.getString("cn"));
        nextActivity.putExtra("need_return_result", isNeedReturnResult());
        nextActivity.putExtra("show_anony_login", isShowAnonyLogin());
        startActivityForResult(nextActivity, 0);
    }
}
