/*
 * Handles both outcomes of a collect request. On success it calls toggleCollect with false as its
 * third argument. An error marked need_switch_server asks the user to log in to another server:
 * one known server gets a named confirm dialog with SingleServerClickListener, and a list of ids
 * gets CrossServerClickListener. Those listeners log in, and their login callbacks call
 * toggleCollect again with true as the third argument. All other errors go to ApiRequest2's own
 * handling.
 */
package com.netease.cbg.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.xyqcbg.net.ApiRequest2;

import java.util.ArrayList;
import java.util.List;

import com.netease.cbg.common.Callback2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectErrorCallback extends ApiRequest2 {
    public static Thunder hookThunder;
    final EquipViewHolder holder;
    final boolean flagA;
    final boolean flagB;
    final Callback2 callback;

    @Override
    @SuppressLint({"CatchBlockNoDeal"})
    protected void onErrorWithoutIntercepted(JSONObject jsonData) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19868)) {
                ThunderUtil.dropVoid(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19868);
                return;
            }
        }
        ThunderUtil.canTrace(19868);
        boolean isNeedSwitchServer = jsonData.optBoolean("need_switch_server");
        JSONArray array = jsonData.optJSONArray("switch_serverids");
        if (!isNeedSwitchServer) {
            super.onErrorWithoutIntercepted(jsonData);
        } else if (array == null || array.length() <= 0) {
            if (AppConfig2.getInstance().isLoggedIn()) {
                holder.toggleCollect(flagA, flagB, false, callback);
            } else {
                EquipViewHolder.showSuccessToast(mContext, "收藏失败");
            }
        } else if (mContext instanceof CbgBaseActivity) {
            int i;
            // Empty arrays were handled above, so this test means exactly one id. The name in the
            // dialog comes from the holder's equip serverid, looked up in its product's data
            // config. If that lookup returns null, the list dialog below is used instead.
            if (array.length() <= 1 && ProductFactory.of(holder.equip.product).getDataConfig().getServer(holder.equip.serverid) != null) {
                Server server = ProductFactory.of(holder.equip.product).getDataConfig().getServer(holder.equip.serverid);
                DialogUtil.showConfirmDialog(mContext, String.format("需要登录到%s-%s，是否继续?", new Object[]{server.area_name, server.server_name}), new SingleServerClickListener(this, server));
            } else {
                List<Integer> serverIds = new ArrayList<>();
                for (i = 0; i < array.length(); i++) {
                    try {
                        // An entry that getInt cannot convert is logged and skipped, so [5, "x"]
                        // yields [5].
                        serverIds.add(Integer.valueOf(array.getInt(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                DialogUtil.showConfirmDialog(mContext, "需要登录到可跨服购买的服务器，是否继续？", new CrossServerClickListener(this, serverIds));
            }
        } else {
            EquipViewHolder.showSuccessToast(mContext, "收藏失败");
        }
    }

    @Override
    protected void onSuccess(JSONObject jsonData) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19867)) {
                ThunderUtil.dropVoid(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19867);
                return;
            }
        }
        ThunderUtil.canTrace(19867);
        holder.toggleCollect(flagA, flagB, false, callback);
    }

    CollectErrorCallback(EquipViewHolder equipViewHolder, Context aApp, boolean flagA, boolean flagB, boolean flagC, Callback2 booleanCallback) {
        super(aApp, flagA);
        this.holder = equipViewHolder;
        this.flagA = flagB;
        this.flagB = flagC;
        this.callback = booleanCallback;
    }
}
