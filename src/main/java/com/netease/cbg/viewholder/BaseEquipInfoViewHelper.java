/*
 * Shared base for the helper views of the equip info area. It holds the listing both as raw detail
 * JSON and as an Equip model, along with the product factory, its bargain helper and a listener
 * that can override operation rules. canBargain combines BargainHelper's prepay checks with status
 * and flag fields from the JSON and the product's bargain config for the storage type. Operations
 * are decided by the listener when one is set and by the app config otherwise, and refresh only
 * reports a cancel to the listener. AccountHelper reuses checkLogin to log in again after a logout
 * and asks the product's page strategy to reload.
 */
package com.netease.cbg.viewholder;

import android.view.View;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.callback.LoginCallback;
import com.netease.xyqcbg.statis.action.ScanAction;

import bargain.BargainHelper;

import com.netease.cbg.enums.OPERATION;

import org.json.JSONObject;

/**
 * Base helper for the equip info area; setData and setProductManager must be called before
 * canBargain.
 */
public abstract class BaseEquipInfoViewHelper extends AbsViewHolder {
    /**
     * When it is non-null, the guarded methods may hand their call to ThunderUtil instead of
     * running their body.
     */
    public static Thunder thunder;
    protected CbgBaseActivity mActivity;
    protected BargainHelper bargainHelper;
    protected ProductFactory mProductFactory;
    protected JSONObject mDetailJson;
    protected Equip mEquip;
    protected int position;
    /**
     * Optional. When it is null, canOperate falls back to AppConfig2 and refresh does nothing.
     */
    protected BargainCallback listener;
    protected ScanAction mScanAction; // tracker
    protected String sourceTag;
    /**
     * Copied from the Equip in setData, so reassigning that Equip's fields later is not reflected
     * here.
     */
    protected int mServerId;
    protected String mGameOrdersn;
    /**
     * An inner-class instance, so it works with this helper's mActivity and mProductFactory. Its
     * refresh needs setProductManager to have run first.
     */
    protected final AccountHelper mAccountHelper = new AccountHelper();

    public BaseEquipInfoViewHelper(CbgBaseActivity activity, View itemView) {
        super(itemView);
        this.mActivity = activity;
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

    protected boolean isMyEquip() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19954)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19954);
        }
        ThunderUtil.canTrace(19954);
        // Parses the field's text: only a case-insensitive "true" gives true. A missing field
        // reads as an empty string and gives false.
        return Boolean.valueOf(mDetailJson.optString("is_my_equip"));
    }

    protected boolean canOperate(OPERATION info) {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null) {
            Class[] cs = {OPERATION.class};
            if (ThunderUtil.canDrop(new Object[]{info}, cs, this, thunder, false, 19957)) {
                return (Boolean) ThunderUtil.drop(new Object[]{info}, cs, this, BaseEquipInfoViewHelper.thunder, false, 19957);
            }
        }
        ThunderUtil.canTrace(19957);
        // The listener's answer wins when a listener is set; otherwise the global operate switch
        // decides.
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
     * setData. Each is dereferenced here, so a missing one throws.
     */
    public boolean canBargain() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19955)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19955);
        }
        ThunderUtil.canTrace(19955);
        // The three prepay checks apply only when prepay is enabled, and any one of them vetoes
        // bargaining.
        if (bargainHelper.isPrepayEnabled()) {
            BargainHelper.Companion companion = BargainHelper.Companion;
            if (companion.isBargainBlocked(mEquip)) {
                return false;
            }
            if (companion.isPrepayPending(mEquip.bargain_prepay_info)) {
                return false;
            }
            if (companion.isPrepayLocked(mEquip.bargain_prepay_info)) {
                return false;
            }
        }
        int status = mDetailJson.optInt("status");
        // && binds tighter than ||, so status 2 qualifies on its own, while status 3 also needs
        // allow_multi_order; for example, status 3 without that flag returns false. The remaining
        // conditions apply in both cases, and the storage-type check uses the activity's product
        // factory, not mProductFactory.
        return (status == 2 || status == 3 && mDetailJson.optBoolean("allow_multi_order"))
                && mDetailJson.optBoolean("allow_urs_bargain") && !mDetailJson.optBoolean("has_joined_random_draw")
                && mActivity.getProductFactory().getConfig().isBargainEnabledFor(mEquip.storage_type);
    }

    protected void refresh() {
        Thunder thunder = BaseEquipInfoViewHelper.thunder;
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 19956)) {
            ThunderUtil.dropVoid(new Object[0], null, this, BaseEquipInfoViewHelper.thunder, false, 19956);
            return;
        }
        ThunderUtil.canTrace(19956);
        // Only notifies the listener; no view is redrawn here.
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setData(JSONObject equipJson, Equip newEquip) {
        this.mDetailJson = equipJson;
        this.mEquip = newEquip;
        // newEquip is dereferenced here, so it must not be null.
        this.mServerId = newEquip.serverid;
        this.mGameOrdersn = newEquip.game_ordersn;
    }

    /**
     * True when logged in. Otherwise a login is started and false is returned; the callback, if
     * any, is told when that login succeeds.
     */
    protected boolean checkLogin(final LoginCallback callback) {
        // A null callback is passed on as null. Otherwise only onLoginSuccess is overridden, and
        // it forwards to the callback.
        return mActivity.checkAndLogin(callback == null ? null : new FullSelectAdapter() {
            @Override
            public void onLoginSuccess() {
                callback.onLoginSuccess();
            }
        });
    }

    /**
     * Drops the listener (usually the page) once the helper is no longer used.
     */
    public void release() {
        listener = null;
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
        this.mProductFactory = manager;
        // manager must be non-null, and bargainHelper is replaced on every call.
        bargainHelper = manager.getBargainHelper();
    }

    public void setScanAction(ScanAction scanAction) {
        this.mScanAction = scanAction;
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

    /**
     * The account actions of the equip info helpers: logging in again under another account, and
     * reloading the user data (collect and cart counts) after a change.
     */
    protected class AccountHelper {
        public void switchAccount(final LoginCallback callback) {
            // Logs out first, so checkLogin runs against a logged-out session; the callback only
            // hears of a successful login.
            AccountManager.getInstance().logout();
            checkLogin(callback);
        }

        public void refresh() {
            // Reads mProductFactory, so setProductManager must already have been called.
            mProductFactory.getPageStrategy().requestUpdate(mActivity);
        }
    }

    /**
     * Implemented by the listener. refresh calls onCancel, and this helper's canOperate defers to
     * the listener's canOperate.
     */
    public interface BargainCallback {
        void onCancel();

        boolean canOperate(OPERATION info);

        void onClearState();

        void onBargainClick(OPERATION info);
    }

}
