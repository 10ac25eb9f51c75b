/*
 * Wraps a FrameLayout around one inner EquipTextHolder chosen by the Equip's storage type and
 * product, and forwards all work to it. bind rebuilds the inner holder only when the storage type
 * changes or none exists yet. It then copies this wrapper's showExtra, dimmed and useHtml flags to
 * the inner holder and delegates the bind. createHolder asks ViewHolderFactory for role rows or
 * any "xyq" product, and otherwise inflates an EquipViewHolder2. Each other override passes its
 * call to the delegate, and does nothing before the first bind has created one.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.common.ViewHolderFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;

/**
 * 如果book.storage_type是角色则不使用通用条目，应该使用定制条目
 */

public class EquipViewDispatcher extends EquipTextHolder {

    /**
     * When set and ThunderUtil.canDrop agrees, each method's body is replaced by ThunderUtil.drop
     * or dropVoid.
     */
    public static Thunder thunder;
    /**
     * Storage type the current delegate was built for; -1 before the first bind.
     */
    private int storageType = -1;

    /**
     * Inner holder whose view is the container's only child; null until the first bind.
     */
    protected EquipTextHolder delegate;
    private ViewGroup container;

    public EquipViewDispatcher(FrameLayout containerView) {
        super(containerView);
        container = containerView;
    }

    @Override
    public void bind(Equip equip, boolean showArriveTime) {
        // Arguments are autoboxed here, and boolean.class is the same Class as Boolean.TYPE.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip, showArriveTime}, new Class[]{Equip.class, boolean.class}, this, thunder, false, 3838)) {
            ThunderUtil.dropVoid(new Object[]{equip, showArriveTime}, new Class[]{Equip.class, boolean.class}, this, thunder, false, 3838);
            return;
        }
        // Consecutive rows of one storage type reuse the delegate: type 2 then type 2 skips this,
        // type 2 then type 4 rebuilds.
        if (storageType != equip.storage_type || delegate == null) {
            // Removing the old view first keeps a single item view in the FrameLayout.
            container.removeAllViews();
            delegate = createHolder(container,equip.product, equip.storage_type);
            storageType = equip.storage_type;
            container.addView(delegate.mView);
        }
        // Flags are copied on every bind because this wrapper's values can change between rows.
        delegate.setShowExtra(showExtra);
        delegate.setDimmed(dimmed);
        delegate.setUseHtml(useHtml);
        // Delegates straight to bind, with no timing and no bindWithResult fallback.
        delegate.bind(equip, showArriveTime);
    }

    /**
     * Static, so the interception check passes null as the receiver.
     */
    public static EquipTextHolder createHolder(ViewGroup parent, String product, int storageType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent, product, new Integer(storageType)}, new Class[]{ViewGroup.class, String.class, Integer.TYPE}, null, thunder, true, 3839)) {
            return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent, product, new Integer(storageType)}, new Class[]{ViewGroup.class, String.class, Integer.TYPE}, null, thunder, true, 3839);
        }
        EquipTextHolder holder = null;
        // "xyq" products use the factory for every storage type, not only type 4.
        if (storageType == 4 || TextUtils.equals(product, "xyq")) {
            holder = ViewHolderFactory.createViewHolder(product, parent);
        }
        // Covers both a null factory result and rows that never asked the factory.
        if (holder == null) {
            // Inflated with attachToRoot false; bind adds the view to the container.
            holder = new EquipViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
        }
        return holder;
    }

    @Override
    public void setFooterVisible(int visibility) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(visibility)}, new Class[]{Integer.TYPE}, this, thunder, false, 3840)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(visibility)}, new Class[]{Integer.TYPE}, this, thunder, false, 3840);
            return;
        }
        // Before the first bind there is no delegate, so the visibility is dropped.
        if (delegate != null) {
            delegate.setFooterVisible(visibility);
        }
    }

    @Override
    public void setPrice(long available) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Long(available)}, new Class[]{Long.TYPE}, this, thunder, false, 3841)) {
            ThunderUtil.dropVoid(new Object[]{new Long(available)}, new Class[]{Long.TYPE}, this, thunder, false, 3841);
            return;
        }
        // Same rule: prices set before the first bind are lost.
        if (delegate != null) {
            delegate.setPrice(available);
        }
    }

    @Override
    public void hideSecondary() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3842)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3842);
            return;
        }
        // Does nothing until bind has created a delegate.
        if (delegate != null) {
            delegate.hideSecondary();
        }
    }

    @Override
    public void setPriceVisible(boolean visible) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 3843)) {
            ThunderUtil.dropVoid(new Object[]{new Boolean(visible)}, new Class[]{Boolean.TYPE}, this, thunder, false, 3843);
            return;
        }
        // Ignored when no delegate exists yet.
        if (delegate != null) {
            delegate.setPriceVisible(visible);
        }
    }

    @Override
    public void setSubtitle(String textSubtitle) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{textSubtitle}, new Class[]{String.class}, this, thunder, false, 3844)) {
            ThunderUtil.dropVoid(new Object[]{textSubtitle}, new Class[]{String.class}, this, thunder, false, 3844);
            return;
        }
        // Dropped if called before the first bind.
        if (delegate != null) {
            delegate.setSubtitle(textSubtitle);
        }
    }

    @Override
    public void setDesc(String text) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{text}, new Class[]{String.class}, this, thunder, false, 3845)) {
            ThunderUtil.dropVoid(new Object[]{text}, new Class[]{String.class}, this, thunder, false, 3845);
            return;
        }
        // Ignored when no delegate exists yet.
        if (delegate != null) {
            delegate.setDesc(text);
        }
    }

    @Override
    public void bindOriginPrice(Equip equip) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equip}, new Class[]{Equip.class}, this, thunder, false, 3846)) {
            ThunderUtil.dropVoid(new Object[]{equip}, new Class[]{Equip.class}, this, thunder, false, 3846);
            return;
        }
        // Like the other forwards, this only takes effect after bind, so it must be called after
        // bind.
        if (delegate != null) {
            delegate.bindOriginPrice(equip);
        }
    }
}
