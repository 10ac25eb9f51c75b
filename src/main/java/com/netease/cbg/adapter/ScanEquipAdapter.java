package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Equip;
import com.netease.cbg.tracker.action.Action;
import com.netease.cbg.util.ExposureUtil;
import com.netease.xyqcbg.adapter.EquipAdapter;
import com.netease.xyqcbg.equiplist.EquipListLoader;
import com.netease.xyqcbg.viewholders.EquipViewHolder;

import java.util.Map;

/**
 * Equip rows of the search (scan) lists. Each row shows as its list view (the helper) says: its
 * display flags, scan action and keyword, and its item click listener.
 */
public class ScanEquipAdapter extends EquipAdapter {
    private EquipListLoader helper;
    /** When on, row clicks are left to the FlowListView's own item click. */
    private boolean flowEnabled;
    private boolean showCollectNum;
    private boolean quickBuyMode;

    public ScanEquipAdapter(Context context) {
        super(context);
    }

    public void setHelper(EquipListLoader helper) {
        this.helper = helper;
    }

    public EquipListLoader getHelper() {
        return helper;
    }

    public void setFlowEnabled(boolean flowEnabled) {
        this.flowEnabled = flowEnabled;
    }

    public void setShowCollectNum(boolean showCollectNum) {
        this.showCollectNum = showCollectNum;
        notifyDataSetChanged();
    }

    public void setQuickBuyMode(boolean quickBuyMode) {
        this.quickBuyMode = quickBuyMode;
    }

    public boolean isQuickBuyMode() {
        return quickBuyMode;
    }

    private boolean isExposureEnabled() {
        return helper != null && helper.exposureEnabled;
    }

    @Override
    protected EquipViewHolder createEquipViewHolder(int position, ViewGroup parent) {
        if (!isExposureEnabled()) {
            return super.createEquipViewHolder(position, parent);
        }
        // Rows of an exposure-tracked list are wrapped so their showing on screen is reported.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_equip_new, parent, false);
        return EquipViewHolder.createEquipViewHolder(ExposureUtil.INSTANCE.wrapExposureView(v, null));
    }

    @Override
    protected void bindEquipViewHolder(final EquipViewHolder holder, final int position) {
        final Equip equip = getItem(position);
        if (helper == null) {
            super.bindEquipViewHolder(holder, position);
            return;
        }
        holder.showRankIconFlag = helper.filter;
        holder.setShowQuickBuy(quickBuyMode || helper.price && AccountManager.getInstance().isFakeRoleCurrent());
        holder.setShowCollectNumTxt(showCollectNum || helper.ownerOnly);
        holder.setShowCollectButton(helper.memo);
        holder.setScanAction(helper.scanAction);
        holder.setEquip(equip, helper.detail);
        if (helper.priceHint) {
            holder.setShowEquipStatusView(equip.equip_status);
        }
        if (helper.exposureEnabled) {
            Action event = ExposureUtil.INSTANCE.createEquipExposureAction(equip, position, helper.keyword);
            if (helper.extraParams != null) {
                for (Map.Entry<String, String> param : helper.extraParams.entrySet()) {
                    event.putParam(param.getKey(), param.getValue());
                }
            }
            ExposureUtil.INSTANCE.setEquipExposureTarget(holder.mView, event);
        }
        if (!flowEnabled && helper.listener != null) {
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.listener.onItemClick(holder, position, getItem(position));
                }
            });
        }
    }
}
