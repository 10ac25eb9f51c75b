/*
 * Builds the item rows of the home recommendation list and opens an item's detail page when it is
 * tapped. All three factories inflate the same lazy item layout: createLazyHolder wraps it in
 * padding_L padding and may set the bottom-rounded flag, while createFlaggedHolder sets the
 * inherited enabled field. refresh lets the parent bind the equip, marks the current holder's
 * display options as being in the home list, picks a background from the position and the boolean
 * argument, and installs a click listener. That listener opens the detail page directly in
 * no-login, guest or active cart mode, and only after a successful login otherwise.
 */
package com.netease.cbg.viewholder.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.UserPageTracingInfo;
import com.netease.cbg.viewholder.EquipViewHolderLazy;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.utils.ViewUtils;
import com.netease.xyqcbg.statis.action.ScanAction;

import managers.CartConfig;
import com.netease.cbg.tracker.TrackerManager;

import com.netease.cbg.tracker.action.TrackEvent;

import callback.LoginListener;

import login.LoginHelper;

public class GameEquipViewHolder extends EquipViewHolderLazy {
    // Hotfix hook: when set, calls may be redirected to a patch.
    public static Thunder thunder;
    /**
     * Factory whose config decides on tap whether login is needed; when it is null, taps do
     * nothing.
     */
    private final ProductFactory app;
    /**
     * Set only through setBottomRounded, which createLazyHolder calls when its flag is true;
     * refresh reads it.
     */
    private boolean bottomRounded;
    private boolean topRounded;

    /**
     * productFactory may be null; it is kept for the click listener and not passed to the parent.
     */
    public GameEquipViewHolder(FrameLayout frameLayout, ProductFactory productFactory) {
        super(frameLayout);
        this.app = productFactory;
    }

    public static GameEquipViewHolder createHolder(ViewGroup viewGroup, ProductFactory productFactory) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup, productFactory}, clsArr, null, thunder, true, 20405)) {
                return (GameEquipViewHolder) ThunderUtil.drop(new Object[]{viewGroup, productFactory}, clsArr, null, thunder, true, 20405);
            }
        }
        ThunderUtil.canTrace(20405);
        // The cast requires the layout's root to be a FrameLayout, as the constructor demands.
        return new GameEquipViewHolder((FrameLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_equip_lazy, viewGroup, false), productFactory);
    }

    public static GameEquipViewHolder createLazyHolder(ViewGroup viewGroup, boolean z10, ProductFactory productFactory) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class, Boolean.TYPE, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup, new Boolean(z10), productFactory}, clsArr, null, thunder, true, 20406)) {
                return (GameEquipViewHolder) ThunderUtil.drop(new Object[]{viewGroup, new Boolean(z10), productFactory}, clsArr, null, thunder, true, 20406);
            }
        }
        ThunderUtil.canTrace(20406);
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_equip_lazy, viewGroup, false);
        int padding = ResourceUtil.getDimen(R.dimen.padding_L);
        // The wrapper FrameLayout, not the inflated item view, becomes the holder's root.
        FrameLayout frameLayout = ViewUtils.wrapWithPadding(view, new ViewUtils.Padding(padding, padding, 0, 0));
        GameEquipViewHolder gameEquipViewHolder = new GameEquipViewHolder(frameLayout, productFactory);
        if (z10) {
            gameEquipViewHolder.setBottomRounded();
        }
        return gameEquipViewHolder;
    }

    public static GameEquipViewHolder createFlaggedHolder(ViewGroup viewGroup, ProductFactory productFactory) {
        if (thunder != null) {
            Class[] clsArr = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup, productFactory}, clsArr, null, thunder, true, 20407)) {
                return (GameEquipViewHolder) ThunderUtil.drop(new Object[]{viewGroup, productFactory}, clsArr, null, thunder, true, 20407);
            }
        }
        ThunderUtil.canTrace(20407);
        GameEquipViewHolder gameEquipViewHolder = new GameEquipViewHolder((FrameLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_equip_lazy, viewGroup, false), productFactory);
        // Sets the inherited enabled field directly; the other two factories leave it as the
        // parent initializes it.
        gameEquipViewHolder.enabled = true;
        return gameEquipViewHolder;
    }

    private void setBottomRounded() {
        this.bottomRounded = true;
    }

    @Override
    public boolean refresh(final Equip equip, boolean z10, int i10) {
        if (thunder != null) {
            Class[] clsArr = {Equip.class, Boolean.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(z10), new Integer(i10)}, clsArr, this, thunder, false, 20404)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{equip, new Boolean(z10), new Integer(i10)}, clsArr, this, thunder, false, 20404)).booleanValue();
            }
        }
        ThunderUtil.canTrace(20404);
        // The parent's result is returned unchanged at the end; the steps after it only restyle
        // currentHolder's view and replace its click listener.
        boolean refresh = super.refresh(equip, z10, i10);
        this.currentHolder.getDisplayOptions().inHomeList = true;
        // Position 0 gets the top-rounded selector only when topRounded is set; another position
        // with z10 true gets the rounded-bottom drawable only when bottomRounded is set; any other
        // position with z10 false gets item_selector. For example, i10 = 3 with z10 true and
        // bottomRounded false leaves the background as the parent set it, and i10 = 0 never
        // reaches the bottom case even when z10 is true.
        if (i10 == 0) {
            if (this.topRounded) {
                this.currentHolder.mView.setBackgroundResource(R.drawable.content_background_round_top_selector);
            }
        } else if (z10) {
            if (this.bottomRounded) {
                this.currentHolder.mView.setBackgroundResource(R.drawable.content_select_item_background_round_bottom);
            }
        } else {
            this.currentHolder.mView.setBackgroundResource(R.drawable.item_selector);
        }
        // setOnClickListener replaces any earlier listener, so each refresh binds taps to the
        // equip passed in this call.
        this.currentHolder.mView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] clsArr = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 20403)) {
                        ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 20403);
                        return;
                    }
                }
                ThunderUtil.canTrace(20403);
                // Without a factory the tap neither opens a page nor is tracked.
                if (GameEquipViewHolder.this.app == null) {
                    return;
                }
                // Any one of the three modes skips login; both branches pass the same two traffic
                // tags before showEquip so the detail page receives them.
                if (GameEquipViewHolder.this.app.getConfig().noLoginMode.isOn() || GameEquipViewHolder.this.app.getConfig().guestMode.isOn() || CartConfig.getInstance().isActive()) {
                    UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(GameEquipViewHolder.this.mContext, "f_reco_home", "c_reco_home");
                    EquipInfoActivity.showEquip(GameEquipViewHolder.this.mContext, equip, ScanAction.HOME_RECOMMEND);
                } else {
                    // On this path the page opens only from onLoginSuccess, while the click is
                    // tracked right away below, before login completes.
                    LoginHelper.requireLogin(view.getContext(), new LoginListener() {
                        public static Thunder thunder;

                        @Override
                        public void onLoginSuccess() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20402)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20402);
                                return;
                            }
                            ThunderUtil.canTrace(20402);
                            UserPageTracingInfo.Companion.passTrafficInfoToCertainPage(GameEquipViewHolder.this.mContext, "f_reco_home", "c_reco_home");
                            EquipInfoActivity.showEquip(GameEquipViewHolder.this.mContext, equip, ScanAction.HOME_RECOMMEND);
                        }
                    });
                }
                TrackerManager.getInstance().track(TrackEvent.HOME_EQUIP_CLICK);
            }
        });
        return refresh;
    }
}
