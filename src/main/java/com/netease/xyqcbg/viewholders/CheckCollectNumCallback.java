/*
 * Handles the server's answer to the role-level check that EquipViewHolder.checkGradeTooLow sends
 * before an item is added to the collect list. If the answer says the collect will not count
 * toward the item's collect number, and that tip has not been dismissed, a confirm dialog is shown
 * and CollectConfirmListener resumes the collect. Otherwise the collect resumes at once. Either
 * way EquipViewHolder.toggleCollect is called again with guided set to false, so the level check
 * is not repeated.
 */
package com.netease.xyqcbg.viewholders;

import android.content.Context;

import com.netease.cbg.common.Callback2;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.setting.SettingsAccessor;

import org.json.JSONObject;

public class CheckCollectNumCallback extends ProgressNetCallback {
    /**
     * When this is set and ThunderUtil.canDrop accepts the call, onSuccess hands the response to
     * ThunderUtil and skips its own body.
     */
    public static Thunder thunder;

    final EquipViewHolder outer;
    final boolean collected;
    final boolean checkServer;
    final Callback2 callback;

    CheckCollectNumCallback(EquipViewHolder outer, Context context, boolean show_progress,
                            boolean collected, boolean tried_switch_server, Callback2 callback) {
        super(context, show_progress);
        this.outer = outer;
        this.collected = collected;
        checkServer = tried_switch_server;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, cs, this, thunder, false, 6095)) {
                ThunderUtil.dropVoid(new Object[]{response}, cs, this, thunder, false, 6095);
                return;
            }
        }
        boolean canAddCollectNum;
        try {
            // A missing or non-boolean field lands in the catch and counts as false, so the tip
            // path can still run.
            canAddCollectNum = response.getBoolean("can_add_collect_num");
        } catch (Exception e) {
            e.printStackTrace();
            canAddCollectNum = false;
        }
        if (!canAddCollectNum && !SettingsAccessor.getGuideSetting().collectNumTip.isDismissed()) {
            DialogUtils.showDialog(
                    mContext,
                    "您好！由于您的角色等级不足50级，"
                            + "收藏该商品后，将不计算在商品收藏数当中，"
                            + "但是收藏功能（查看收藏、降价提醒等）可正常使用，"
                            + "您确定要收藏该商品吗？",
                    new CollectConfirmListener(this)
            );
            // Marked as shown when the dialog is raised, not when it is confirmed, so it counts
            // whatever the user then picks.
            SettingsAccessor.getGuideSetting().collectNumTip.show();
        } else {
            SettingsAccessor.getGuideSetting().collectGuide.markShown();
            // guided=false keeps toggleCollect from calling checkGradeTooLow again, and
            // checkServer passes the caller's triedSwitchServer value on unchanged.
            outer.toggleCollect(collected, false, checkServer, callback);
        }
    }
}
