/*
 * Hosts the gift panel's visual effects: a ComboBallisticManager over a view stub, an effect queue
 * built on first use by addEffect, a floating combo ticket effect, and two room plugins that draw
 * into this view. onViewCreated builds the manager and attaches the plugins. onPause releases the
 * plugins and sets effectsReleased, and onResume reattaches them only when that flag is set and
 * the view is known. onDestroy tears down the combo manager, the ticket effect and the queue.
 */
package com.netease.ccgroomsdk.activity.gift.effects;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.effect.BaseEffect;
import com.netease.ccgroomsdk.activity.effect.MarqueeEffectManager;
import com.netease.ccgroomsdk.activity.gift.effect.ComboBallisticManager;
import com.netease.ccgroomsdk.activity.gift.effect.GiftTicketEffect;
import com.netease.ccgroomsdk.activity.gift.fragment.GiftBaseFragment;
import com.netease.ccgroomsdk.activity.room.GameBannerEffectPlugin;
import com.netease.ccgroomsdk.activity.room.GiftSvgaEffectPlugin;
import com.netease.ccgroomsdk.controller.gift.plugin.GiftPlugin;

import java.util.ArrayList;
import java.util.List;

public class GiftEffectView extends GiftPlugin {

    private RelativeLayout giftEffectContainer;
    private ViewGroup effectContainer;
    private MarqueeEffectManager effectQueue;
    private ComboBallisticManager comboManager;
    private GiftTicketEffect floatingCombo;
    private View pluginView;
    /**
     * Set by onPause when a fragment is present, and cleared by onResume once the plugins are
     * attached again.
     */
    private boolean effectsReleased;

    @Override
    public void onResume() {
        super.onResume();
        GiftBaseFragment fragment = getFragment();
        // Without a prior pause the plugins are still attached, so nothing is done here.
        if (effectsReleased && pluginView != null && fragment != null) {
            effectsReleased = false;
            attachEffectPlugins(fragment, pluginView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingCombo != null) {
            floatingCombo.clear();
        }
        // comboManager is created in onViewCreated, so that call must come before onDestroy.
        comboManager.destroy();

        if (effectQueue != null) {
            effectQueue.release();
            // Set to null so that a later addEffect builds a fresh queue.
            effectQueue = null;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle arguments) {
        super.onViewCreated(view, arguments);
        pluginView = view;
        ViewStub comboViewStub = view.findViewById(R.id.viewstub_room_combo_ballist_view);
        // The manager adds 10dp to this value, which places the ballistic view 120dp from the top.
        int topMargin = DimenUtils.dipToPx(CCGRoomSDKMgr.mContext, 110.0F);
        comboManager = new ComboBallisticManager(comboViewStub, topMargin);
        effectContainer = view.findViewById(R.id.ccgroomsdk__layout_svga_banner_effect_container);
        giftEffectContainer = view.findViewById(R.id.container_gift_effect);
        GiftBaseFragment fragment = getFragment();
        if (fragment != null) {
            attachEffectPlugins(fragment, view);
        }
        // Reads the activity through getFragment() directly, so a fragment must be present at this
        // point.
        updateContainerLayout();
    }

    /**
     * Both plugins are looked up by name; a missing plugin is skipped. onPause releases the same
     * two plugins, and onResume hands them back.
     */
    private void attachEffectPlugins(GiftBaseFragment fragment, View view) {
        GiftSvgaEffectPlugin effectPlugin = (GiftSvgaEffectPlugin) fragment.getRoomPlugin("com.netease.ccgroomsdk.activity.plugin.SVGAGiftEffectPlugin");
        if (effectPlugin != null) {
            effectPlugin.setOverlayContainer((ViewGroup) view);
        }
        GameBannerEffectPlugin bannerEffect = (GameBannerEffectPlugin) fragment.getRoomPlugin("com.netease.ccgroomsdk.activity.plugin.SVGABannerEffectPlugin");
        if (bannerEffect != null) {
            bannerEffect.registerDelegate(effectContainer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GiftBaseFragment fragment = getFragment();
        if (fragment != null) {
            effectsReleased = true;
            // The plugins are looked up again on each pause instead of being cached, and a missing
            // one is skipped.
            GiftSvgaEffectPlugin effectPlugin = (GiftSvgaEffectPlugin) fragment.getRoomPlugin("com.netease.ccgroomsdk.activity.plugin.SVGAGiftEffectPlugin");
            if (effectPlugin != null) {
                effectPlugin.release();
            }

            GameBannerEffectPlugin bannerEffect = (GameBannerEffectPlugin) fragment.getRoomPlugin("com.netease.ccgroomsdk.activity.plugin.SVGABannerEffectPlugin");
            if (bannerEffect != null) {
                bannerEffect.resetDelegate();
            }
        }
    }

    /**
     * Nothing happens without a fragment. The ticket effect is created on first use and reused
     * after that, and each call adds one ticket and starts its queue.
     */
    public void showComboView(View selectedPageView, boolean side) {
        GiftBaseFragment fragment = getFragment();
        if (fragment != null) {
            if (floatingCombo == null) {
                floatingCombo = new GiftTicketEffect(fragment);
            }
            floatingCombo.addTicket(selectedPageView, side);
            floatingCombo.startQueue();
        }
    }

    public void addEffect(BaseEffect effect) {
        if (effectQueue == null) {
            List<ViewGroup> containers = new ArrayList<>();
            containers.add(giftEffectContainer);
            // The queue is built on first use, with giftEffectContainer as its only container.
            effectQueue = new MarqueeEffectManager(true, 0, containers);
        }
        effectQueue.addEffect(effect);
    }

    private void updateContainerLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftEffectContainer.getLayoutParams();
        // Both orientations fill the parent; landscape only adds alignment to the right edge.
        if (DeviceInfo.isPortrait(getFragment().getActivity())) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        giftEffectContainer.setLayoutParams(params);
    }

}
