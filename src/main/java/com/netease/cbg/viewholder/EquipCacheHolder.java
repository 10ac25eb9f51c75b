/*
 * Holds one cached equipment JSON record and derives string keys from it. The constructor stores
 * productName and its GameContext. bind then stores the record, reads storage_type and equip_desc,
 * and builds equipCacheKey. buildDescKey and buildEquipKey both need bind to have set equipData
 * first. Both keys join productName with serverid, game_ordersn and eid, differ only in their
 * prefix, and are logged under the tag devtest.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.common.LogHelper;

import org.json.JSONObject;

public abstract class EquipCacheHolder extends CommonHolder {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder cacheThunder;

    protected GameContext productFactory;

    protected String productName;
    protected String equipCacheKey;
    protected String equipDesc;
    protected JSONObject equipData;
    protected int storageType;

    public EquipCacheHolder(View view, String productName) {
        super(view);
        this.productName = productName;
        productFactory = GameContext.obtain(productName);
    }

    public void bind(JSONObject data) {
        if (cacheThunder != null) {
            Class<?>[] classes = new Class<?>[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, classes, this, cacheThunder, false, 3577)) {
                ThunderUtil.dropVoid(new Object[]{data}, classes, this, cacheThunder, false, 3577);
                return;
            }
        }

        // equipData must be assigned before buildDescKey runs, because it reads it. A missing
        // storage_type yields 0 and a missing equip_desc yields an empty string.
        equipData = data;
        storageType = equipData.optInt("storage_type");
        equipCacheKey = buildDescKey();
        equipDesc = equipData.optString("equip_desc");
    }

    public String buildDescKey() {
        if (cacheThunder != null && ThunderUtil.canDrop(new Object[0], null, this, cacheThunder, false, 3578)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, cacheThunder, false, 3578);
        }

        // Example: product p, serverid 12, game_ordersn A1 and eid 9 give desc-p---12-A1-9.
        // Missing fields become empty strings, so all three missing give desc-p-----.
        String targetKey = String.format("desc-%s---%s-%s-%s", productName,
                equipData.optString("serverid"),
                equipData.optString("game_ordersn"),
                equipData.optString("eid"));

        LogHelper.log("devtest", "equipCacheKey---" + targetKey);

        return targetKey;
    }

    public String buildEquipKey() {
        if (cacheThunder != null && ThunderUtil.canDrop(new Object[0], null, this, cacheThunder, false, 3579)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, cacheThunder, false, 3579);
        }

        // Uses the same fields as buildDescKey with the prefix equip- instead of desc-, so the two
        // keys built for one record always differ.
        String targetKey = String.format("equip-%s---%s-%s-%s", productName,
                equipData.optString("serverid"),
                equipData.optString("game_ordersn"),
                equipData.optString("eid"));

        LogHelper.log("devtest", "equipCacheKey---" + targetKey);

        return targetKey;
    }

    public void onRecycle() {
    }

    public void onSlotChanged(int slot) {
    }
}
