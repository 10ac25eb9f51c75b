/*
 * Adds a role-based recommendation block to an equipment search whose first page returns three or
 * fewer items. It keeps those items, switches to a second request derived from the original, and
 * reloads page 1. That second response is filtered, merged with the kept items and marker rows,
 * and only then reaches the base. setRequestParams builds both requests, and reload switches back
 * to the original one.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.adapter.EquipListWithRecommendMoreAdapter;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.xyqcbg.net.EquipRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendEquipListView extends ScanEquipListView {
    public static Thunder patchThunder;

    private EquipRequest request;
    private EquipRequest recommendRequest;
    private String orderField;
    private final boolean recommendSwitchOn;//角色推荐开关
    private boolean recommendAllowed = false;//是否允许角色推荐
    private boolean recommendLoaded = false;//是否已经加载了角色推荐
    private List<Equip> recommendedList = new ArrayList<>();

    public RecommendEquipListView(Context context, GameContext gameContext) {
        super(context, new EquipListWithRecommendMoreAdapter(context));
        withDetail(true);
        // This is fixed for the object's lifetime; a null gameContext turns recommendation off.
        recommendSwitchOn = gameContext != null && gameContext.getConfig().roleRecommendSwitch.isEnabled();
    }

    @Override
    public void onPageLoaded(List<Equip> items, JSONObject json) {
        if (patchThunder != null) {
            Class[] argTypes = {List.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{items, json}, argTypes, this, patchThunder, false, 7781)) {
                ThunderUtil.dropVoid(new Object[]{items, json}, argTypes, this, patchThunder, false, 7781);
                return;
            }
        }
        // Recommendation is only considered on page 1, and only when both the config switch and
        // setRecommendEnabled allow it.
        if (recommendSwitchOn && requestPage == 1 && recommendAllowed) {
            if (recommendLoaded) {
                //移除用户看过的
                EquipListView.removeRecentItems(items, recommendedList);
                if (!items.isEmpty()) {
                    // Example: kept rows A,B and recommended rows C,A,D become C,D after
                    // filtering, then A,B,SimRecommendBean,C,D; with no kept rows the result is
                    // EmptyBean,SimRecommendBean,C,D.
                    if (recommendedList.isEmpty()) {
                        items.add(0, new EquipListWithRecommendMoreAdapter.SimRecommendBean());
                        items.add(0, new EquipListWithRecommendMoreAdapter.EmptyBean());
                    } else {
                        items.add(0, new EquipListWithRecommendMoreAdapter.SimRecommendBean());
                        items.addAll(0, recommendedList);
                    }
                } else if (!recommendedList.isEmpty()) {
                    items.addAll(0, recommendedList);
                }
                // The order_field from the first response is written back into this response
                // before the base sees it.
                if (!orderField.isEmpty()) {
                    try {
                        json.put("order_field", orderField);
                    } catch (JSONException ignore) {
                    }
                }
            } else {
                // A first page with at most three items is held back, not shown, until the
                // recommendation page arrives.
                if (items.size() <= 3) {
                    recommendedList = items;
                    recommendLoaded = true;
                    orderField = json.optString("order_field");
                    // This calls the base setter directly so the override below does not replace
                    // request; later pages keep using the recommendation request until reload.
                    super.setRequestParams(recommendRequest);
                    loadPage(1);
                    return;
                }
            }
        }
        super.onPageLoaded(items, json);
    }

    @Override
    public void reload() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 7782)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 7782);
            return;
        }
        if (recommendSwitchOn) {
            // Restores the original request and clears the kept rows, so the next page 1 starts
            // the two-step load again.
            super.setRequestParams(request);
            recommendLoaded = false;
            recommendedList.clear();
        }
        super.reload();
    }

    @Override
    public void setRequestParams(EquipRequest requestParams) {
        if (patchThunder != null) {
            Class[] argTypes = {EquipRequest.class};
            if (ThunderUtil.canDrop(new Object[]{requestParams}, argTypes, this, patchThunder, false, 7783)) {
                ThunderUtil.dropVoid(new Object[]{requestParams}, argTypes, this, patchThunder, false, 7783);
                return;
            }
        }
        // The base gets the new parameters first; recommendRequest is only rebuilt while the
        // config switch is on.
        super.setRequestParams(requestParams);
        if (recommendSwitchOn) {
            request = requestParams;
            // A copy of extraArgs is edited, so the original request's map keeps its order_by
            // entry.
            HashMap<String, String> extraArgs = request != null && request.extraArgs != null
                    ? new HashMap<>(request.extraArgs) : new HashMap<String, String>();
            extraArgs.remove("order_by");
            extraArgs.put("view_loc", "reco_sim_search");
            // Uses the same url with the recommendation path and reuses the original request's
            // callback.
            recommendRequest = new EquipRequest(
                    requestParams.url,
                    "recommend.py?act=recommd_more_by_role",
                    extraArgs);
            recommendRequest.setCallback(request.callback);
        }
    }

    /**
     * Read on each page-1 result; it has no effect while the config switch is off.
     */
    public void setRecommendEnabled(boolean recommendAllowed) {
        this.recommendAllowed = recommendAllowed;
    }
}
