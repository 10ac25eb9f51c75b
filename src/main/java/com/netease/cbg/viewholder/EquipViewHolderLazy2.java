/*
 * Wrapper holder that owns an empty container and, on each bind, picks an inner equip holder for
 * the item's storage type, inserts its view, copies its own display flags into it and lets it
 * bind. Inner holders come from createHolder: the pool for storage type 4, then the shared view
 * cache, then a newly inflated EquipViewHolder2. Each bind adds its elapsed time to a shared
 * counter and, when the container is an ExposureView, sets its exposure info.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.R;
import com.netease.cbg.common.EquipHolderPool;
import com.netease.cbg.config.AppConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.uimodels.EquipBean;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbg.util.EquipExposureHelper;
import com.netease.cbg.util.ViewCacheManager;
import com.netease.cbgbase.common.LogHelper;

public class EquipViewHolderLazy2 extends BaseEquipViewHolder2 {

    public static Thunder thunder3;

    protected ViewGroup container;
    /**
     * -1 means no inner holder has been created yet; otherwise it is the storage_type the current
     * inner holder was built for.
     */
    private int cachedStorageType = -1;
    protected BaseEquipViewHolder2 innerHolder;

    public EquipViewHolderLazy2(FrameLayout parent) {
        // The container is created once: it becomes this holder's view and is also kept in
        // container.
        super(EquipExposureHelper.INSTANCE.createContainer(parent, null));
        container = (ViewGroup) mView;
    }

    /**
     * Tries sources in order: the pool (storage type 4 only), the ViewCacheManager cache, then
     * inflating equip_list_item, so a non-null holder is returned.
     */
    public static BaseEquipViewHolder2 createHolder(ViewGroup parent, String product, int storageType) {
        if (thunder3 != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, product, new Integer(storageType)}, argTypes, null, thunder3, true, 4442)) {
                return (BaseEquipViewHolder2) ThunderUtil.drop(new Object[]{parent, product, new Integer(storageType)}, argTypes, null, thunder3, true, 4442);
            }
        }
        // A null result from the pool falls through to the cache and inflation steps.
        if (storageType == 4) {
            BaseEquipViewHolder2 holder = EquipHolderPool.obtainHolder(product, parent);
            if (holder != null) {
                return holder;
            }
        }
        // A cached holder of any other type is not returned; the code moves on to inflation.
        BaseAbsViewHolder cacheViewHolder = ViewCacheManager.getInstance().pollHolder();
        if (cacheViewHolder instanceof BaseEquipViewHolder2) {
            LogHelper.debug("ViewCacheUtil", "get cached equip view holder");
            return (BaseEquipViewHolder2) cacheViewHolder;
        }
        // Inflated without attaching; matchesItem adds the view to the container itself.
        return new EquipViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item, parent, false));
    }

    @Override
    public boolean matchesItem(EquipBean equipBean, boolean hideBottomLine, int index) {
        if (thunder3 != null) {
            Class[] argTypes = new Class[]{EquipBean.class, Boolean.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equipBean, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder3, false, 4441)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equipBean, new Boolean(hideBottomLine), new Integer(index)}, argTypes, this, thunder3, false, 4441);
            }
        }
        long start = System.currentTimeMillis();
        // the inner holder is only recreated when the storage type changes
        if (cachedStorageType != equipBean.equip.storage_type || innerHolder == null) {
            // Clearing first keeps the container at one child, e.g. storage type 4 then 4 keeps
            // the holder, while 4 then 2 swaps in a new one.
            container.removeAllViews();
            innerHolder = createHolder(container, equipBean.product, equipBean.equip.storage_type);
            cachedStorageType = equipBean.equip.storage_type;
            container.addView(innerHolder.mView);
        }

        // Flags are copied on every bind, so setters called on the wrapper reach the inner holder
        // before it binds.
        innerHolder.setShowSoldStatus(showSoldStatus);
        innerHolder.setBrowsed(browsed);
        innerHolder.setUseHtmlDesc(useHtmlDesc);
        // True means the inner holder bound the item itself; false, as in the base class default,
        // falls back to onBindData.
        if (!innerHolder.matchesItem(equipBean, hideBottomLine, index)) {
            innerHolder.onBindData(equipBean, hideBottomLine);
        }
        long end = System.currentTimeMillis();
        // Milliseconds spent are added to a static counter shared by every holder instance.
        EquipViewHolder.bindCostTime += (end - start);
        if (container instanceof ExposureView) {
            ExposureView exposureView = (ExposureView) container;
            exposureView.setExposureInfo(EquipExposureHelper.INSTANCE.createExposureInfo(equipBean.equip, index, trackParams));
            exposureView.setSimpleCheck(true);
            exposureView.setDelayCheckTime(AppConfig.getInstance().exposureDelayCheckTime.getValue());
        }
        // Always reports the item as bound, whatever the inner holder returned.
        return true;
    }
}
