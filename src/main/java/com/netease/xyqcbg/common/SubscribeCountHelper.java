package com.netease.xyqcbg.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.common.TimeInterval;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.setting.SubscribeSetting;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Counts the new items of the user's subscriptions: keeps the subscription list, asks the server
 * for the number of items listed since each subscription was last looked at, and tells the
 * listener the counts by subscription id.
 */
public class SubscribeCountHelper {

    public interface Listener {
        void onChanged(int allSubscribeCount, Map<String, Integer> subscribeCountMap, Map<String, JSONObject> subscribeMap);
    }

    private final ProductFactory productFactory;
    private final Map<String, JSONObject> subscribeMap = new LinkedHashMap<>();
    private final Map<String, Integer> countMap = new HashMap<>();
    /** Counts are asked for at most once a minute unless forced. */
    private final TimeInterval updateInterval = new TimeInterval("subscribe_count_update_time", 60, true);
    private Listener listener;

    public SubscribeCountHelper(ProductFactory productFactory) {
        this.productFactory = productFactory;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Forgets the counts; the next update asks for all of them again. */
    public void reset() {
        countMap.clear();
        updateInterval.expire();
    }

    /** Takes the user's subscriptions (each with its "id") and asks for their counts at once. */
    public void updateSubscribeList(Context context, List<JSONObject> subscribeList) {
        subscribeMap.clear();
        Set<String> ids = new HashSet<>();
        for (JSONObject subscribe : subscribeList) {
            String id = subscribe.optString("id");
            if (!TextUtils.isEmpty(id)) {
                subscribeMap.put(id, subscribe);
                ids.add(id);
            }
        }
        SubscribeSetting.getInstance().saveSubscribeIds(ids);
        // Counts of subscriptions that are gone are dropped.
        Iterator<String> it = countMap.keySet().iterator();
        while (it.hasNext()) {
            if (!subscribeMap.containsKey(it.next())) {
                it.remove();
            }
        }
        request(context);
    }

    /** Asks the server for the counts; without force only once the interval has passed. */
    public void requestUpdate(boolean force) {
        if (!force && !updateInterval.isExpired()) {
            return;
        }
        request(AppHolder.getAppContext());
    }

    /** The user logged out or changed: no subscriptions, no counts. */
    public void clear() {
        subscribeMap.clear();
        countMap.clear();
        updateInterval.expire();
        notifyChanged();
    }

    private void request(Context context) {
        if (subscribeMap.isEmpty()) {
            countMap.clear();
            notifyChanged();
            return;
        }
        updateInterval.touch();
        Bundle bundle = new Bundle();
        bundle.putString("subscribe_ids", TextUtils.join(",", subscribeMap.keySet()));
        bundle.putLong("last_use_time", SubscribeSetting.getInstance().useSubscribeCountTime.value());
        productFactory.getApiClient().request("subscribe.py?act=get_subscribe_new_equip_count",
                CbgHttpUtil.instance.bundleToBodyMap(bundle), new ProgressNetCallback(context, false) {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        JSONObject counts = response.optJSONObject("new_equip_count");
                        countMap.clear();
                        if (counts != null) {
                            Iterator<String> keys = counts.keys();
                            while (keys.hasNext()) {
                                String id = keys.next();
                                if (subscribeMap.containsKey(id)) {
                                    countMap.put(id, counts.optInt(id));
                                }
                            }
                        }
                        notifyChanged();
                    }
                });
    }

    private void notifyChanged() {
        if (listener == null) {
            return;
        }
        int all = 0;
        for (Integer count : countMap.values()) {
            all += count;
        }
        listener.onChanged(all, new HashMap<>(countMap), new HashMap<>(subscribeMap));
    }
}
