/*
 * Binds one equipment item in the home list on top of EquipViewDispatcher, and makes a tap open
 * that item's detail page. When round backgrounds are enabled, bind switches the item's background
 * between a rounded selected drawable and the plain selector as the selected flag changes. A tap
 * opens EquipInfoActivity at once if the config allows browsing without login, or otherwise only
 * after a successful LoginManager login. The click is tracked either way. create gives a plain
 * item, while createWithBackground wraps it in padding and can turn on the round background.
 */
package com.netease.cbg.viewholder.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.EquipViewDispatcher;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.xyqcbg.callback.FullSelectAdapter;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.statis.action.ScanAction;

public class EquipLazyViewHolder extends EquipViewDispatcher {
    /**
     * May be null. With no config, a tap does nothing at all, not even tracking.
     */
    private GameContext config;
    /**
     * Set only through createWithBackground. When it is false, bind never changes the background.
     */
    private boolean roundBackground;
    /**
     * Holds the last selection state applied to the background, so the drawable changes only when
     * the state flips. A change from false to true sets the rounded drawable, a change from true
     * to false restores item_selector, and repeated binds with the same value change nothing.
     */
    private boolean selected;

    public EquipLazyViewHolder(FrameLayout frameLayout, GameContext config) {
        super(frameLayout);
        this.config = config;
    }

    @Override
    public void bind(final Equip equip, boolean selected) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{equip, new Boolean(selected)}, new Class[]{Equip.class, boolean.class}, this, thunderType, false, 3939)) {
            ThunderUtil.dropVoid(new Object[]{equip, new Boolean(selected)}, new Class[]{Equip.class, boolean.class}, this, thunderType, false, 3939);
            return;
        }
        // The base bind runs first, so any background set below is the last one applied.
        super.bind(equip, selected);
        if (roundBackground) {
            //round_background: 点亮变圆角
            if (!this.selected) {
                if (selected) {
                    //已点亮
                    this.selected = true;
                    delegate.mView.setBackgroundResource(R.drawable.content_select_item_background_round_bottom);
                }
            } else {
                if (!selected) {
                    //删除点亮
                    this.selected = false;
                    delegate.mView.setBackgroundResource(R.drawable.item_selector);
                }
            }
        }
        // A new listener is set on every bind so that it captures the equip from this call rather
        // than one from an earlier bind of a reused holder.
        delegate.mView.setOnClickListener(new View.OnClickListener() {
            public static Thunder equipClickThunder;

            @Override
            public void onClick(View v) {
                if (equipClickThunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, equipClickThunder, false, 3938)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, equipClickThunder, false, 3938);
                    return;
                }
                if (null != config) {
                    if (config.getBaseConfig().allowBrowseWithoutLogin.value()) {
                        EquipInfoActivity.showEquip(mContext, equip, ScanAction.HOME_EQUIP_ITEM);
                    } else {
                        LoginManager.loginWithListener(v.getContext(), new FullSelectAdapter() {
                            public static Thunder loginCallbackThunder;

                            @Override
                            public void onLoginSuccess() {
                                if (loginCallbackThunder != null && ThunderUtil.canDrop(new Object[0], null, this, loginCallbackThunder, false, 3937)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, loginCallbackThunder, false, 3937);
                                    return;
                                }
                                EquipInfoActivity.showEquip(mContext, equip, ScanAction.HOME_EQUIP_ITEM);
                            }
                        });
                    }
                    // The click is tracked as soon as the tap happens, before any login finishes.
                    PageTracker.getInstance().trackEvent(ClickEvent.gameHomeList);
                }
            }
        });
    }

    private void enableRoundBackground() {
        this.roundBackground = true;
    }

    public static EquipLazyViewHolder create(ViewGroup parent, GameContext config) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent, config}, new Class[]{ViewGroup.class, GameContext.class}, null, thunderType, true, 3940)) {
            return (EquipLazyViewHolder) ThunderUtil.drop(new Object[]{parent, config}, new Class[]{ViewGroup.class, GameContext.class}, null, thunderType, true, 3940);
        }
        // The cast requires the inflated root of list_item_equip_lazy to be a FrameLayout.
        return new EquipLazyViewHolder((FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_lazy, parent, false), config);
    }

    public static EquipLazyViewHolder createWithBackground(ViewGroup parent, boolean enableRoundBackground, GameContext config) {
        if (thunderType != null && ThunderUtil.canDrop(new Object[]{parent, new Boolean(enableRoundBackground), config}, new Class[]{ViewGroup.class, boolean.class, GameContext.class}, null, thunderType, true, 3941)) {
            return (EquipLazyViewHolder) ThunderUtil.drop(new Object[]{parent, new Boolean(enableRoundBackground), config}, new Class[]{ViewGroup.class, boolean.class, GameContext.class}, null, thunderType, true, 3941);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_equip_lazy, parent, false);
        int padding_L = ResourceUtil.getDimen(R.dimen.padding_L);
        // This padding has 0 in its last two slots, while the topic holders use 0 only in the
        // third.
        EquipLazyViewHolder equipLazyViewHolder = new EquipLazyViewHolder(wrapViewWithPadding(view, new CommonHolder.Padding(padding_L, padding_L, 0, 0)), config);
        if (enableRoundBackground) {
            equipLazyViewHolder.enableRoundBackground();
        }
        return equipLazyViewHolder;
    }

    /**
     * While this is non-null and canDrop returns true, each method hands its call to ThunderUtil
     * instead of running its body.
     */
    public static Thunder thunderType;
}
