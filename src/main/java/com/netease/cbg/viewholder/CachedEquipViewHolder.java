/*
 * Hosts one inner EquipBeanHolder inside a FrameLayout and forwards list-row binding to it. The
 * inner holder is chosen by the equipment's storage type. bindWithResult rebuilds the inner holder
 * only when the storage type changes or none exists yet. It then copies this wrapper's display
 * flags to the inner holder, delegates the bind, and adds the elapsed time to a static counter on
 * EquipViewHolder2. createHolder tries a role holder for storage type 4, then a holder from
 * ViewCacheUtil's cache, then inflates a generic equip_list_item.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.common.ViewHolderFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;
import com.netease.cbg.util.ViewCacheUtil;
import com.netease.cbgbase.common.LogHelper;

/**
 * 如果book.storage_type是角色则不使用通用条目，应该使用定制条目
 */

public class CachedEquipViewHolder extends EquipBeanHolder {


    /**
     * When non-null, each method first asks ThunderUtil.canDrop whether to hand the call over; if
     * it agrees, the value from ThunderUtil.drop (or dropVoid) replaces the method body.
     */
    public static Thunder thunder;
    /**
     * Storage type the current delegate was built for; -1 until the first bind.
     */
    private int storageType = -1;

    protected EquipBeanHolder delegate;
    protected ViewGroup container;

    public CachedEquipViewHolder(FrameLayout containerView) {
        super(containerView);
        container = containerView;
    }

    @Override
    public boolean bindWithResult(EquipBean equipBean, boolean showArriveTime, int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{equipBean, new Boolean(showArriveTime), new Integer(position)}, new Class[]{EquipBean.class, Boolean.TYPE, Integer.TYPE}, this, thunder, false, 3847)) {
            return ((Boolean) ThunderUtil.drop(new Object[]{equipBean, new Boolean(showArriveTime), new Integer(position)}, new Class[]{EquipBean.class, Boolean.TYPE, Integer.TYPE}, this, thunder, false, 3847)).booleanValue();
        }
        long start = System.currentTimeMillis();
        // Rows of the same type reuse the delegate: a type 1 row after a type 1 row skips this
        // block, but a type 4 row after a type 1 row rebuilds it. The null check covers the first
        // bind.
        if (storageType != equipBean.equip.storage_type || delegate == null) {
            // Clears the old delegate's view so the FrameLayout never shows two item views stacked
            // at once.
            container.removeAllViews();
            delegate = createHolder(container, equipBean.product, equipBean.equip.storage_type);
            storageType = equipBean.equip.storage_type;
            container.addView(delegate.mView);
        }
        // Flags are pushed on every bind, not only at creation, because this wrapper's showExtra,
        // dimmed and useSpanned can change between binds.
        delegate.setShowExtra(showExtra);
        delegate.setDimmed(dimmed);
        delegate.setUseSpanned(useSpanned);
        // If the delegate reports false from bindWithResult, the plain bind is used instead; this
        // wrapper itself always returns true.
        if (!delegate.bindWithResult(equipBean, showArriveTime, position)) {
            delegate.bind(equipBean, showArriveTime);
        }
        long end = System.currentTimeMillis();
        // Milliseconds are summed into a static field, so the total covers every instance, not
        // just this row.
        EquipViewHolder2.totalBindTime += (end - start);
        return true;
    }

    /**
     * Static, so the interception check passes null as the receiver.
     */
    public static EquipBeanHolder createHolder(ViewGroup parent, String product, int storageType) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent, product, new Integer(storageType)}, new Class[]{ViewGroup.class, String.class, Integer.TYPE}, null, thunder, true, 3848)) {
            return (EquipBeanHolder) ThunderUtil.drop(new Object[]{parent, product, new Integer(storageType)}, new Class[]{ViewGroup.class, String.class, Integer.TYPE}, null, thunder, true, 3848);
        }
        EquipBeanHolder holder = null;
        // For type 4 a null result from the factory falls through to the generic paths below.
        if (storageType == 4) {
            holder = ViewHolderFactory.createRoleViewHolder(product, parent);
            if (holder != null) {
                return holder;
            }
        }
        // A cached holder of any other type is ignored, and a new holder is inflated instead.
        GenericViewHolder2 cached = ViewCacheUtil.getInstance().getCachedHolder();
        if (cached instanceof EquipBeanHolder) {
            LogHelper.log("ViewCacheUtil", "get cached equip view holder");
            return (EquipBeanHolder) cached;
        }
        // Inflated with attachToRoot false; bindWithResult adds the view to the container itself.
        holder = new EquipBeanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
        return holder;
    }

    @Override
    public void setSubtitle(String text) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{text}, new Class[]{String.class}, this, thunder, false, 3852)) {
            ThunderUtil.dropVoid(new Object[]{text}, new Class[]{String.class}, this, thunder, false, 3852);
            return;
        }
        // Before the first bind there is no delegate, so the subtitle is dropped.
        if (delegate != null) {
            delegate.setSubtitle(text);
        }
    }
}
