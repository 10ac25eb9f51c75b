/*
 * Builds a home row holding either the register-list and equipment shortcuts or a buyer/seller tab
 * area. The two static factories inflate the same layout with different padding and background.
 * Both pass no factory, so initViewHolder waits until bindFactory supplies one. initViewHolder
 * then picks a section from the home entrances, CartConfig and the product config, hiding the
 * whole row in one case. The shortcut clicks open their screens only for a logged-in user.
 */
package com.netease.cbg.viewholder.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.MyEquipActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.product.dhxy.BuyerSellerTabEntranceHelper;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import manager.CartConfig;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;

public class RegisterSoldAndBuyerSellerViewHolder extends ProductFactoryAbsViewHolder {
    public static Thunder thunder;


    private RegisterSoldAndBuyerSellerViewHolder(View itemView) {
        // With no factory, the superclass defers initViewHolder until bindFactory is called.
        this(itemView, null);
    }

    public static RegisterSoldAndBuyerSellerViewHolder createSoldHolder(ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20452)) {
            return (RegisterSoldAndBuyerSellerViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20452);
        }
        ThunderUtil.canTrace(20452);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_register_sold, parent, false);
        // Plain variant: padding_M goes in the last Padding slot and the other slots are zero. The
        // holder wraps whatever view applyPadding returns.
        int paddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.padding_M);
        ViewUtils.Padding padding = new ViewUtils.Padding(0,0,0, paddingBottom);
        view = ViewUtils.applyPadding(view, padding);
        return new RegisterSoldAndBuyerSellerViewHolder(view);
    }

    public static RegisterSoldAndBuyerSellerViewHolder createSoldHolderWithBackground(ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20451)) {
            return (RegisterSoldAndBuyerSellerViewHolder) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, null, thunder, true, 20451);
        }
        ThunderUtil.canTrace(20451);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_register_sold, parent, false);
        // Card variant: a rounded background, with padding_L in every Padding slot except the
        // third.
        view.setBackgroundResource(R.drawable.content_background_round);
        int padding = ResourceUtil.getDimensionPixelSize(R.dimen.padding_L);
        ViewUtils.Padding padding2 = new ViewUtils.Padding(padding,padding,0, padding);
        view = ViewUtils.applyPadding(view, padding2);
        return new RegisterSoldAndBuyerSellerViewHolder(view);
    }



    private static List<HomeEntrance> getHomeEntrances(ProductFactory factory) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{factory}, new Class[]{ProductFactory.class}, null, thunder, true, 20450)) {
            return (List<HomeEntrance>) ThunderUtil.drop(new Object[]{factory}, new Class[]{ProductFactory.class}, null, thunder, true, 20450);
        } else {
            ThunderUtil.canTrace(20450);
            // A null entrance list is replaced with an empty one so callers can test isEmpty
            // directly. The factory and its home page must be non-null.
            List<HomeEntrance> entrances = factory.getHomePage().getEntrances();
            if (entrances == null) {
                entrances = new ArrayList<>();
            }
            return entrances;
        }
    }

    private RegisterSoldAndBuyerSellerViewHolder(View itemView, ProductFactory factory) {
        super(itemView, factory);
    }


    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20449)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20449);
            return;
        }
        ThunderUtil.canTrace(20449);
        // Example: with shouldHideEntrance false and two entrances, the row is made GONE and no
        // section below is set up. With shouldHideEntrance true, the config checks below run
        // whatever the list holds.
        if (!CartConfig.getInstance().shouldHideEntrance() && !getHomeEntrances(factory).isEmpty()) {
            setVisibility(View.GONE, mView);
            return;
        }
        // When buyer/seller is disabled, the register row shows only if registerConfig is enabled;
        // otherwise both sections stay hidden.
        if (!factory.getConfig().buyerSellerConfig.isEnabled()) {
            findViewById(R.id.buyer_and_seller_layout).setVisibility(View.GONE);
            if (factory.getConfig().registerConfig.isEnabled()) {
                findViewById(R.id.layout_register_and_all_equip).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_my_register).setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20447)) {
                            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20447);
                            return;
                        }
                        ThunderUtil.canTrace(20447);
                        // mContext must be a CbgBaseActivity for this cast. When the user is
                        // logged out, the click does nothing and is not tracked.
                        if (((CbgBaseActivity) mContext).isLoggedIn()) {
                            TrackerManager.getInstance().trackClickWithSource(v, TrackEvent.MY_REGISTER_CLICK, "main");
                            MyRegisterActivity.start(mContext, mContext.getString(R.string.register_product), "register_list");
                        }


                    }
                });
                findViewById(R.id.layout_my_equip).setOnClickListener(new View.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(View v) {
                        if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20448)) {
                            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 20448);
                            return;
                        }
                        ThunderUtil.canTrace(20448);
                        // Uses the same login gate as the register shortcut, and the click is
                        // tracked before MyEquipActivity opens.
                        if (((CbgBaseActivity) mContext).isLoggedIn()) {
                            TrackerManager.getInstance().trackEvent(TrackEvent.MY_EQUIP_CLICK);
                            MyEquipActivity.start(mContext);
                        }
                    }
                });
            } else {
                findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
            }
        } else {
            // When buyer/seller is enabled, the register row is hidden and the helper is given the
            // frame and factory. No reference to the helper is kept here.
            FrameLayout layout = (FrameLayout) findViewById(R.id.buyer_and_seller_layout);
            layout.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
            new BuyerSellerTabEntranceHelper(layout, factory);
        }
    }

}
