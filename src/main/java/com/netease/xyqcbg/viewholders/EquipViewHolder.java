/*
 * Binds an Equip to a list row and drives the row's collect, find-similar and add-to-cart actions.
 * setEquip fills the row's views from the item and keeps it in mEquip, which the later click
 * handlers and network calls read. toggleCollect(collected, guided, triedSwitchServer, callback)
 * is the entry point for collecting. It may first hand off to checkServerPermit or
 * checkGradeTooLow, whose callback classes call it again with changed flags until it sends the add
 * or delete request. A success updates the item's collect state and count in place and redraws the
 * collect info.
 */
package com.netease.xyqcbg.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.Callback2;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.xyqcbg.activities.FindSimilarActivity;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.common.ShopCartManager;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.setting.SettingsAccessor;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.widget.SwipeLayout;

import org.json.JSONObject;

public class EquipViewHolder extends EquipItemViewHolder {
    /**
     * When set and ThunderUtil.canDrop accepts a call, each guarded method passes its arguments to
     * ThunderUtil and returns the hook's result instead of running its own body.
     */
    public static Thunder thunder;

    /**
     * Set by setEquip. The collect, cart and find-similar actions all read it, so setEquip must
     * run before any of them.
     */
    Equip mEquip;
    /**
     * Picks the like text over the sell time when the collect button is shown; it is true by
     * default.
     */
    private boolean mShowCollectTxt = true;
    /**
     * Supplies the refer value of collect requests; when null, ScanAction.DEFAULT is used.
     */
    private ScanAction mScanAction;
    private ViewClickListener mViewClickListener;

