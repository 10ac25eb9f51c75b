/*
 * Asks the server for hot search words that match a keyword and passes them to the inherited
 * listener as EquipSearchKey objects. search posts query.py?act=get_hotwords with the keyword, and
 * the searching2 flag allows only one request at a time; the callback's onFinish clears it. Each
 * returned string becomes a key through parseSearchKey.
 */
package com.netease.cbg.common;

import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.EquipSearchKey;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotwordSearch extends AbstractSearchHelper {
    public static Thunder thunder;
    /**
     * True while a hot-word request is in flight; set by search and cleared in onFinish.
     */
    private boolean searching2 = false;

    public HotwordSearch(GameContext productFactory) {
        super(productFactory);
    }

    @Override
    public void search(String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{str}, argTypes, this, thunder, false, 2592)) {
                ThunderUtil.dropVoid(new Object[]{str}, argTypes, this, thunder, false, 2592);
                return;
            }
        }
        // Empty or null keywords send no request and leave searching2 unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // A call made while a request is in flight is dropped, not queued, so its keyword never
        // gets a result.
        if (searching2) {
            return;
        }
        // Set before the request and cleared only in onFinish, so later searches depend on
        // onFinish running.
        searching2 = true;
        Map<String, String> params = new HashMap<>();
        params.put("keyword", str);

        productFactory.getHttp().request("query.py?act=get_hotwords", params, new ProgressNetCallback(activity) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 2590)) {
                        ThunderUtil.dropVoid(new Object[]{result}, argTypes, this, thunder, false, 2590);
                        return;
                    }
                }
                try {
                    JSONArray hotWords = result.optJSONArray("hotwords");
                    List<EquipSearchKey> keywordList = new ArrayList<>();
                    // A missing hotwords array still reports an empty list to the listener.
                    if (hotWords != null) {
                        for (int i = 0; i < hotWords.length(); ++i) {
                            keywordList.add(parseSearchKey(hotWords.getString(i)));
                        }
                    }
                    // Any exception while building the list is printed, and the listener is not
                    // called for that response.
                    if (listener != null) {
                        listener.onSearchResult(keywordList);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2591)) {
                    ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2591);
                    return;
                }
                super.onFinish();
                // Clearing the flag after super.onFinish() lets the next search start.
                searching2 = false;
            }

            // An error brings no listener call.
            @Override
            protected void onError(ErrorInfo2 error) {
            }
        });
    }

    @Override
    public EquipSearchKey parseSearchKey(String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, argTypes, this, thunder, false, 2593)) {
                return (EquipSearchKey) ThunderUtil.drop(new Object[]{value}, argTypes, this, thunder, false, 2593);
            }
        }
        // Only the name is filled in; every other EquipSearchKey field keeps its default.
        EquipSearchKey key = new EquipSearchKey();
        key.name = value;
        return key;
    }
}
