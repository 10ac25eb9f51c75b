/*
 * Home-page section that shows either buyer and seller tab entrances or shortcuts that open
 * MyRegisterActivity and MyEquipActivity, or hides itself. initViewHolder picks the case in order.
 * A non-channel app with any home entrances hides the whole section. An enabled
 * showBuyerAndSellerFuncsTab flag hands the buyer/seller layout to BuyerSellerTabEntranceHelper.
 * Otherwise the shortcut row is shown with login-checked click handlers unless
 * hideRegisterAndAllEquip is true. Constructors are private, and both factories build the holder
 * without a context, so this choice is made when setHomeData first supplies one.
 */
package com.netease.cbg.viewholder.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.MyRegisterActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.product.dhxy.BuyerSellerTabEntranceHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.activities.MyEquipActivity;

import java.util.ArrayList;
import java.util.List;

public class MainHomeRegisterSoldViewHolder extends BaseBeanViewHolder {
    // Hotfix hook: when set, a patch may replace the body of a method.
    public static Thunder thunder;

    private MainHomeRegisterSoldViewHolder(View view) {
        this(view, null);
    }

    private MainHomeRegisterSoldViewHolder(View view, GameContext homeData) {
        super(view, homeData);
    }

    @Override
    protected void initViewHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3980)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3980);
            return;
        }
        // For example, a channel app passes this check whatever the entrances, while a non-channel
        // app with two home entrances hides the section and returns before any listener is set.
        if (!AppType.getInstance().isChannel() && !getEntrances(homeData).isEmpty()) {
            setVisibility(View.GONE, mView);
            return;
        }
        // This is reached only when the section is not hidden, and homeData is non-null here
        // because the base class calls initViewHolder only after storing a context.
        if (!homeData.getBaseConfig().showBuyerAndSellerFuncsTab.isEnabled()) {
            // With the flag off, only the buyer/seller layout is hidden and setup continues with
            // the register/equip row below.
            findViewById(R.id.buyer_and_seller_layout).setVisibility(View.GONE);
        } else {
            FrameLayout buyerAndSellerLayout = (FrameLayout) findViewById(R.id.buyer_and_seller_layout);
            buyerAndSellerLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
            // The helper instance is not stored, and returning here skips the register/equip
            // listeners, whose layout was just hidden.
            new BuyerSellerTabEntranceHelper(buyerAndSellerLayout, homeData);
            return;
        }


        if (!homeData.getBaseConfig().hideRegisterAndAllEquip.isTrue()) {
            findViewById(R.id.layout_register_and_all_equip).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_my_register).setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] paramTypes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3978)) {
                            ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3978);
                            return;
                        }
                    }
                    // mContext must be a CbgBaseActivity or this cast throws, and nothing is
                    // tracked or opened unless checkAndLogin returns true.
                    if (((CbgBaseActivity) mContext).checkAndLogin()) {
                        PageTracker.getInstance().trackEventWithParam(ClickEvent.mineRegistration, "main");
                        // The extras pass the source tag register_list and the localized
                        // register_product title to MyRegisterActivity.
                        mContext.startActivity(new Intent(mContext, MyRegisterActivity.class)
                                .putExtra("key_register_from", "register_list")
                                .putExtra("title", mContext.getString(R.string.register_product)));
                    }
                }
            });
            findViewById(R.id.layout_my_equip).setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] paramTypes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 3979)) {
                            ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 3979);
                            return;
                        }
                    }
                    // This uses the same login gate as the register shortcut, but it records the
                    // mySales click event without a parameter and opens MyEquipActivity.
                    if (((CbgBaseActivity) mContext).checkAndLogin()) {
                        PageTracker.getInstance().trackEvent(ClickEvent.mySales);
                        mContext.startActivity(new Intent(mContext, MyEquipActivity.class));
                    }
                }
            });
        } else {
            // The row is hidden when hideRegisterAndAllEquip is true, so neither shortcut gets a
            // listener.
            findViewById(R.id.layout_register_and_all_equip).setVisibility(View.GONE);
        }
    }

    /**
     * This never returns null, because a missing list becomes a new empty ArrayList and otherwise
     * the context's own list is returned. getSearchHistory() is dereferenced directly, so the
     * context must have one.
     */
    private static List<HomeEntrance> getEntrances(GameContext homeData) {
        if (thunder != null) {
            Class[] paramTypes = {GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{homeData}, paramTypes, null, thunder, true, 3981)) {
                return (List<HomeEntrance>) ThunderUtil.drop(new Object[]{homeData}, paramTypes, null, thunder, true, 3981);
            }
        }
        List<HomeEntrance> entrances = homeData.getSearchHistory().getHomeEntrances();
        if (entrances == null) {
            return new ArrayList<>();
        } else {
            return entrances;
        }
    }

    public static MainHomeRegisterSoldViewHolder createWithBackground(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 3982)) {
                return (MainHomeRegisterSoldViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true, 3982);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_register_sold, parent, false);
        view.setBackgroundResource(R.drawable.content_background_round);
        int padding = ResourceUtil.getDimen(R.dimen.padding_L);
        // This gives a rounded background with padding_L on three Padding arguments and zero on
        // the third, and with no context initViewHolder waits for setHomeData.
        CommonHolder.Padding paddingRect = new CommonHolder.Padding(padding, padding, 0, padding);
        return new MainHomeRegisterSoldViewHolder(wrapViewWithPadding(view, paddingRect));
    }

    public static MainHomeRegisterSoldViewHolder create(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, null, thunder, true, 3983)) {
                return (MainHomeRegisterSoldViewHolder) ThunderUtil.drop(new Object[]{parent}, paramTypes, null, thunder, true, 3983);
            }
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_home_register_sold, parent, false);
        int bottomMargin = ResourceUtil.getDimen(R.dimen.padding_M);
        // Only the last Padding argument is non-zero, at padding_M, with no background, and the
        // holder likewise starts without a context.
        CommonHolder.Padding padding = new CommonHolder.Padding(0, 0, 0, bottomMargin);
        return new MainHomeRegisterSoldViewHolder(wrapViewWithPadding(view, padding));
    }
}
