/*
 * Turns three JavaScript calls from a page into native screens that show equipment descriptions.
 * handleJsCall parses the params as JSON and passes them to dispatchAction. dispatchAction builds
 * a Bundle for the action and hands it to startScrollDesc, startItemDesc or startSinglePage, which
 * add the product given at construction and start an activity from the stored Activity. Each
 * method first offers the call to the static thunder through ThunderUtil and returns early when
 * that path takes it.
 */
package com.netease.cbg.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.activities.EquipDescItemActivity;
import com.netease.cbg.activities.SinglePageActivity;
import com.netease.cbg.fragments.EquipDescScrollView;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.web.hook.BaseWebHook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipDescHook extends BaseWebHook {
    public static Thunder thunder;

    private Activity activity;
    /**
     * Added as the product extra to every screen this hook opens.
     */
    private String product;

    public EquipDescHook(Activity activity, String product) {
        this.activity = activity;
        this.product = product;
    }

    /**
     * Expects currentIdx and data_list in the bundle, as built for show_equips_desc.
     */
    public void startScrollDesc(Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{bundle}, argTypes, this, thunder, false, 4635)) {
                ThunderUtil.dropVoid(new Object[]{bundle}, argTypes, this, thunder, false, 4635);
                return;
            }
        }
        Intent intent = new Intent(activity, EquipDescScrollView.class);
        // The caller's extras go in first and product after, so a product key already in the
        // bundle is overwritten.
        intent.putExtras(bundle);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    /**
     * Expects a data map and currentIdx -1, as built for show_equip_desc.
     */
    public void startItemDesc(Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{bundle}, argTypes, this, thunder, false, 4636)) {
                ThunderUtil.dropVoid(new Object[]{bundle}, argTypes, this, thunder, false, 4636);
                return;
            }
        }
        Intent intent = new Intent(activity, EquipDescItemActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    /**
     * Expects a data map holding file, param and title, as built for show_single_page.
     */
    public void startSinglePage(Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{bundle}, argTypes, this, thunder, false, 4637)) {
                ThunderUtil.dropVoid(new Object[]{bundle}, argTypes, this, thunder, false, 4637);
                return;
            }
        }
        Intent intent = new Intent(activity, SinglePageActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{action, params}, argTypes, this, thunder, false, 4634)) {
                return (Boolean) ThunderUtil.drop(new Object[]{action, params}, argTypes, this, thunder, false, 4634);
            }
        }
        try {
            // Unparseable params or a missing required field end up in the catch, which returns
            // false, so the call is not counted as handled and later hooks can still see it.
            return dispatchAction(action, new JSONObject(params));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean dispatchAction(String action, JSONObject obj) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{action, obj}, argTypes, this, thunder, false, 4638)) {
                return (Boolean) ThunderUtil.drop(new Object[]{action, obj}, argTypes, this, thunder, false, 4638);
            }
        }
        // Action names are matched exactly; any other name returns false, so the call counts as
        // unhandled.
        if (action.equals("show_equips_desc")) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();

            // descs is required, and so are title, file and desc in every entry; one missing field
            // throws, and no screen opens for the whole list.
            JSONArray equips = obj.getJSONArray("descs");
            for (int i = 0; i < equips.length(); i++) {
                JSONObject object = equips.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                // index stores each entry's position as text, so the third entry gets "2".
                map.put("index", String.valueOf(i));
                map.put("title", object.getString("title"));
                map.put("file", object.getString("file"));
                map.put("desc", object.getString("desc"));

                String createTime = "";
                try {
                    createTime = object.getString("create_time");
                } catch (JSONException e) {
                    // create_time 可选
                }
                map.put("create_time", createTime);

                list.add(map);
            }
            // The page's index becomes currentIdx and is not checked against the list size, so
            // index 5 with three descs is passed on unchanged.
            int index = obj.getInt("index");


            Bundle bundle = new Bundle();
            bundle.putInt("currentIdx", index);
            // ArrayList and HashMap are both Serializable, which is why these casts hold.
            bundle.putSerializable("data_list", (Serializable) list);
            startScrollDesc(bundle);
            return true;
        } else if (action.equals("show_equip_desc")) {
            Bundle bundle = new Bundle();
            Map<String, String> map = new HashMap<String, String>();
            map.put("file", obj.getString("file"));
            map.put("desc", obj.getString("desc"));
            // title uses optString, so a missing title becomes an empty string, while a missing
            // file or desc fails the call.
            map.put("title", obj.optString("title"));
            String createTime = "";
            try {
                createTime = obj.getString("create_time");
            } catch (Exception e) {
                // create_time 可选
            }
            map.put("create_time", createTime);
            bundle.putSerializable("data", (Serializable) map);
            // Always -1 here, while the list action passes the page's index.
            bundle.putInt("currentIdx", -1);
            startItemDesc(bundle);
            return true;
        } else if (action.equals("show_single_page")) {
            Bundle bundle = new Bundle();
            Map<String, String> map = new HashMap<String, String>();
            map.put("file", obj.getString("file"));
            // param is required; without it the exception reaches handleJsCall's catch and the
            // call returns false.
            map.put("param", obj.getString("param"));
            map.put("title", obj.optString("title"));
            bundle.putSerializable("data", (Serializable) map);
            startSinglePage(bundle);
            return true;
        }
        return false;
    }
}