    public EquipViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static factory. When the hook is active, the hook's result is returned in place of a new
     * holder.
     */
    public static EquipViewHolder createEquipViewHolder(View view) {
        if (thunder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, cs, null, thunder, true, 6104)) {
                return (EquipViewHolder) ThunderUtil.drop(new Object[]{view}, cs, null, thunder, true, 6104);
            }
        }
        return new EquipViewHolder(view);
    }

    /**
     * Binds without the browsed mark.
     */
    public void setEquip(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 6105)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 6105);
                return;
            }
        }
        setEquip(equip, false);
    }

    /**
     * show_read adds the browsed mark, based on whether the game's region helper already contains
     * the item.
     */
    public void setEquip(Equip equip, boolean show_read) {
        if (thunder != null) {
            Class[] cs = {Equip.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(show_read)}, cs, this, thunder, false, 6106)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(show_read)}, cs, this, thunder, false, 6106);
                return;
            }
        }
        // An item with no product gets the default game name written into it, so the GameContext
        // lookups here and in later actions use that game.
        if (TextUtils.isEmpty(equip.product)) {
            equip.product = GameContext.getDefaultGameName();
        }
        mEquip = equip;
        GameContext gc = GameContext.obtain(equip.product);
        displayIcon(equip.icon);
        showPassFairShow(equip.pass_fair_show == 0);
        showCanBargain(equip.accept_bargain);
        // Only the first tag is shown. Its background comes from the game config, and a missing
        // colour or a failed lookup falls back to the primary alpha colour.
        if (mEquip.equip_tags != null && mEquip.equip_tags.length > 0) {
            mTvActivityTag.setVisibility(View.VISIBLE);
            mTvActivityTag.setText(mEquip.equip_tags[0]);
            String color = null;
            try {
                color = gc.getConfig().getTextColorByTag(mEquip.equip_tags[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(color)) {
                mTvActivityTag.setBgColor(Color.parseColor(color));
            } else {
                mTvActivityTag.setBgColor(mContext.getResources().getColor(R.color.colorPrimaryAlpha_1));
            }
        } else {
            mTvActivityTag.setVisibility(View.GONE);
        }
        if (show_read) {
            // If the lookup fails, markBrowsed is not called and the mark keeps its previous
            // state.
            try {
                markBrowsed(gc.getRegionHelper().containsEquip(equip));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setCollectFunction(mEquip);
        // Exactly one of three areas is filled: quick buy (given the cart state and whether
        // equip_status is 2), the simple price info, or the collect info.
        if (showQuickBuy) {
            updateQuickBuy(ShopCartManager.getInstance().containsEquip(mEquip), equip.equip_status == 2);
        } else if (showSimplePriceInfo) {
            showSimplePriceInfo();
        } else {
            updateCollectInfo(equip);
        }
        // For storage_type 3, the subtitle becomes the name and the subtitle line is blanked.
        if (mEquip.storage_type == 3) {
            setEquipName(mEquip.subtitle);
            setSubTitle("");
        } else {
            setEquipName(mEquip.equip_name);
            setSubTitle(mEquip.subtitle);
        }
        setPrice(equip.price);
        setDesc(equip.desc_sumup);
        setServerInfo(equip.area_name, equip.server_name);
        ViewHelper.fillHighlightsFromRows(layoutHighLights, equip.highlight);
        setSubDesc(equip.agg_added_attrs);
        setAnchorView(equip.anchor_comment);
        // Poundage views are set only when isShowCrossBuy is true; otherwise this method leaves
        // them untouched.
        if (equip.isShowCrossBuy) {
            setPoundageView(equip.crossServerPoundage, equip.fairShowPoundage);
        }
        setRankIcon(mEquip.rank);
        setRecDesc(mEquip.rec_desc, mEquip.auto_desc);
        displayCrossBuyPoundageGuideView(equip.isShowCrossBuyPoundageGuide);
        mTvTryOn.setVisibility(mEquip.can_try_on ? View.VISIBLE : View.GONE);

        // A VIP-protected item shows the lock and hides the collect description layout;
        // storage_type 3 also hides that layout.
        if(mEquip.is_vip_protection) {
            mIvProtectLock.setVisibility(View.VISIBLE);
            setShowCollectDescLayout(false);
        } else {
            mIvProtectLock.setVisibility(View.GONE);
            setShowCollectDescLayout(mEquip.storage_type == 3? false : true);
        }
    }

    /**
     * Shows the given tag on a fixed background colour instead of the config colour used by
     * setEquip.
     */
    public void setActivityTag(String tag) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{tag}, cs, this, thunder, false, 6107)) {
                ThunderUtil.dropVoid(new Object[]{tag}, cs, this, thunder, false, 6107);
                return;
            }
        }
        mTvActivityTag.setVisibility(View.VISIBLE);
        mTvActivityTag.setText(tag);
        mTvActivityTag.setBgColor(Color.parseColor("#6F000000"));
    }

    private void updateCollectInfo(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 6108)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 6108);
                return;
            }
        }
        // With the collect button shown, mShowCollectTxt chooses between the like text and the
        // sell time; without the button, the like text is always visible.
        if (showCollectButton) {
            showCollectNumOrSellTime(equip);
        } else {
            tvLike.setVisibility(View.VISIBLE);
        }
        // Example: collect_num 12 gives "12人", and 0 or less gives an empty string.
        String collectNum = (equip.collect_num > 0) ? String.format("%s人", equip.collect_num) : "";
        setCollectInfo(collectNum, equip.has_collect);
    }

    private void showCollectNumOrSellTime(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 6109)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 6109);
                return;
            }
        }
        if (mShowCollectTxt) {
            tvLike.setVisibility(View.VISIBLE);
            tvSellTime.setVisibility(View.GONE);
        } else {
            tvSellTime.setVisibility(View.VISIBLE);
            tvSellTime.setText(equip.selling_time_ago_desc);
            tvLike.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onQuickBuyClick() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6110)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6110);
            return;
        }
        // Quick buy adds the bound item to the cart.
        addOrder(mEquip);
    }

    /**
     * Overrides the one-argument variant: it sends no request and only opens the row's swipe
     * layout, if the row has one.
     */
    @Override
    protected void toggleCollect(boolean collected) {
        if (thunder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collected)}, cs, this, thunder, false, 6111)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(collected)}, cs, this, thunder, false, 6111);
                return;
            }
        }
        SwipeLayout swipeLayout = (SwipeLayout) mView.findViewById(R.id.swipe);
        if (swipeLayout != null) {
            swipeLayout.open();
        }
    }

    @Override
    protected void onFindSimilarClick() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6112)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6112);
            return;
        }
        // The listener is notified first; then FindSimilarActivity starts with the bound item as
        // the key_equip extra.
        if (mViewClickListener != null) {
            mViewClickListener.onClick();
        }
        Intent i = new Intent(mContext, FindSimilarActivity.class);
        i.putExtra("key_equip", (Parcelable) mEquip);
        mContext.startActivity(i);
    }

    /**
     * Asks the server whether this role's collect will count toward the item's collect number.
     * CheckCollectNumCallback handles the answer and then calls toggleCollect again with guided
     * false.
     */
    private void checkGradeTooLow(boolean collected, boolean triedSwitchServer, Callback2<Boolean> callback) {
        if (thunder != null) {
            Class[] cs = {boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collected), new Boolean(triedSwitchServer), callback}, cs, this, thunder, false, 6113)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(collected), new Boolean(triedSwitchServer), callback}, cs, this, thunder, false, 6113);
                return;
            }
        }
        GameContext gc = GameContext.obtain(mEquip.product);
        gc.getApiClient().request("user_info.py?act=if_add_collect_num", null,
                new CheckCollectNumCallback(this, mContext, true, collected, triedSwitchServer, callback));
    }

    /**
     * Returns true only when the current role is a fake role. Otherwise it starts the login flow
     * and returns false, so toggleCollect sends nothing.
     */
    public boolean checkLogin() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6114)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 6114);
        }
        if (AccountManager.getInstance().isFakeRoleCurrent()) {
            return true;
        }
        LoginManager.login(mContext);
        return false;
    }

    /**
     * Returns false, sending nothing, when the item is on the current server. Otherwise it sends
     * the cross-server check and returns true so toggleCollect stops; CheckServerPermitCallback
     * resumes it later. The guided flag arrives here as triedSwitchGrade and is kept by that
     * callback.
     */
    private boolean checkServerPermit(boolean collected, boolean triedSwitchGrade,
                                      Callback2<Boolean> callback) {
        if (thunder != null) {
            Class[] cs = {boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collected), new Boolean(triedSwitchGrade), callback}, cs, this, thunder, false, 6115)) {
                return (Boolean) ThunderUtil.drop(new Object[]{new Boolean(collected), new Boolean(triedSwitchGrade), callback}, cs, this, thunder, false, 6115);
            }
        }
        if (mEquip.serverid == AccountManager.getInstance().getCurrentServerId()) {
            return false;
        }
        GameContext gc = GameContext.obtain(mEquip.product);
        Bundle params = new Bundle();
        params.putString("obj_serverid", "" + mEquip.serverid);
        params.putString("eid", mEquip.eid);
        gc.getApiClient().request("user_info.py?act=check_can_collect_by_eid", CbgHttpUtil.instance.bundleToBodyMap(params),
                new CheckServerPermitCallback(this, mContext, true, collected, triedSwitchGrade, callback).setCancelable(false));
        return true;
    }

    /**
     * For adding, the server check runs before the level check, and each returns early while its
     * request is pending; deleting (collected true) skips both. Example: adding with guided and
     * triedSwitchServer true for an item on another server first sends the server check. Its
     * success calls back with triedSwitchServer false, which sends the level check if enabled.
     * That handler calls back with guided false, which finally sends add_collect_by_eid.
     */
    public synchronized void toggleCollect(final boolean collected, boolean guided,
                                           boolean triedSwitchServer, Callback2<Boolean> callback) {
        if (thunder != null) {
            Class[] cs = {boolean.class, boolean.class, boolean.class, Callback2.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collected), new Boolean(guided), new Boolean(triedSwitchServer), callback}, cs, this, thunder, false, 6116)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(collected), new Boolean(guided), new Boolean(triedSwitchServer), callback}, cs, this, thunder, false, 6116);
                return;
            }
        }
        // Without a login, nothing is sent and the callback is never called.
        if (!checkLogin()) {
            return;
        }

        if (!collected) {
            if (triedSwitchServer) {
                if (checkServerPermit(collected, guided, callback)) {
                    return;
                }
            }
            // The level check runs only when the guide setting enables it and guided is true.
            if (SettingsAccessor.getGuideSetting().collectGuide.isGradeCheckEnabled()) {
                if (guided) {
                    checkGradeTooLow(collected, triedSwitchServer, callback);
                    return;
                }
            }
        }

        final GameContext gc = GameContext.obtain(mEquip.product);
        String url;
        Bundle params = new Bundle();
        // Deleting is keyed by the order serial and adding by eid; both requests carry the item's
        // server id.
        if (collected) {
            url = "user_info.py?act=del_collect";
            params.putString("order_sn", mEquip.game_ordersn);
        } else {
            url = "user_info.py?act=add_collect_by_eid";
            params.putString("eid", mEquip.eid);
        }
        params.putInt("obj_serverid", mEquip.serverid);

        params.putString("refer_app", "list");
        params.putString("refer", (mScanAction != null ? mScanAction : ScanAction.DEFAULT).getRefer());

        // Only success is handled here. Errors go to ProgressNetCallback's own handling, and the
        // caller's callback is not called for them.
        gc.getApiClient().request(url, CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(mContext, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject response) {
                if (thunder != null) {
                    Class[] cs = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, cs, this, thunder, false, 6102)) {
                        ThunderUtil.dropVoid(new Object[]{response}, cs, this, thunder, false, 6102);
                        return;
                    }
                }
                if (collected) {
                    setCollected(false);
                    // When the guide setting hides the collect number, the count stays as it is
                    // and only has_collect changes. Example: removing at collect_num 1 gives 0,
                    // and the info text becomes empty.
                    if (!SettingsAccessor.getGuideSetting().collectGuide.isCollectNumHidden()) {
                        mEquip.collect_num--;
                    }
                    mEquip.has_collect = false;
                    updateCollectInfo(mEquip);
                } else {
                    setCollected(true);
                    if (!SettingsAccessor.getGuideSetting().collectGuide.isCollectNumHidden()) {
                        mEquip.collect_num++;
                    }
                    mEquip.has_collect = true;
                    updateCollectInfo(mEquip);
                }
                // The change is broadcast through CollectToastUtil before the caller's callback
                // receives true.
                CollectToastUtil.sendCollectChanged(mContext);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    /**
     * Adds the item to the cart. The GameContext comes from mEquip.product while the request uses
     * the argument; onQuickBuyClick passes mEquip, so the two agree.
     */
    private void addOrder(Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 6117)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 6117);
                return;
            }
        }
        final GameContext gc = GameContext.obtain(mEquip.product);
        // The row's context is kept for the response, and fetchOrders casts it to Activity, so the
        // row must sit inside an Activity.
        final Context context = layoutSubDesc.getContext();

        Bundle params = new Bundle();
        params.putInt("serverid", equip.serverid);
        params.putString("eid", equip.eid);
        params.putString("view_loc", ScanAction.VIEW_LOCATION.getLocation());

        gc.getApiClient().request("app-api/user_trade.py?act=add_order",
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(layoutSubDesc.getContext(), true) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject response) {
                        if (thunder != null) {
                            Class[] cs = {JSONObject.class};
                            if(ThunderUtil.canDrop(new Object[]{response}, cs, this, thunder, false, 6103)) {
                                ThunderUtil.dropVoid(new Object[]{response}, cs, this, thunder, false, 6103);
                                return;
                            }
                        }
                        CollectToastUtil.showAddToCartToast(context);
                        // After a successful add, the cart orders are fetched again and a centred
                        // toast confirms the add.
                        ShopCartManager.getInstance().fetchOrders(gc, (Activity) context, true);
                        showToastCenterSuccess("成功加入购物车");
                    }
                });
    }

    /**
     * Builds a short, centred toast from a custom layout. CheckServerPermitCallback also uses it
     * for failure messages.
     */
    protected void showToastCenterSuccess(String message) {
        if (thunder != null) {
            Class[] cs = {String.class};
            if (ThunderUtil.canDrop(new Object[]{message}, cs, this, thunder, false, 6118)) {
                ThunderUtil.dropVoid(new Object[]{message}, cs, this, thunder, false, 6118);
                return;
            }
        }
        View layout =  LayoutInflater.from(mContext).inflate(R.layout.toast_center_success, null);
        ((TextView) layout.findViewById(R.id.message)).setText(message);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public EquipViewHolder setShowCollectButton(boolean showCollectButton) {
        if (thunder != null) {
            Class[] cs = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(showCollectButton)}, cs, this, thunder, false, 6119)) {
                return (EquipViewHolder) ThunderUtil.drop(new Object[]{new Boolean(showCollectButton)}, cs, this, thunder, false, 6119);
            }
        }
        super.setShowCollectButton(showCollectButton);
        return this;
    }

    public EquipViewHolder setScanAction(ScanAction action) {
        mScanAction = action;
        return this;
    }

    /**
     * Takes effect on the next collect info refresh, such as the next setEquip.
     */
    public void setShowCollectNumTxt(boolean show_collect) {
        mShowCollectTxt = show_collect;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    /**
     * Recolours the name, divider, subtitle, server info and description with one fixed colour and
     * bolds the name. All five views must exist in the row layout, or a NullPointerException
     * follows.
     */
    public void setIdleEquipMsgStyle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6120)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6120);
            return;
        }
        TextView txt_equip_name = (TextView) mView.findViewById(R.id.txt_equip_name);
        View txt_divider = mView.findViewById(R.id.txt_divider);
        TextView txt_sub_title = (TextView) mView.findViewById(R.id.txt_sub_title);
        TextView txt_server_info = (TextView) mView.findViewById(R.id.txt_server_info);
        TextView txt_desc = (TextView) mView.findViewById(R.id.txt_desc);

        int color = Color.parseColor("#AE8944");

        txt_equip_name.getPaint().setFakeBoldText(true);
        txt_equip_name.setTextColor(color);
        txt_divider.setBackgroundColor(color);
        txt_sub_title.setTextColor(color);
        txt_server_info.setTextColor(color);
        txt_desc.setTextColor(color);
    }

    /**
     * Notified just before find-similar starts its activity.
     */
    public interface ViewClickListener {

        void onClick();
    }
}
