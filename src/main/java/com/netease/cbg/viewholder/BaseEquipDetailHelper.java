/*
 * Keeps the detail JSON of one equip for a detail-page helper view and builds cache keys from it.
 * setEquipJson must run before either key method, since both read detailJson; the storage type and
 * description are copied out when the JSON is set. Both keys are built from the product name and
 * the same three JSON fields and differ only in prefix, so the description and the equip of one
 * listing are cached under separate keys.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.common.Logger;

import helper.DetailHelperCallback;

import org.json.JSONObject;

public abstract class BaseEquipDetailHelper extends AbsViewHolder {
    public static Thunder thunder;

    protected DetailHelperCallback callback;
    protected String productName;
    protected ProductFactory productManager;
    protected JSONObject detailJson;
    protected int storageType;
    protected String equipDesc;

    /**
     * productManager is resolved from productName once, here.
     */
    public BaseEquipDetailHelper(View itemView, String productName) {
        super(itemView);
        this.productName = productName;
        this.productManager = ProductFactory.forProduct(productName);
    }

    public String getDescCacheKey() {
        Thunder thunder = BaseEquipDetailHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19959)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, BaseEquipDetailHelper.thunder, false, 19959);
        }
        ThunderUtil.canTrace(19959);
        // optString gives an empty string for a missing field, so a key can still be built from
        // partial JSON. For example, product p, serverid 12, game_ordersn A1 and eid 9 give
        // desc-p---12-A1-9.
        String key = String.format("desc-%s---%s-%s-%s", productName, detailJson.optString("serverid"), detailJson.optString("game_ordersn"), detailJson.optString("eid"));
        Logger.d("cachetest", "equipCacheKey---" + key);
        return key;
    }

    public String getEquipCacheKey() {
        Thunder thunder = BaseEquipDetailHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19960)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, BaseEquipDetailHelper.thunder, false, 19960);
        }
        ThunderUtil.canTrace(19960);
        String key = String.format("equip-%s---%s-%s-%s", productName, detailJson.optString("serverid"), detailJson.optString("game_ordersn"), detailJson.optString("eid"));
        Logger.d("cachetest", "equipCacheKey---" + key);
        return key;
    }

    public void setEquipJson(JSONObject detailJson) {
        Thunder thunder = BaseEquipDetailHelper.thunder;
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{detailJson}, cs, this, thunder, false, 19958)) {
                ThunderUtil.dropVoid(new Object[]{detailJson}, cs, this, BaseEquipDetailHelper.thunder, false, 19958);
                return;
            }
        }
        ThunderUtil.canTrace(19958);
        this.detailJson = detailJson;
        // A missing storage_type becomes 0.
        this.storageType = detailJson.optInt("storage_type");
        this.equipDesc = this.detailJson.optString("equip_desc");
    }

    /**
     * onIndexChanged and onDetach are empty hooks that subclasses may override.
     */
    public void onIndexChanged(int index) {
    }

    public void onDetach() {
    }

    public void setCallback(DetailHelperCallback callback) {
        this.callback = callback;
    }
}
