package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.xyqcbg.statis.action.ScanAction;

import bargain.BargainHelper;

import operation.OperationInfo;

import org.json.JSONObject;

/**
 * Base helper for the equip info area; setEquipData and setProductManager must be called before
 * canBargain.
 */
public abstract class BaseEquipInfoViewHelper extends AbsViewHolder {
    public static Thunder thunder;
    protected CbgBaseActivity activity;
    protected BargainHelper bargainHelper;
    protected ProductFactory productManager;
    protected JSONObject equipJson;
    protected Equip equip;
    protected int position;
    protected BargainCallback listener;
    protected ScanAction scanAction; // tracker
    protected String sourceTag;

    public BaseEquipInfoViewHelper(CbgBaseActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
    }

    public void show() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19953)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19953);
            return;
        }
        ThunderUtil.canTrace(19953);
        mView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the field as a string, and only "true" in any letter case gives true. A missing field
     * or "1" gives false.
     */
    protected boolean isMyEquip() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19954)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19954);
        }
        ThunderUtil.canTrace(19954);
        return Boolean.valueOf(equipJson.optString("is_my_equip"));
    }

    /**
     * A set listener decides; without one, the app-wide config decides.
     */
    protected boolean canOperate(OperationInfo info) {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null) {
            Class[] cs = {OperationInfo.class};
            if (ThunderUtil.canDrop(new Object[]{info}, cs, this, thunder, false, 19957)) {
                return (Boolean) ThunderUtil.drop(new Object[]{info}, cs, this, BaseEquipInfoViewHelper.thunder, false, 19957);
            }
        }
        ThunderUtil.canTrace(19957);
        return listener != null ? listener.canOperate(info) : AppConfig2.getInstance().isOperateEnabled();
    }

    public void hide() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19952)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19952);
            return;
        }
        ThunderUtil.canTrace(19952);
        mView.setVisibility(View.GONE);
    }

    /**
     * Depends on bargainHelper from setProductManager and on equip and equipJson from
     * setEquipData. Each is dereferenced here, so a missing one throws.
     */
    public boolean canBargain() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19955)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19955);
        }
        ThunderUtil.canTrace(19955);
        // The prepay checks run only when prepay is enabled. Otherwise a blocked, pending or
        // locked prepay does not stop the bargain.
        if (bargainHelper.isPrepayEnabled()) {
            BargainHelper.Companion companion = BargainHelper.Companion;
            if (companion.isBargainBlocked(equip)) {
                return false;
            }
            if (companion.isPrepayPending(equip.bargain_prepay_info)) {
                return false;
            }
            if (companion.isPrepayLocked(equip.bargain_prepay_info)) {
                return false;
            }
        }
        int status = equipJson.optInt("status");
        // Because && binds tighter than ||, the status test reads as 2, or 3 together with
        // allow_multi_order. The remaining checks must all hold in both cases.
        return (status == 2 || status == 3 && equipJson.optBoolean("allow_multi_order"))
                && equipJson.optBoolean("allow_urs_bargain") && !equipJson.optBoolean("has_joined_random_draw")
                && activity.getProductFactory().getBargainConfig().canBargain(equip);
    }

    protected void onRefresh() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19956)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19956);
            return;
        }
        ThunderUtil.canTrace(19956);
        // A refresh is reported to the listener as a cancel; it does nothing when no listener is
        // set.
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setEquipData(JSONObject equipJson, Equip newEquip) {
        this.equipJson = equipJson;
        this.equip = newEquip;
    }

    public void setProductManager(ProductFactory manager) {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null) {
            Class[] cs = {ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{manager}, cs, this, thunder, false, 19951)) {
                ThunderUtil.dropVoid(new Object[]{manager}, cs, this, BaseEquipInfoViewHelper.thunder, false, 19951);
                return;
            }
        }
        ThunderUtil.canTrace(19951);
        // manager must not be null; the bargain helper is taken from it here, so a later
        // canBargain uses this product's helper.
        this.productManager = manager;
        bargainHelper = manager.getBargainHelper();
    }

    public void setScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onInit() {
    }

    public void setListener(BargainCallback listener) {
        this.listener = listener;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public interface BargainCallback {
        void onCancel();

        boolean canOperate(OperationInfo info);

        void onClearState();

        void onBargainClick(OperationInfo info);
    }

}
