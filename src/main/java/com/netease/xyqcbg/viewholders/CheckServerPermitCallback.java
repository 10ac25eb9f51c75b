/*
 * Handles the reply to the cross-server check that EquipViewHolder.checkServerPermit sends when
 * the item's server differs from the current one. A success resumes EquipViewHolder.toggleCollect
 * with triedSwitchServer false, so that check is not sent again. An error reply that asks for a
 * server switch raises a confirm dialog: ServerConfirmListener for the item's own server, or
 * SwitchServerConfirmListener for a list of server ids. Their login callbacks call toggleCollect
 * again with triedSwitchServer true. Other errors go to the base ProgressNetCallback handling.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckServerPermitCallback extends ProgressNetCallback {
    /**
     * When set and ThunderUtil.canDrop accepts the call, the response is handed to ThunderUtil and
     * the handler below is skipped.
     */
    public static Thunder thunder;

    final EquipViewHolder outer;
    final boolean collected;
    /**
     * Holds the guided flag of the original toggleCollect call, so the level check can still run
     * after the server check.
     */
    final boolean checkGrade;
    final Callback2 callback;

    CheckServerPermitCallback(EquipViewHolder outer, Context context, boolean show_progress,
                              boolean collected, boolean tried_switch_grade, Callback2 callback) {
        super(context, show_progress);
        this.outer = outer;
        this.collected = collected;
        checkGrade = tried_switch_grade;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, cs, this, thunder, false, 6100)) {
                ThunderUtil.dropVoid(new Object[]{response}, cs, this, thunder, false, 6100);
                return;
            }
        }
        // triedSwitchServer=false stops the server check from being sent again, while checkGrade
        // still lets the level check run.
        outer.toggleCollect(collected, checkGrade, false, callback);
    }

    @Override
    protected void onErrorResponse(JSONObject response) {
        if (CheckServerPermitCallback.thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, cs, this, CheckServerPermitCallback.thunder, false, 6101)) {
                ThunderUtil.dropVoid(new Object[]{response}, cs, this, CheckServerPermitCallback.thunder, false, 6101);
                return;
            }
        }
        // optBoolean gives false when the key is absent, so such replies fall through to the base
        // error handling.
        boolean need_switch = response.optBoolean("need_switch_server");
        JSONArray switch_serverids = response.optJSONArray("switch_serverids");
        if (need_switch) {
            if (switch_serverids != null && switch_serverids.length() > 0) {
                // Both the dialog and the later login need a CbgBaseActivity. With any other
                // context the collect is reported as failed.
                if (mContext instanceof CbgBaseActivity) {
                    // The length is known to be positive here, so this branch means exactly one
                    // id. The dialog then names the item's own server from the order helper, not
                    // the id in the list. If that server is unknown, the list branch below is used
                    // even for a single id.
                    if (switch_serverids.length() <= 1 &&
                            GameContext.obtain(outer.mEquip.product).getOrderHelper().getServerById(outer.mEquip.serverid) != null) {
                        Server server = GameContext.obtain(outer.mEquip.product).getOrderHelper().getServerById(outer.mEquip.serverid);
                        DialogUtils.showDialog(
                                mContext,
                                String.format("需要登录到%s-%s，是否继续?", server.area_name, server.server_name),
                                new ServerConfirmListener(this, server)
                        );
                    } else {
                        List slist = new ArrayList();
                        for (int i = 0; i < switch_serverids.length(); ++i) {
                            try {
                                // Entries that are not ints are logged and skipped, so the list
                                // passed on can be shorter than the reply's array.
                                slist.add(switch_serverids.getInt(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        DialogUtils.showDialog(
                                mContext,
                                "需要登录到可跨服购买的服务器，是否继续？",
                                new SwitchServerConfirmListener(this, slist)
                        );
                    }
                } else {
                    outer.showToastCenterSuccess("收藏失败");
                }
            } else if (AccountManager.getInstance().isFakeRoleCurrent()) {
                outer.toggleCollect(collected, checkGrade, false, callback);
            } else {
                outer.showToastCenterSuccess("收藏失败");
            }
        } else {
            super.onErrorResponse(response);
        }
    }
}
