/*
 * Base for holders that show one equipment record and share state with their host. Callers inject
 * the activity in the constructor, the raw JSON and parsed Equip through bind, and factory,
 * listener, position, search key, scan action and expanded flag through setters. Subclasses read
 * these fields. The Listener interface gives the host callbacks to close, refresh and approve an
 * action. notifyRefresh and allowAction use the listener when it is set, and allowAction falls
 * back to the current account state otherwise. hide, show, isMyEquip, isBargainable, notifyRefresh
 * and allowAction first offer their call to holderThunder.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONObject;

public abstract class EquipItemHolder extends CommonHolder {

    // Patch hook: when set, calls may be redirected through ThunderUtil
    public static Thunder holderThunder;

    public interface Listener {
        void onClose();

        void onRefresh();

        boolean allowAction(SelectCallback selectCallback);
    }

    protected CbgBaseActivity activity;
    protected JSONObject equipData;
    protected Equip equip;

    /**
     * Stored for subclasses. isBargainable does not use it and asks the activity's product factory
     * instead.
     */
    protected GameContext factory;

    protected EquipItemHolder.Listener listener;

    protected int position;
    protected String searchKey;
    protected boolean expanded = false;
    protected ScanAction scanAction;

    public EquipItemHolder(CbgBaseActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    /**
     * Must run before isMyEquip or isBargainable, because both read equipData and isBargainable
     * also reads equip.
     */
    public void bind(JSONObject data, Equip eq) {
        this.equipData = data;
        this.equip = eq;
    }

    public void setFactory(GameContext factory) {
        this.factory = factory;
    }

    public void setListener(EquipItemHolder.Listener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setScanAction(ScanAction scanAction) {
        this.scanAction = scanAction;
    }

    public void hide() {
        if (holderThunder != null && ThunderUtil.canDrop(new Object[0], null, this, holderThunder, false, 3571)) {
            ThunderUtil.dropVoid(new Object[0], null, this, holderThunder, false, 3571);
            return;
        }

        mView.setVisibility(View.GONE);
    }

    public void show() {
        if (holderThunder != null && ThunderUtil.canDrop(new Object[0], null, this, holderThunder, false, 3572)) {
            ThunderUtil.dropVoid(new Object[0], null, this, holderThunder, false, 3572);
            return;
        }

        mView.setVisibility(View.VISIBLE);
    }

    protected boolean isMyEquip() {
        if (holderThunder != null && ThunderUtil.canDrop(new Object[0], null, this, holderThunder, false, 3573)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, holderThunder, false, 3573);
        }

        // optString gives an empty string for a missing key, and Boolean.valueOf is true only for
        // "true" in any letter case. So the string "true" or JSON true give true, and a missing
        // key or any other text gives false.
        return Boolean.valueOf(equipData.optString("is_my_equip"));
    }

    public boolean isBargainable() {
        if (holderThunder != null && ThunderUtil.canDrop(new Object[0], null, this, holderThunder, false, 3574)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, holderThunder, false, 3574);
        }

        int status = equipData.optInt("status");
        // && binds tighter than ||, so the status test passes for status 2, or for status 3 only
        // when allow_multi_order is true. Example: status 3 without allow_multi_order returns
        // false before the bargain checks run.
        return (status == 2 || status == 3 && equipData.optBoolean("allow_multi_order"))
                && equipData.optBoolean("allow_urs_bargain")
                && activity.getProductFactory().getBaseConfig().isBargainEnabledFor(equip.storage_type);
    }

    protected void notifyRefresh() {
        if (holderThunder != null && ThunderUtil.canDrop(new Object[0], null, this, holderThunder, false, 3575)) {
            ThunderUtil.dropVoid(new Object[0], null, this, holderThunder, false, 3575);
            return;
        }

        // Does nothing when no listener has been set.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void onReset() {
    }

    protected boolean allowAction(SelectCallback selectCallback) {
        if (holderThunder != null) {
            Class<?>[] classes = new Class<?>[]{SelectCallback.class};
            if (ThunderUtil.canDrop(new Object[]{selectCallback}, classes, this, holderThunder, false, 3576)) {
                return (boolean) ThunderUtil.drop(new Object[]{selectCallback}, classes, this, holderThunder, false, 3576);
            }
        }

        // When a listener is set, its answer alone decides the result.
        if (listener != null) {
            return listener.allowAction(selectCallback);
        }
        // Without a listener, the account manager's isFakeRoleCurrent result decides.
        return AccountManager.getInstance().isFakeRoleCurrent();
    }
}
