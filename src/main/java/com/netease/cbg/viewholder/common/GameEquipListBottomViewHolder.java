/*
 * Builds the footer row shown under a product list and turns a tap on its see-all area into
 * opening the full equipment list. Three static factories inflate one of two bottom layouts, and
 * the see-all variant restyles its arrow, padding and label before wrapping it. Once
 * initViewHolder runs, the footer is visible and its see-all row forwards taps through
 * onSeeAllClick to showProductList. That method opens the list at once when the factory's config
 * allows browsing without login or guest mode; otherwise it asks for login and opens the list
 * through openEquipList on success. Each method other than the constructors first offers its call
 * to the thunder hook and runs its own body only when the hook is unset or declines.
 */
package com.netease.cbg.viewholder.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.statis.action.ScanAction;

import com.netease.cbgbase.utils.DensityUtil;

import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import com.netease.xyqcbg.callback.FullSelectAdapter;

import com.netease.xyqcbg.common.LoginManager;

/**
 * Description: 商品列表的底部holder，目前是查看全部的入口
 */
public class GameEquipListBottomViewHolder extends ProductFactoryAbsViewHolder {
    // Hotfix hook: when set, calls may be redirected to a patch.
    public static Thunder thunder;

    /**
     * Passes a null ProductFactory to the parent constructor; all three factory methods below
     * build holders through this form.
     */
    private GameEquipListBottomViewHolder(View view) {
        this(view, null);
    }

    private GameEquipListBottomViewHolder(View view, ProductFactory productFactory) {
        super(view, productFactory);
    }

    /**
     * attachToRoot is false, so parent only supplies layout params and attaching the view is left
     * to the caller.
     */
    public static GameEquipListBottomViewHolder createV2Holder(ViewGroup parent) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class};
            // When the hook accepts the call, the object it returns is cast and used as the
            // holder, and no layout is inflated.
            if (ThunderUtil.canDrop(new Object[]{parent}, clsArr, null, thunder, true, 20394)) {
                return (GameEquipListBottomViewHolder) ThunderUtil.drop(new Object[]{parent}, clsArr, null, thunder, true, 20394);
            }
        }
        ThunderUtil.canTrace(20394);
        return new GameEquipListBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_v2_bottom, parent, false));
    }

    /**
     * Same as createV2Holder but with the v3 bottom layout, used exactly as inflated.
     */
    public static GameEquipListBottomViewHolder createV3Holder(ViewGroup parent) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, clsArr, null, thunder, true, 20395)) {
                return (GameEquipListBottomViewHolder) ThunderUtil.drop(new Object[]{parent}, clsArr, null, thunder, true, 20395);
            }
        }
        ThunderUtil.canTrace(20395);
        return new GameEquipListBottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_v3_bottom, parent, false));
    }

    /**
     * Starts from the same v3 layout as createV3Holder and restyles it in place before the holder
     * wraps it.
     */
    public static GameEquipListBottomViewHolder createSeeAllHolder(ViewGroup parent) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, clsArr, null, thunder, true, 20396)) {
                return (GameEquipListBottomViewHolder) ThunderUtil.drop(new Object[]{parent}, clsArr, null, thunder, true, 20396);
            }
        }
        ThunderUtil.canTrace(20396);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_v3_bottom, parent, false);
        // Shows the arrow, then sets the see-all row's padding to 20dp left, 8dp top, 16dp right
        // and 8dp bottom (setPadding takes pixels, hence dpToPx) and sets its label to 12 with
        // unit 1, which is TypedValue.COMPLEX_UNIT_DIP, so 12dp rather than sp.
        view.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.view_see_all)).setPadding(DensityUtil.dpToPx(20), DensityUtil.dpToPx(8), DensityUtil.dpToPx(16), DensityUtil.dpToPx(8));
        ((TextView) view.findViewById(R.id.tv_see_all)).setTextSize(1, 12.0f);
        return new GameEquipListBottomViewHolder(view);
    }

    /**
     * Click target wired in initViewHolder; hands over the holder's factory and the tapped view's
     * context.
     */
    private void onSeeAllClick(View view) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 20397)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 20397);
                return;
            }
        }
        ThunderUtil.canTrace(20397);
        showProductList(factory, view.getContext());
    }

    public static void showProductList(ProductFactory productFactory, Context context) {
        if (thunder != null) {
            Class[] clsArr = {ProductFactory.class, Context.class};
            if (ThunderUtil.canDrop(new Object[]{productFactory, context}, clsArr, null, thunder, true, 20392)) {
                ThunderUtil.dropVoid(new Object[]{productFactory, context}, clsArr, null, thunder, true, 20392);
                return;
            }
        }
        ThunderUtil.canTrace(20392);
        // A null factory falls through, so the method returns without opening anything or tracking
        // the click.
        if (productFactory != null) {
            // Either flag lets the list open with no login: filter visibility follows the config,
            // server selection is always shown, and the scan action marks the entry as the see-all
            // list.
            if (productFactory.getConfig().allowBrowseWithoutLogin.isOn() || productFactory.getConfig().guestMode.isOn()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_show_filter", productFactory.getConfig().showEquipListFilter.getValue());
                bundle.putBoolean("key_show_select_server", true);
                bundle.putParcelable("key_scan_action", ScanAction.SEE_ALL_LIST);
                // This overload takes a null second argument and a fixed title alongside the
                // bundle.
                EquipListActivity.startActivity(context, null, "商品列表", bundle);
                TrackerManager.getInstance().track(TrackEvent.SEE_ALL_PRODUCTS);
                return;
            }
            // The click is tracked before login is requested, so it is counted even when login
            // never succeeds.
            TrackerManager.getInstance().track(TrackEvent.SEE_ALL_PRODUCTS);
            // Only success is handled; openEquipList then reads its filter flag from
            // ProductFactory.getCurrent() instead of the factory passed here and sets neither the
            // select-server flag nor a title.
            LoginManager.loginWithListener(context, new FullSelectAdapter() {
                public static Thunder thunder;

                @Override
                public void onLoginSuccess() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20390)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20390);
                        return;
                    }
                    ThunderUtil.canTrace(20390);
                    // context is the argument captured from the enclosing showProductList call.
                    openEquipList(context);
                }
            });
        }
    }

    private static void openEquipList(Context context) {
        if (thunder != null) {
            Class[] clsArr = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArr, null, thunder, true, 20393)) {
                ThunderUtil.dropVoid(new Object[]{context}, clsArr, null, thunder, true, 20393);
                return;
            }
        }
        ThunderUtil.canTrace(20393);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_filter", ProductFactory.getCurrent().getConfig().showEquipListFilter.getValue());
        bundle.putParcelable("key_scan_action", ScanAction.SEE_ALL_LIST);
        // Uses the two-argument startActivity, unlike the no-login path above.
        EquipListActivity.startActivity(context, bundle);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20391)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20391);
            return;
        }
        ThunderUtil.canTrace(20391);
        // Makes both the root view and the see-all container visible, whatever the layout's
        // default visibility is.
        setVisibility(View.VISIBLE, this.mView, findViewById(R.id.layout_bottom_see_all));
        // Only the see-all row, not the whole footer, is the tap target.
        findViewById(R.id.view_see_all).setOnClickListener(view -> onSeeAllClick(view));
    }
}
