/*
 * Handles a successful add-collect reply for the item in an EquipViewHolder. If the reply sets
 * can_add_collect_num, or the collect-count tip was already shown, it calls toggleCollect at once.
 * Otherwise it shows a confirm dialog whose CollectConfirmListener makes that same call, and marks
 * the tip as shown.
 */
package com.netease.cbg.viewholder;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.xyqcbg.net.ApiRequest2;

import com.netease.xyqcbg.setting.GuideSetting;

import com.netease.cbg.common.Callback2;

import org.json.JSONObject;

public class AddCollectCallback extends ApiRequest2 {
    public static Thunder hookThunder;
    final EquipViewHolder holder;
    final boolean flagA;
    final boolean flagB;
    final Callback2 callback;

    @Override
    protected void onSuccess(JSONObject jsonData) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19862)) {
                ThunderUtil.dropVoid(new Object[]{jsonData}, clsArr, this, hookThunder, false, 19862);
                return;
            }
        }
        ThunderUtil.canTrace(19862);
        GuideSetting appPrefs;
        // Either condition skips the warning dialog. The dialog branch below calls markShown on
        // this same tip, which is the state the isShown test reads.
        if (jsonData.optBoolean("can_add_collect_num") || GuideSetting.getInstance().collectNumTip.isShown()) {
            GuideSetting.getInstance().collectNumCheck.disable();
            holder.toggleCollect(flagA, false, flagB, callback);
            return;
        }
        DialogUtil.showConfirmDialog(mContext, "您好！由于您的角色等级不足50级，收藏该商品后，将不计算在商品收藏数当中，但是收藏功能（查看收藏、降价提醒等）可正常使用，您确定要收藏该商品吗？", new CollectConfirmListener(this));
        appPrefs = GuideSetting.getInstance();
        appPrefs.collectNumTip.markShown();
    }

    /**
     * The first boolean goes to ApiRequest2. The second and third are stored as flagA and flagB,
     * which are later passed as toggleCollect's first and third arguments.
     */
    AddCollectCallback(EquipViewHolder equipViewHolder, Context aApp, boolean flagA, boolean flagB, boolean flagC, Callback2 booleanCallback) {
        super(aApp, flagA);
        this.holder = equipViewHolder;
        this.flagA = flagB;
        this.flagB = flagC;
        this.callback = booleanCallback;
    }
}
